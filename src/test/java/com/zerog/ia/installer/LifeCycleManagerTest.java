/*
 * Runs the installer built from the example project in a JVM of its own through Program and judges
 * it only from outside: exit code, captured output, installed files and the response file. Each
 * test builds a fresh installer folder with installer(), then starts LifeCycleManager's main with
 * options that choose silent or console mode, a properties file or the help text. Response files
 * are read back with Properties to see which variables the run recorded.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testutil.Program;

public class LifeCycleManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String MAIN = LifeCycleManager.class.getName();

    /**
     * The build goes into a new "build" folder of the temporary root; TemporaryFolder.newFolder
     * throws if that folder already exists, so a test may call this only once.
     */
    private File installer() throws Exception {
        return Program.buildInstaller(new File("examples/Example.iap_xml"), tmp.newFolder("build"));
    }

    @Test
    public void silentInstallPutsTheFilesInTheInstallFolderAndWritesTheResponseFile() throws Exception {
        File dest = new File(tmp.getRoot(), "dest");
        File response = new File(tmp.getRoot(), "out.properties");
        // With null input the child's stdin is closed at once; -D gives USER_INSTALL_DIR its value
        // and -r names the response file, which the assertions below read back.
        Program p = Program.run(installer(), null, MAIN, "-i", "silent", "-DUSER_INSTALL_DIR=" + dest, "-r", response.getPath());
        // The captured output is the assertion message, so a failure shows what the installer
        // printed.
        assertEquals(p.output, 0, p.exitCode);
        assertTrue(new File(dest, "readme.txt").isFile());
        assertEquals("The example guide, installed into doc.\n", Files.readString(new File(dest, "doc/guide.txt").toPath()));
        Properties replay = new Properties();
        replay.load(new FileInputStream(response));
        assertEquals(dest.getPath(), replay.getProperty("USER_INSTALL_DIR"));
        assertEquals("SUCCESS", replay.getProperty("INSTALL_SUCCESS"));
    }

    @Test
    public void consoleInstallAsksItsQuestionsAgainWhenAnAnswerIsMissing() throws Exception {
        File dest = new File(tmp.getRoot(), "typed");
        File response = new File(tmp.getRoot(), "out.properties");
        // One answer per line: an empty line, which the prompt refuses with "An answer is
        // required.", then Ada, back, Bob and the folder; USER_NAME ending up as Bob and not Ada
        // shows that "back" led to the name being asked again.
        String answers = "\nAda\nback\nBob\n" + dest + "\n";
        Program p = Program.run(installer(), answers, MAIN, "-i", "console", "-r", response.getPath());
        assertEquals(p.output, 0, p.exitCode);
        assertTrue(p.output, p.output.contains("Please enter the name Example Product greets you with.\n: An answer is required.\n: "));
        assertTrue(p.output, p.output.contains("Where would you like to install?"));
        assertTrue(new File(dest, "doc/guide.txt").isFile());
        Properties replay = new Properties();
        replay.load(new FileInputStream(response));
        assertEquals("Bob", replay.getProperty("USER_NAME"));
    }

    @Test
    public void aPropertiesFileChoosesSilentModeAndTheInstallFolder() throws Exception {
        File dest = new File(tmp.getRoot(), "from file");
        File props = tmp.newFile("my.properties");
        // Backslashes are doubled because Properties treats a backslash as an escape, so a Windows
        // path would otherwise lose its separators when the file is loaded.
        Files.writeString(props.toPath(), "INSTALLER_UI=silent\nUSER_INSTALL_DIR=" + dest.getPath().replace("\\", "\\\\") + "\n");
        Program p = Program.run(installer(), null, MAIN, "-f", props.getPath());
        assertEquals(p.output, 0, p.exitCode);
        assertTrue(new File(dest, "doc/guide.txt").isFile());
    }

    @Test
    public void helpAndAMissingPropertiesFilePrintTheUsageAndExit1001() throws Exception {
        File dir = installer();
        Program help = Program.run(dir, null, MAIN, "-?");
        // An exit status keeps only its low eight bits, so 1001, which is 0x3E9, reaches the
        // parent as 0xE9, that is 233.
        assertEquals(1001 & 0xff, help.exitCode);
        assertTrue(help.output, help.output.contains("-i [swing | console | silent]"));

        Program missing = Program.run(dir, null, MAIN, "-i", "silent", "-f", "missing.properties");
        assertEquals(1001 & 0xff, missing.exitCode);
        assertTrue(missing.output, missing.output.contains("Error! - Valid properties/response file not specified"));
        assertTrue(missing.output, missing.output.contains("-i [swing | console | silent]"));
        // No "dest" folder appears where the run was started, so the usage error ended the run
        // without installing.
        assertFalse(new File(dir, "dest").exists());
    }
}
