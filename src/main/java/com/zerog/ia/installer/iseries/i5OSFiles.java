package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.Action;

/**
 * Installs files onto IBM i from a source folder of the project.
 */
public class i5OSFiles extends Action {

	private String sourceFileDir;

	public String getSourceFileDir() {
		return sourceFileDir;
	}

	public void setSourceFileDir(String dir) {
		sourceFileDir = dir;
	}
}
