package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.installer.actions.InstallProgressAction;
import com.zerog.ia.installer.util.VariableManager;

import testutil.Program;
import unnamed.ZeroGXMLScriptReader;

public class UninstallerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String UNINSTALLER = "com.zerog.ia.installer.Uninstaller";

    /** The example's install phase into dir, as the silent install runs it. */
    private void install(File dir) throws Exception {
        File installer = tmp.newFolder("installer");
        Files.copy(new File("examples/Example.iap_xml").toPath(), new File(installer, "InstallScript.iap_xml").toPath());
        File zip = new File(installer, "Disk1/InstData/Resource1.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String f : new String[] {"readme.txt", "doc/guide.txt"}) {
                out.putNextEntry(new ZipEntry("IA_PROJECT_DIR/files/" + f));
                out.write(Files.readAllBytes(new File("examples/files/" + f).toPath()));
            }
        }
        LifeCycleManager.q = installer.getPath();
        Installer inst = ZeroGXMLScriptReader.loadInstallerFile(new File(installer, "InstallScript.iap_xml"));
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", dir.getPath());
        InstallProgressAction phase = new InstallProgressAction();
        phase.setInstaller(inst);
        assertEquals(IAStatus.SUCCESS, phase.installSelf().getStatus());
    }

    private static TreeSet<String> tree(File dir) throws Exception {
        TreeSet<String> paths = new TreeSet<>();
        Files.walk(dir.toPath()).skip(1).forEach(p -> paths.add(dir.toPath().relativize(p).toString()));
        return paths;
    }

    @Test
    public void removesWhatTheInstallMadeAndKeepsTheUsersFile() throws Exception {
        File dir = tmp.newFolder("product");
        File mine = new File(dir, "doc/notes.txt");
        mine.getParentFile().mkdirs();
        Files.write(mine.toPath(), "mine".getBytes());
        install(dir);
        assertTrue(tree(dir).containsAll(Arrays.asList("readme.txt", "doc/guide.txt", "uninstaller.properties",
                "InstallScript.iap_xml", ".com.zerog.registry.xml")));
        File response = new File(tmp.getRoot(), "out.properties");

        Program p = Program.run(dir, null, UNINSTALLER, "-i", "silent", "-r", response.getPath());

        assertEquals(p.output, 0, p.exitCode);
        assertEquals(new TreeSet<>(Arrays.asList("doc", "doc/notes.txt")), tree(dir));
        assertTrue(new String(Files.readAllBytes(response.toPath())).contains("UNINSTALL_SUCCESS=SUCCESS"));
    }

    @Test
    public void aFolderWithoutUninstallerPropertiesIsAnError() throws Exception {
        Program p = Program.run(tmp.newFolder(), null, UNINSTALLER, "-i", "silent");

        assertEquals(p.output, 255, p.exitCode);
        assertTrue(p.output, p.output.contains("Unable to find the uninstaller.properties file."));
    }
}
