package com.zerog.ia.installer;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.resources.ZGBuildOutputStream;

import unnamed.BuildFileUtil;
import unnamed.FileEntry;

/**
 * An install piece that does something when the installer runs it.
 */
public class Action extends InstallPiece {

	private static final String ACTIONS_PACKAGE = "com.zerog.ia.installer.actions.";

	/**
	 * Does the action's work. The plain action has none.
	 */
	public IAStatus installSelf() {
		return new IAStatus(this, 95);
	}

	/**
	 * Runs the action; the flag says whether its panel is bypassed, which changes nothing here.
	 */
	public IAStatus installSelf(boolean bypassPanel) {
		return installSelf();
	}

	/**
	 * Whether the installer waits for a process the action starts.
	 */
	public boolean getWaitForProcess() {
		return false;
	}

	/**
	 * Whether the action runs in the uninstall phase.
	 */
	public boolean isBelongsToUninstallPhase() {
		return false;
	}

	/**
	 * Whether the action class of that name is part of this installer.
	 */
	public static boolean isFound(String name) {
		try {
			Class.forName(ACTIONS_PACKAGE + name);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	/**
	 * Makes a new action of the named class, or returns null when there is none.
	 */
	public static Action createInstance(String name) {
		try {
			return (Action)Class.forName(ACTIONS_PACKAGE + name).getDeclaredConstructor().newInstance();
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * Puts the files the action depends on (those of a ResourceDependent) into the installer's
	 * resources.
	 */
	public void zipDependencies(ZGBuildOutputStream out, Hashtable conditionals) throws IOException {
		if (!(this instanceof ResourceDependent) || ((ResourceDependent)this).getDependencies() == null) {
			return;
		}
		for (Enumeration e = ((ResourceDependent)this).getDependencies().elements(); e.hasMoreElements(); ) {
			DependenciesPropertyData data = (DependenciesPropertyData)e.nextElement();
			String target = BuildFileUtil.joinPath(data.getPropertyPath(), data.getPropertyName());
			out.addFile(new FileEntry(BuildFileUtil.getArchivePath(data.getPropertyValue(), data.getPropertyName()), 0, -1L, target));
		}
	}
}
