package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

/**
 * Runs another installer, named by its path, from within this one.
 */
public class Subinstaller extends Action {

	private String installerPath = "";

	public static String[] getSerializableProperties() {
		return new String[] {"installerPath"};
	}

	public String getInstallerPath() {
		return installerPath;
	}

	public void setInstallerPath(String installerPath) {
		this.installerPath = installerPath;
	}
}
