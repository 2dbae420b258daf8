/*
 * Opens the example project in a designer window at design time and runs Import Merge Module on
 * the event thread. A helper thread chooses the merge module file and presses OK or Cancel. Each
 * test compares a text dump of the tree taken before and after. OK must keep every section's old
 * lines first and add the module's pieces, actions and tags. Cancel must leave the tree unchanged
 * and register no object under the module's remapped ID.
 */
package com.zerog.ia.designer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.beans.Beans;
import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.script.NameManager;

import com.zerog.ia.designer.DesignerGUI;
import testutil.Dialogs;
import unnamed.ZeroGXMLScriptReader;

/**
 * Import Merge Module in the designer's window, the file chooser and the merge options
 * answered here.
 */
public class MergeServicesTest {
	private DesignerGUI frame;

	@Before
	public void openExample() {
		// Design time is set before the window is made and reset in close, so the setting ends
		// with each test.
		Beans.setDesignTime(true);
		frame = new DesignerGUI();
		frame.setVisible(true);
		assertTrue(frame.open(new File("examples/Example.iap_xml")));
	}

	@After
	public void close() {
		frame.dispose();
		Beans.setDesignTime(false);
	}

	@Test
	public void mergesPiecesActionsAndTagsOfAllParts() throws Exception {
		String before = treeText();
		importModule("OK");
		String after = treeText();
		for (String section : new String[] {"Pre-Install", "Install", "Post-Install", "Tags"}) {
			// Each section after the import must begin with the section as it was, so merged nodes
			// only follow the existing ones.
			assertTrue(after, section(after, section).startsWith(section(before, section)));
		}
		assertTrue(after, section(after, "Pre-Install").endsWith("\n  Comment: Before the module installs\n"));
		assertTrue(after, section(after, "Install").contains("\n  Example Module\n    Module Feature\n"));
		assertTrue(after, section(after, "Install").contains("\n      Install module.txt\n"));
		assertTrue(after, section(after, "Install").contains("\n  I- Module Component\n"));
		assertTrue(after, section(after, "Post-Install").endsWith("\n  Comment: After the module installed\n"));
		assertTrue(after, section(after, "Tags").endsWith("\n  I-module\n"));
		Installer installer = frame.getInstaller();
		assertTrue(installer.getDefaultInstallSet().getAllInstallChildren().toString().contains("Module Feature"));
	}

	/**
	 * Returns a heading line plus the indented lines after it. For "Tags\n  I-a\nX\n" and "Tags",
	 * start is 0 and end is 5. The space at 5 moves end to 11, where X stops the loop, giving
	 * "Tags\n  I-a\n".
	 */
	private static String section(String tree, String name) {
		int start = ("\n" + tree).indexOf("\n" + name + "\n");
		int end = start + name.length() + 1;
		while (end < tree.length() && tree.charAt(end) == ' ') {
			end = tree.indexOf('\n', end) + 1;
		}
		return tree.substring(start, end);
	}

	@Test
	public void cancelLeavesTheTreeAsItWas() throws Exception {
		String before = treeText();
		importModule("Cancel");
		assertEquals(before, treeText());
		// The reader's ID remapping must hold an entry for Installer, and after Cancel the name
		// manager must find no object by that ID.
		Object moduleID = ZeroGXMLScriptReader.getIdRemapping().get("Installer");
		assertNotNull(moduleID);
		assertNull(NameManager.getInstance().getObjectByID((String)moduleID));
	}

	/**
	 * Runs the command as its menu item does, choosing the example merge module and pressing the
	 * options dialog's button.
	 */
	private void importModule(String button) throws Exception {
		Thread answerer = Dialogs.answer(new File("examples/MergeModule.iap_xml").getAbsoluteFile(), button);
		// invokeAndWait runs the command as its menu item would, on the event thread. It returns
		// when the command ends, and join then waits for the helper thread.
		SwingUtilities.invokeAndWait(() -> new MergeServices(frame.getInstaller(), frame, frame).importMergeModule());
		answerer.join();
	}

	/**
	 * The window's tree below its root, one node a line, indented by depth.
	 */
	private String treeText() {
		StringBuilder s = new StringBuilder();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)frame.getTree().getModel().getRoot();
		for (java.util.Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
			// The root is skipped, so section headings such as Install appear at level 1 with no
			// indent.
			if (node != root) {
				// Each level below 1 adds two spaces, which are the indents that section() and the
				// checks look for.
				s.append("  ".repeat(node.getLevel() - 1)).append(node.getUserObject()).append('\n');
			}
		}
		return s.toString();
	}
}
