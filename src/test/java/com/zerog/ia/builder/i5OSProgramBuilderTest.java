/*
 * Builds the example project with the build manager as a separate program. It then checks the
 * build's resource zip and custom-code jar. Next it drives the program builder directly on the
 * project's program piece and checks the save command it makes. The saved object may be missing
 * from the resources only when the build log records a service access error for that piece.
 */
package com.zerog.ia.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.iseries.i5OSProgram;

import testutil.Program;
import unnamed.ZeroGXMLScriptReader;
import unnamed.ZipOutputBuildStream;

public class i5OSProgramBuilderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theBuildSavesTheExampleProgramOrLogsThePieceAndServiceAccessException() throws Exception {
        File project = new File("examples/Example.iap_xml").getAbsoluteFile();
        // The project is given as an absolute path, and -d puts the output under the temporary
        // root.
        Program p = Program.run(tmp.getRoot(), null, "unnamed.BuildManager", project.getPath(), "-d", tmp.getRoot().getPath());
        assertEquals(p.output, 0, p.exitCode);
        // The build's output folder sits under the -d folder and is named after the project.
        File output = new File(tmp.getRoot(), "Example_Build_Output");
        String log = Files.readString(new File(output, "build_log.txt").toPath());
        try (ZipFile resources = new ZipFile(new File(output, "Disk1/InstData/Resource1.zip"))) {
            // Either the saved program is in the resources or the log names the piece's service
            // access error; the build exits 0 in both cases.
            assertTrue(log, resources.getEntry("EXLIB.EXPGM.SAVF") != null
                    || log.contains("ERROR: i5OSProgram: ServiceAccessException: "));
        }
        try (ZipFile customCode = new ZipFile(new File(output, "InstData/customCode.jar"))) {
            assertNotNull(customCode.getEntry("com/zerog/ia/installer/iseries/service/i5OSActionServiceImpl.class"));
            assertNotNull(customCode.getEntry("com/zerog/ia/installer/iseries/util/JobMonitor.class"));
        }

        // Loads the same project again and keeps the last program piece among its pieces; piece
        // stays null if there is none.
        Installer installer = ZeroGXMLScriptReader.loadInstallerFile(project);
        i5OSProgram piece = null;
        for (Object o : installer.getAllVisualChildren()) {
            if (o instanceof i5OSProgram) {
                piece = (i5OSProgram) o;
            }
        }
        i5OSProgramBuilder builder = new i5OSProgramBuilder();
        builder.a(new BuildServices(tmp.getRoot(), new ZipOutputBuildStream(tmp.newFile("r.zip").getPath())), piece);
        String command = builder.b()[0];
        // The save file must be IA followed by digits in QGPL. The object, library and target
        // release are fixed by the example project.
        assertTrue(command, command.matches(
                "SAVOBJ OBJ\\(EXPGM\\) OBJTYPE\\(\\*PGM\\) LIB\\(EXLIB\\) TGTRLS\\(V7R3M0\\) DEV\\(\\*SAVF\\) SAVF\\(QGPL/IA\\d+\\)"));
    }
}
