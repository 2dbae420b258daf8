/*
 * Checks ZeroGXMLScriptReader.loadInstallerFile on the example project, down to the tree of visual
 * children and their parent links, and on a file that is not a project, where it returns null and
 * reports the parse failure on System.err.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;

public class ZeroGXMLScriptReaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheExampleProject() {
        Installer installer = ZeroGXMLScriptReader.loadInstallerFile(new File("examples/Example.iap_xml"));
        assertEquals("Example Product", installer.getInstallerInfoData().getProductName());
        assertEquals("1.2.0.0", installer.getInstallerInfoData().getProductVersion());
        Vector children = installer.getVisualChildrenVector();
        // Three top-level children; the first is readme.txt and the second the doc folder.
        assertEquals(3, children.size());
        InstallFile readme = (InstallFile) children.elementAt(0);
        assertEquals("readme.txt", readme.getSourceName());
        // Reading links each top-level child back to the installer and each nested child to its
        // folder.
        assertSame(installer, readme.getInstaller());
        InstallDirectory doc = (InstallDirectory) children.elementAt(1);
        assertEquals("doc", doc.getDestinationName());
        InstallFile guide = (InstallFile) doc.getVisualChildrenVector().elementAt(0);
        assertEquals("guide.txt", guide.getSourceName());
        assertSame(doc, guide.getVisualParent());
    }

    @Test
    public void aFileThatIsNotAProjectGivesNull() throws Exception {
        File notAProject = tmp.newFile("notes.iap_xml");
        // Plain text, not XML, so parsing fails.
        Files.write(notAProject.toPath(), "just some text".getBytes());
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // System.err is swapped to capture the message and is restored in finally even when the
        // assertion fails, so later output goes to the real stream again.
        System.setErr(new PrintStream(captured, true));
        try {
            assertNull(ZeroGXMLScriptReader.loadInstallerFile(notAProject));
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString(), captured.toString().contains("XMLScriptReader: unable to parse the provided script file."));
    }
}
