package com.zerog.ia.designer.util;

import java.awt.Frame;
import java.io.File;

import com.zerog.ia.installer.util.ZGPathManager;

import unnamed.DirectoryChooser;

/**
 * The designer's path manager: when a project's files under a path variable are missing, the
 * user may point the variable at another folder.
 */
public class ZGDesignTimePathManager extends ZGPathManager {

	/**
	 * Asks for the folder of the variable (named with its $ signs) that missingPath starts with,
	 * when the variable names no folder that is there; returns whether one was chosen.
	 */
	public boolean redirectAccessPath(String variable, String missingPath, Object parentFrame) {
		if (new File(getSubstitutedFilePath(variable)).isDirectory()) {
			return false;
		}
		String folder = DirectoryChooser.choose((Frame)parentFrame, null, "Locate " + variable + " for " + missingPath);
		if (folder == null) {
			return false;
		}
		setAccessPath(variable.substring(1, variable.length() - 1), folder);
		return true;
	}
}
