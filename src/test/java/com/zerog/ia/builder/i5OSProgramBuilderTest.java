package com.zerog.ia.builder;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.iseries.i5OSProgram;
import com.zerog.ia.installer.util.VariableManager;

import unnamed.ZeroGXMLScriptReader;

public class i5OSProgramBuilderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savesTheExampleProgramOrLogsThePieceAndServiceAccessException() throws Exception {
        Installer installer = ZeroGXMLScriptReader.loadInstallerFile(new File("examples/Example.iap_xml"));
        i5OSProgram piece = null;
        for (Object o : installer.getAllVisualChildren()) {
            if (o instanceof i5OSProgram) {
                piece = (i5OSProgram) o;
            }
        }
        VariableManager.getInstance().setVariable("IA_SIGN_ON_SYSTEM", "localhost");
        BuildServices services = new BuildServices(tmp.getRoot());
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        i5OSProgramBuilder builder;
        try {
            builder = new i5OSProgramBuilder();
            builder.a(services, piece);
        } finally {
            System.setErr(err);
        }
        String command = builder.b()[0];
        assertTrue(command, command.matches(
                "SAVOBJ OBJ\\(EXPGM\\) OBJTYPE\\(\\*PGM\\) LIB\\(EXLIB\\) TGTRLS\\(V7R3M0\\) DEV\\(\\*SAVF\\) SAVF\\(QGPL/IA\\d+\\)"));
        File saveFile = new File(tmp.getRoot(), "EXLIB.EXPGM.SAVF");
        assertTrue(log.toString(), services.getFiles().contains(saveFile)
                || log.toString().contains("i5OSProgram: ServiceAccessException: "));
    }
}
