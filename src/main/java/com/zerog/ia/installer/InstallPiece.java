package com.zerog.ia.installer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;

import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.rules.RunningModeChk;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.zip.ZipCreator;
import unnamed.DebugLog;
import unnamed.InstallElement;

/**
 * A piece of an installer: it has a place in the visual tree and the install tree, rules that
 * say whether it runs, and tags.
 */
public class InstallPiece extends HierarchicalScriptObject implements InstallElement {

	public InstallPiece visualParent;
	private Vector visualChildren = new Vector();
	private Vector installChildren = new Vector();
	private Vector installParents = new Vector();
	private Vector rules = new Vector();
	private Vector tags = new Vector();
	private boolean logicallyANDRules = true;
	private Installer installer;
	private String visualName;
	private Project project;

	public void setInstaller(Installer installer) {
		this.installer = installer;
	}

	public Installer getInstaller() {
		return installer;
	}

	public InstallPiece getVisualParent() {
		return visualParent;
	}

	/**
	 * Moves the piece under the parent: it leaves its former parent's visual children.
	 */
	public void setVisualParent(InstallPiece parent) {
		if (visualParent != null && visualParent != parent) {
			visualParent.visualChildren.removeElement(this);
		}
		visualParent = parent;
	}

	public void addVisualChild(HierarchicalScriptObject child) {
		InstallPiece piece = (InstallPiece)child;
		if (!visualChildren.contains(piece)) {
			visualChildren.addElement(piece);
		}
		piece.setVisualParent(this);
	}

	public void removeVisualChild(InstallPiece child) {
		visualChildren.removeElement(child);
		if (child.visualParent == this) {
			child.visualParent = null;
		}
	}

	public void addInstallChild(HierarchicalScriptObject child) {
		InstallPiece piece = (InstallPiece)child;
		if (!installChildren.contains(piece)) {
			installChildren.addElement(piece);
		}
		if (!piece.installParents.contains(this)) {
			piece.installParents.addElement(this);
		}
	}

	/**
	 * Adds the piece as a visual and an install child, and its visual children, all the way down,
	 * as install children below it.
	 */
	public void addInstallChildAndItsVisualChildren(InstallPiece piece) {
		addVisualChild(piece);
		addInstallChild(piece);
		for (int i = 0; i < piece.visualChildren.size(); i++) {
			piece.addInstallChildAndItsVisualChildren((InstallPiece)piece.visualChildren.elementAt(i));
		}
	}

	public void addInstallParent(InstallPiece parent) {
		if (!installParents.contains(parent)) {
			installParents.addElement(parent);
		}
	}

	public void removeInstallChild(InstallPiece child) {
		installChildren.removeElement(child);
		child.installParents.removeElement(this);
	}

	public Enumeration getVisualChildren() {
		return visualChildren.elements();
	}

	public Vector getVisualChildrenVector() {
		return visualChildren;
	}

	/**
	 * Every piece below this one in the visual tree, parents before their children.
	 */
	public Vector getAllVisualChildren() {
		Vector all = new Vector();
		for (int i = 0; i < visualChildren.size(); i++) {
			InstallPiece child = (InstallPiece)visualChildren.elementAt(i);
			all.addElement(child);
			all.addAll(child.getAllVisualChildren());
		}
		return all;
	}

	public Enumeration getInstallChildren() {
		return installChildren.elements();
	}

	/**
	 * Every piece below this one in the install tree.
	 */
	public Vector getAllInstallChildren() {
		Vector all = new Vector();
		for (int i = 0; i < installChildren.size(); i++) {
			InstallPiece child = (InstallPiece)installChildren.elementAt(i);
			if (!all.contains(child)) {
				all.addElement(child);
			}
			all.addAll(child.getAllInstallChildren());
		}
		return all;
	}

	public Vector getInstallParentsVector() {
		return installParents;
	}

	/**
	 * Takes the piece out of the visual tree and the install tree.
	 */
	public void removeFromTrees() {
		if (visualParent != null) {
			visualParent.removeVisualChild(this);
		}
		Vector parents = new Vector(installParents);
		for (int i = 0; i < parents.size(); i++) {
			((InstallPiece)parents.elementAt(i)).removeInstallChild(this);
		}
	}

	public void addRule(Rule rule) {
		if (rule != null) {
			rules.addElement(rule);
		}
	}

	public Vector getAllRules() {
		return rules;
	}

	/**
	 * Whether one of the piece's rules is a running mode check.
	 */
	public boolean doesPieceHaveACRMRule() {
		for (int i = 0; i < rules.size(); i++) {
			if (rules.elementAt(i) instanceof RunningModeChk) {
				return true;
			}
		}
		return false;
	}

	public void setLogically_AND_Rules(boolean and) {
		logicallyANDRules = and;
	}

	/**
	 * Whether this piece's own rules let it run: all of them, or one of them when they are
	 * joined by OR. A piece without rules runs.
	 */
	public boolean checkRulesSelf(Hashtable conditionals) {
		if (rules.isEmpty()) {
			return true;
		}
		for (int i = 0; i < rules.size(); i++) {
			boolean ok = ((Rule)rules.elementAt(i)).checkRule(conditionals);
			if (logicallyANDRules && !ok) {
				return false;
			}
			if (!logicallyANDRules && ok) {
				return true;
			}
		}
		return logicallyANDRules;
	}

	public void addTagToInstallPiece(Tag tag) {
		if (tag != null && !tags.contains(tag)) {
			tags.addElement(tag);
		}
	}

	public Vector getTagsInInstallPiece() {
		return tags;
	}

	/**
	 * The merge module project the piece came from, if any.
	 */
	public void setProject(Project project) {
		this.project = project;
	}

	/**
	 * Readies the piece for an installer with other maintenance mode settings; a plain piece
	 * holds no maintenance mode state, so nothing changes.
	 */
	public void normalizeIPForMergeofMaintMode() {
	}

	public void normalizeIPForMergeOfMaintModeRecursively() {
		normalizeIPForMergeofMaintMode();
		for (int i = 0; i < visualChildren.size(); i++) {
			((InstallPiece)visualChildren.elementAt(i)).normalizeIPForMergeOfMaintModeRecursively();
		}
	}

	public void setVisualName(String name) {
		visualName = name;
	}

	public String getVisualName() {
		return visualName != null ? visualName : getVisualNameSelf();
	}

	/**
	 * The name a piece shows when it was given none: its class name.
	 */
	public String getVisualNameSelf() {
		String name = getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public String toString() {
		return getVisualName();
	}

	public Enumeration getRules() {
		return rules.elements();
	}

	/**
	 * Takes an event of the build, such as ZipStartEvent.
	 */
	public void processEvent(EventObject event) {
		DebugLog.log(String.valueOf(event));
	}

	/**
	 * Puts the files of the piece and of its visual children into the installer's resources;
	 * conditionals are the build's platforms, null for all.
	 */
	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		ZipToUtility.installPieceZipTo(this, getInstaller(), out, conditionals);
	}

	/**
	 * Puts the files the installer needs to run the piece into its resources.
	 */
	public void executeZipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		zipTo(out, conditionals);
	}

	/**
	 * Puts the custom code of the piece's visual children whose rules pass into the custom code
	 * archive; a custom code action adds its own jar.
	 */
	public void zipCustomCode(ZipCreator zipCreator, Hashtable conditionals) throws IOException {
		zipClassResources(zipCreator);
		for (Enumeration e = getVisualChildren(); e.hasMoreElements(); ) {
			InstallPiece child = (InstallPiece)e.nextElement();
			if (conditionals == null || child.checkRulesSelf(conditionals)) {
				child.zipCustomCode(zipCreator, conditionals);
			}
		}
	}

	/**
	 * Puts the classes that the piece's bean info names for the installer (its static
	 * getActionAndPanelClassResources) into the custom code archive.
	 */
	private void zipClassResources(ZipCreator zipCreator) throws IOException {
		Vector classes;
		try {
			classes = (Vector)Class.forName(getClass().getName() + "BeanInfo").getMethod("getActionAndPanelClassResources").invoke(null);
		} catch (ClassNotFoundException | NoSuchMethodException e) {
			return;
		} catch (ReflectiveOperationException e) {
			throw new IOException(e.getCause());
		}
		for (int i = 0; i < classes.size(); i++) {
			String entry = ((Class)classes.elementAt(i)).getName().replace('.', '/') + ".class";
			InputStream in = InstallPiece.class.getClassLoader().getResourceAsStream(entry);
			try {
				zipCreator.addEntry(in, new ZipEntry(entry));
			} finally {
				in.close();
			}
		}
	}
}
