package com.zerog.ia.installer.util;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Resolves the path variables of a project's file paths ($IA_PROJECT_DIR$, $IA_HOME$, ...). A
 * variable's folder is the one set for it here (the build sets $IA_PROJECT_DIR$ to the project
 * file's folder), else the system property of its name; a variable with neither stays as it is.
 */
public class ZGPathManager {

	private static ZGPathManager instance;

	private Hashtable accessPaths = new Hashtable();

	public static ZGPathManager getInstance() {
		if (instance == null) {
			instance = new ZGPathManager();
		}
		return instance;
	}

	public static void setInstance(ZGPathManager manager) {
		instance = manager;
	}

	/**
	 * Sets the folder of a path variable; the name is given without its $ signs.
	 */
	public void setAccessPath(String name, String folder) {
		accessPaths.put(name, folder);
	}

	private String getAccessPath(String name) {
		String folder = (String)accessPaths.get(name);
		return folder != null ? folder : System.getProperty(name);
	}

	/**
	 * The path with its variables replaced by their folders and platform separators.
	 */
	public String getSubstitutedFilePath(String path) {
		if (path == null) {
			return null;
		}
		StringBuffer out = new StringBuffer();
		int i = 0;
		for (int start; (start = path.indexOf('$', i)) != -1; ) {
			int end = path.indexOf('$', start + 1);
			String folder = end == -1 ? null : getAccessPath(path.substring(start + 1, end));
			if (folder == null) {
				out.append(path, i, start + 1);
				i = start + 1;
			} else {
				out.append(path, i, start).append(folder);
				i = end + 1;
			}
		}
		out.append(path.substring(i));
		return out.toString().replace('\\', '/').replace('/', File.separatorChar);
	}

	/**
	 * The path with the folder of a path variable it starts with written back as the variable.
	 */
	public String restorePath(String path) {
		if (path == null) {
			return null;
		}
		for (Enumeration e = accessPaths.keys(); e.hasMoreElements(); ) {
			String name = (String)e.nextElement();
			String folder = (String)accessPaths.get(name);
			if (path.startsWith(folder)) {
				return "$" + name + "$" + path.substring(folder.length());
			}
		}
		return path;
	}

	/**
	 * Whether a merge module is being built, which bundles the dependency jars of its actions.
	 * The build tool builds installers only.
	 */
	public boolean isMergeModeActive() {
		return false;
	}
}
