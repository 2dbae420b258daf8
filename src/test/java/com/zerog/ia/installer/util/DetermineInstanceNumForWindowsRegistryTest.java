/*
 * Checks how DetermineInstanceNumForWindowsRegistry counts and matches a product's instances, with
 * registry keys read from a text file named by the winreg.file system property. registry() writes
 * three keys, Example, Example(1) and Example(2), under the Uninstall root; the version and
 * USER_INSTALL_DIR set in setUp decide which instance matches.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.installer.Installer;

public class DetermineInstanceNumForWindowsRegistryTest {
    private static final String ROOT = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final DetermineInstanceNumForWindowsRegistry finder = DetermineInstanceNumForWindowsRegistry.getInstance();
    private final Installer installer = new Installer();

    @Before
    public void setUp() throws Exception {
        // Gives the installer the version and folder that the matching test compares with the
        // registry values.
        installer.getInstallerInfoData().setProductVersion("1.2.0.0");
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", "/opt/Example");
    }

    @After
    public void tearDown() {
        // Cleared so the next test starts with no registry file set.
        System.clearProperty("winreg.file");
    }

    private void registry(String instance1Version) throws Exception {
        File f = tmp.newFile("registry.txt");
        Files.write(f.toPath(), String.join("\n",
                "[" + ROOT + "\\Example]", "DisplayName=Example", "InstallLocation=/opt/Other", "DisplayVersion=1.2.0.0",
                "[" + ROOT + "\\Example(1)]", "DisplayName=Example", "InstallLocation=/opt/Example", "DisplayVersion=" + instance1Version,
                "[" + ROOT + "\\Example(2)]", "DisplayName=Example").getBytes());
        System.setProperty("winreg.file", f.getPath());
    }

    @Test
    public void countsTheInstances() throws Exception {
        // With no registry file set, no instance is found.
        assertEquals(0, finder.countInstances(installer, "Example", ROOT));
        registry("1.2.0.0");
        // All three keys count, Example(2) included, though it has only a display name.
        assertEquals(3, finder.countInstances(installer, "Example", ROOT));
    }

    @Test
    public void matchesTheInstallationByFolderAndVersion() throws Exception {
        assertFalse(finder.matchesInstallation(installer, "Example", ROOT));
        registry("1.2.0.0");
        assertTrue(finder.matchesInstallation(installer, "Example", ROOT));
        // The temporary folder is deleted and made again because newFile refuses to create
        // registry.txt a second time.
        tmp.delete();
        tmp.create();
        registry("1.1.0.0");
        assertFalse(finder.matchesInstallation(installer, "Example", ROOT));
    }
}
