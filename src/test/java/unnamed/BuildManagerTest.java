/*
 * Runs the build tool's main in a JVM of its own: the help text, a build of the example project
 * whose installer folder is then used for a silent install, and a build whose project names a file
 * that does not exist. The checks use the exit code, the build log, the copied install script and
 * the resource archive in the output folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testutil.Program;

public class BuildManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String MAIN = BuildManager.class.getName();

    @Test
    public void helpPrintsTheBuildUsage() throws Exception {
        // Help exits with 0 here, while the installer's help exits with 1001.
        Program p = Program.run(tmp.getRoot(), null, MAIN, "-?");
        assertEquals(0, p.exitCode);
        assertTrue(p.output, p.output.contains("Usage: build [ file [ options ] ]"));
    }

    @Test
    public void buildsTheExampleIntoAnInstallerFolderThatInstalls() throws Exception {
        File project = new File("examples/Example.iap_xml").getAbsoluteFile();
        // -d names the folder the output goes into; the project path is absolute so it resolves
        // from any working folder.
        Program p = Program.run(tmp.getRoot(), null, MAIN, project.getPath(), "-d", tmp.getRoot().getPath());
        assertEquals(p.output, 0, p.exitCode);
        File installer = new File(tmp.getRoot(), "Example_Build_Output");
        assertTrue(Files.readString(new File(installer, "InstallScript.iap_xml").toPath()).contains("Example Product"));
        try (ZipFile resources = new ZipFile(new File(installer, "Disk1/InstData/Resource1.zip"))) {
            // Entry names come from BuildFileUtil.getArchivePath, so the test uses the build's own
            // mapping from source folder and file name to archive path.
            assertNotNull(resources.getEntry(BuildFileUtil.getArchivePath("$IA_PROJECT_DIR$/files", "readme.txt")));
            assertNotNull(resources.getEntry(BuildFileUtil.getArchivePath("$IA_PROJECT_DIR$/files/doc", "guide.txt")));
        }
        assertTrue(new File(installer, "InstData/customCode.jar").isFile());

        File dest = new File(tmp.getRoot(), "dest");
        Program install = Program.run(installer, null, "com.zerog.ia.installer.LifeCycleManager", "-i", "silent", "-DUSER_INSTALL_DIR=" + dest);
        assertEquals(install.output, 0, install.exitCode);
        // The installed guide must have the same text as the project's source file.
        assertEquals(Files.readString(new File("examples/files/doc/guide.txt").toPath()), Files.readString(new File(dest, "doc/guide.txt").toPath()));
    }

    @Test
    public void aMissingFileIsLoggedAndFailsTheBuild() throws Exception {
        File dir = tmp.getRoot();
        String example = Files.readString(new File("examples/Example.iap_xml").toPath());
        // Every readme.txt in the copied project becomes missing.txt, a file that does not exist.
        Files.writeString(new File(dir, "P.iap_xml").toPath(), example.replace("readme.txt", "missing.txt"));
        // Without -d the output appears beside the project as P_Build_Output.
        Program p = Program.run(dir, null, MAIN, "P.iap_xml");
        assertEquals(1, p.exitCode);
        String log = Files.readString(new File(dir, "P_Build_Output/build_log.txt").toPath());
        assertTrue(log, log.contains("missing.txt"));
        assertTrue(log, log.contains("Build failed"));
        // The failed build leaves the log but no Disk1 folder.
        assertFalse(new File(dir, "P_Build_Output/Disk1").exists());
    }
}
