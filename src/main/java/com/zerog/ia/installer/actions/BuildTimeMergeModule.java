package com.zerog.ia.installer.actions;

import java.util.Stack;
import java.util.Vector;

/**
 * A merge module built into the installer: a group whose pieces come from another project. The
 * installer enters it when its first piece runs and leaves it after its last.
 */
public class BuildTimeMergeModule extends ActionGroup {

	private static final Stack activeModules = new Stack();

	private Vector installLabels = new Vector();

	/**
	 * The install steps the module's panels mark, in order.
	 */
	public Vector getInstallLabels() {
		return installLabels;
	}

	public void addInstallLabel(String label) {
		installLabels.addElement(label);
	}

	public void enterModule() {
		activeModules.push(this);
	}

	public void exitModule() {
		activeModules.remove(this);
	}

	/**
	 * The merge module whose pieces are running, or null.
	 */
	public static BuildTimeMergeModule getActiveModule() {
		return activeModules.isEmpty() ? null : (BuildTimeMergeModule)activeModules.peek();
	}

	/**
	 * The module's pieces are its visual children, which the resource check walks with the rest
	 * of the tree; the module itself names no file.
	 */
	public void validateResources() {
	}
}
