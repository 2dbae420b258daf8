/*
 * Installs the example silently into a temporary folder, then runs the Uninstaller class from that
 * folder and compares what the folder holds before and after. tree() lists every path under a
 * folder relative to it and sorted, so the files left behind can be compared as one set. The
 * second test starts the uninstaller in an empty folder to check its error exit.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testutil.Program;

public class UninstallerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String UNINSTALLER = "com.zerog.ia.installer.Uninstaller";

    /** The example's silent install into dir, through the installer's start. */
    private void install(File dir) throws Exception {
        // A new "build" folder is made on every call, so install can run only once per test.
        File installer = Program.buildInstaller(new File("examples/Example.iap_xml"), tmp.newFolder("build"));
        Program p = Program.run(installer, null, LifeCycleManager.class.getName(), "-i", "silent", "-DUSER_INSTALL_DIR=" + dir);
        assertEquals(p.output, 0, p.exitCode);
    }

    private static TreeSet<String> tree(File dir) throws Exception {
        TreeSet<String> paths = new TreeSet<>();
        // skip(1) drops the folder itself, which Files.walk yields first; relativize gives paths
        // such as doc/notes.txt, with the platform's separator.
        Files.walk(dir.toPath()).skip(1).forEach(p -> paths.add(dir.toPath().relativize(p).toString()));
        return paths;
    }

    @Test
    public void removesWhatTheInstallMadeAndKeepsTheUsersFile() throws Exception {
        File dir = tmp.newFolder("product");
        File mine = new File(dir, "doc/notes.txt");
        mine.getParentFile().mkdirs();
        // The user's file is written before installing, into the doc folder the install also
        // fills, so the uninstaller must remove guide.txt from doc and still keep doc and this
        // file.
        Files.write(mine.toPath(), "mine".getBytes());
        install(dir);
        assertTrue(tree(dir).containsAll(Arrays.asList("readme.txt", "doc/guide.txt", "uninstaller.properties",
                "InstallScript.iap_xml", ".com.zerog.registry.xml")));
        File response = new File(tmp.getRoot(), "out.properties");

        Program p = Program.run(dir, null, UNINSTALLER, "-i", "silent", "-r", response.getPath());

        assertEquals(p.output, 0, p.exitCode);
        // After uninstalling, the set holds only the user's folder and file; every path the
        // install added, its records included, is gone.
        assertEquals(new TreeSet<>(Arrays.asList("doc", "doc/notes.txt")), tree(dir));
        assertTrue(new String(Files.readAllBytes(response.toPath())).contains("UNINSTALL_SUCCESS=SUCCESS"));
    }

    @Test
    public void aFolderWithoutUninstallerPropertiesIsAnError() throws Exception {
        Program p = Program.run(tmp.newFolder(), null, UNINSTALLER, "-i", "silent");

        // The parent sees 255 as the exit status when uninstaller.properties is missing.
        assertEquals(p.output, 255, p.exitCode);
        assertTrue(p.output, p.output.contains("Unable to find the uninstaller.properties file."));
    }
}
