/*
 * Checks the designer window in two cases. The -? option must print the usage and exit 0. Opening
 * a project whose install file is missing, with Remove answered in the dialog, must drop that file
 * from the tree while the tree still matches the installer's pieces.
 */
package com.zerog.ia.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.installer.actions.InstallFile;

import testutil.Dialogs;
import testutil.Program;

public class DesignerGUITest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void questionMarkPrintsTheUsage() throws Exception {
		Program p = Program.run(new File("."), null, "com.zerog.ia.designer.DesignerGUI", "-?");
		assertEquals(p.output, 0, p.exitCode);
		assertTrue(p.output, p.output.startsWith("Usage: "));
		assertTrue(p.output, p.output.contains("   -?        Show this help text"));
	}

	@Test
	public void aMissingFileRemovedInTheResourceDialogLeavesTheTree() throws Exception {
		File project = tmp.newFile("Missing.iap_xml");
		String example = new String(Files.readAllBytes(new File("examples/Example.iap_xml").toPath()), "UTF-8");
		// Renames the readme reference so it points at a file that does not exist; the edited
		// project is written to the temporary folder.
		Files.write(project.toPath(), example.replace("<string>readme.txt</string>", "<string>gone.txt</string>").getBytes("UTF-8"));
		// Only the guide is copied beside the project, so gone.txt is the single missing file.
		new File(tmp.getRoot(), "files/doc").mkdirs();
		Files.copy(new File("examples/files/doc/guide.txt").toPath(), new File(tmp.getRoot(), "files/doc/guide.txt").toPath());
		DesignerGUI frame = new DesignerGUI();
		frame.setVisible(true);
		try {
			// The answering thread starts before open, because open shows the dialog it must
			// press; join waits until it has answered.
			Thread answerer = Dialogs.answer(null, "Remove");
			assertTrue(frame.open(project));
			answerer.join();
			TreeModel tree = frame.getTree().getModel();
			// Child 1 of the root is the Install node.
			Object install = tree.getChild(tree.getRoot(), 1);
			assertEquals("Install", install.toString());
			for (int i = 0; i < tree.getChildCount(install); i++) {
				Object piece = ((DefaultMutableTreeNode)tree.getChild(install, i)).getUserObject();
				assertTrue(!(piece instanceof InstallFile) || !"gone.txt".equals(((InstallFile)piece).getSourceName()));
			}
			// The node count must equal the installer's visual pieces, so the removal reached both
			// the tree and the installer.
			assertEquals(frame.getInstaller().getVisualChildrenVector().size(), tree.getChildCount(install));
		} finally {
			frame.dispose();
		}
	}
}
