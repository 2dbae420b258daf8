/*
 * Shows a project as a tree of its pieces and lets the user edit the text of a selected Comment
 * piece. main turns on design-time mode and installs the design-time path manager before it builds
 * the frame, then opens the file named by the first argument. open loads the installer, points
 * IA_PROJECT_DIR at the project's folder and has ResourceManager check the project's files before
 * it enables Import Merge Module. The fields installer and comment are shared by the listeners: a
 * tree selection sets comment, and the text area's state listener writes back into it.
 */
package com.zerog.ia.designer;

import java.beans.Beans;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import com.zerog.ia.designer.util.MergeServices;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Tag;
import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.ZGPathManager;

import unnamed.DesignerFrame;
import unnamed.InstallerLoader;
import unnamed.ResourceManager;
import unnamed.ScrollingTextArea;
import unnamed.UsageHelp;

/**
 * The designer's window: the open project's trees (pre-install actions, what it installs,
 * post-install actions, tags), below them the text of the comment selected (Alt+V lists the
 * variables to put in it), and the Import Merge Module command. Its main is the designer's
 * start: "-?" prints the usage, a project file opens that project.
 */
public class DesignerGUI extends JFrame implements DesignerHost, DesignerFrame {

	private Installer installer;
	private JTree tree = new JTree(new DefaultMutableTreeNode("No project"));
	private JMenuItem importMergeModule = new JMenuItem("Import Merge Module...");
	private ScrollingTextArea commentText = new ScrollingTextArea(4, 40);
	private Comment comment;

	public DesignerGUI() {
		super("Designer");
		JMenu menu = new JMenu("Project");
		menu.add(importMergeModule);
		importMergeModule.setEnabled(false);
		// The listener reads installer when clicked; the item is enabled only once open succeeds,
		// so it then names a loaded project.
		importMergeModule.addActionListener(e -> new MergeServices(installer, this, this).importMergeModule());
		JMenuBar bar = new JMenuBar();
		bar.add(menu);
		setJMenuBar(bar);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, new JScrollPane(tree), commentText);
		// A resize weight of 1 gives all extra height to the tree, so the comment area keeps its
		// size.
		split.setResizeWeight(1);
		split.setDividerLocation(340);
		getContentPane().add(split);
		commentText.setEnabled(false);
		tree.addTreeSelectionListener(e -> editComment(tree.getLastSelectedPathComponent()));
		// Writes the edited text into the selected Comment and tells the model that node changed,
		// so the tree redraws it.
		commentText.addStateListener(e -> {
			if (comment != null) {
				comment.setComment(commentText.getText());
				((DefaultTreeModel)tree.getModel()).nodeChanged((DefaultMutableTreeNode)tree.getLastSelectedPathComponent());
			}
		});
		setSize(640, 480);
	}

	private void editComment(Object node) {
		Object piece = node == null ? null : ((DefaultMutableTreeNode)node).getUserObject();
		// Cleared before setText, so any state event that setText raises finds no comment and
		// cannot copy the new text into the previously selected one.
		comment = null;
		commentText.setText(piece instanceof Comment ? ((Comment)piece).getComment() : "");
		commentText.setEnabled(piece instanceof Comment);
		comment = piece instanceof Comment ? (Comment)piece : null;
	}

	/**
	 * Opens the project and has ResourceManager check its files, asking about the missing ones;
	 * false when the project could not be read or its loading was cancelled.
	 */
	public boolean open(File file) {
		Installer loaded = InstallerLoader.loadInstaller(file.getPath(), this, true);
		if (loaded == null) {
			return false;
		}
		// Set before the resource check so that paths starting with $IA_PROJECT_DIR$ resolve
		// against the folder the project file is in.
		ZGPathManager.getInstance().setAccessPath("IA_PROJECT_DIR", file.getAbsoluteFile().getParent());
		VariableManager.getInstance().setInstaller(loaded);
		installer = loaded;
		// The tree is shown first so the user sees the project while the check asks about missing
		// files; a failed check resets the window to "No project".
		refreshTree();
		if (!new ResourceManager(this).checkResources(loaded)) {
			installer = null;
			setTitle("Designer");
			tree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode("No project")));
			return false;
		}
		importMergeModule.setEnabled(true);
		// Refreshed again so the title and tree show anything the resource check changed.
		refreshTree();
		return true;
	}

	public Installer getInstaller() {
		return installer;
	}

	public JTree getTree() {
		return tree;
	}

	public void refreshProject() {
		refreshTree();
	}

	public void refreshTree() {
		// Needs an open project, since installer is read directly; " *" marks unsaved changes.
		setTitle("Designer - " + installer.getVisualName() + (installer.isSaveDirty() ? " *" : ""));
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(installer);
		root.add(node("Pre-Install", installer.getPreInstallActions()));
		root.add(node("Install", installer.getVisualChildrenVector()));
		root.add(node("Post-Install", installer.getPostInstallActions()));
		DefaultMutableTreeNode tags = new DefaultMutableTreeNode("Tags");
		for (int i = 0; i < installer.getTags().size(); i++) {
			tags.add(new DefaultMutableTreeNode(((Tag)installer.getTags().elementAt(i)).getTagName()));
		}
		root.add(tags);
		tree.setModel(new DefaultTreeModel(root));
		// getRowCount grows as rows expand, so this loop opens every level, not only the top one.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
	}

	/**
	 * Each piece becomes the user object of its node, which is how editComment finds Comment
	 * pieces; children come from getVisualChildrenVector, recursively.
	 */
	private static DefaultMutableTreeNode node(Object label, Vector pieces) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(label);
		for (int i = 0; i < pieces.size(); i++) {
			InstallPiece piece = (InstallPiece)pieces.elementAt(i);
			node.add(node(piece, piece.getVisualChildrenVector()));
		}
		return node;
	}

	public static void main(String[] args) {
		if (args.length > 0 && "-?".equals(args[0])) {
			UsageHelp.printUsage(System.out);
			return;
		}
		Beans.setDesignTime(true);
		ZGPathManager.setInstance(new ZGDesignTimePathManager());
		DesignerGUI frame = new DesignerGUI();
		frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
		frame.setVisible(true);
		// open's result is ignored: if it fails, the window stays open with no project.
		if (args.length > 0) {
			frame.open(new File(args[0]));
		}
	}
}
