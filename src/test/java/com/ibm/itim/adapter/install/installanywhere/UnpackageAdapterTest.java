/*
 * Runs the built installer silently as a separate program. One test checks that it unpacks an
 * encrypted adapter package into the install folder. The other checks that an empty package
 * setting ends the install with a fatal error. Each test builds the installer from the example
 * project into its own temporary folder.
 */
package com.ibm.itim.adapter.install.installanywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.itim.adapter.install.util.ProtectedFileManager;
import com.zerog.ia.installer.LifeCycleManager;

import testutil.Program;

public class UnpackageAdapterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String MAIN = LifeCycleManager.class.getName();

    /**
     * Builds into a fresh build folder under the rule's temporary root, so the two tests never
     * share an installer.
     */
    private File installer() throws Exception {
        return Program.buildInstaller(new File("examples/Adapter.iap_xml"), tmp.newFolder("build"));
    }

    @Test
    public void theInstallUnpacksTheEncryptedPackageIntoTheInstallFolder() throws Exception {
        // The package holds a folder entry, a text file and a three-byte jar, so contents and
        // length can be compared after the round trip.
        File zip = tmp.newFile("adapter.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("conf/"));
            out.putNextEntry(new ZipEntry("conf/adapter.properties"));
            out.write("name=adapter\n".getBytes());
            out.putNextEntry(new ZipEntry("adapter.jar"));
            out.write(new byte[] {1, 2, 3});
        }
        // Encrypts with the file manager's own command, run in the temporary root so the relative
        // names resolve there; exit code 0 means it worked.
        assertEquals(0, Program.run(tmp.getRoot(), null, ProtectedFileManager.class.getName(), "encrypt", "adapter.zip", "adapter.enc").exitCode);
        File dest = new File(tmp.getRoot(), "dest");

        // The install folder and the encrypted package are given to the silent install as -D
        // variables.
        Program p = Program.run(installer(), null, MAIN, "-i", "silent", "-DUSER_INSTALL_DIR=" + dest,
                "-DADAPTER_PACKAGE=" + new File(tmp.getRoot(), "adapter.enc"));
        // The program's output is the assertion message, so a failed install shows its log.
        assertEquals(p.output, 0, p.exitCode);
        assertEquals("name=adapter\n", Files.readString(new File(dest, "conf/adapter.properties").toPath()));
        assertEquals(3, new File(dest, "adapter.jar").length());
        // The readme comes from the project itself, not the package; no adapter.enc.tmp may remain
        // in the install folder.
        assertTrue(new File(dest, "readme.txt").isFile());
        assertFalse(new File(dest, "adapter.enc.tmp").exists());
    }

    @Test
    public void anEmptyPackageIsAFatalInstallError() throws Exception {
        File dest = new File(tmp.getRoot(), "dest");
        // The package variable is passed with no value.
        Program p = Program.run(installer(), null, MAIN, "-i", "silent", "-DUSER_INSTALL_DIR=" + dest, "-DADAPTER_PACKAGE=");
        // The install must end with exit code 3 and report both FATAL_ERROR and the
        // missing-package message.
        assertEquals(3, p.exitCode);
        assertTrue(p.output, p.output.contains("FATAL_ERROR"));
        assertTrue(p.output, p.output.contains("Adapter package not specified."));
    }
}
