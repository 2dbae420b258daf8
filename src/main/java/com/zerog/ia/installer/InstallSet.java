package com.zerog.ia.installer;

/**
 * A named choice of what to install (such as Typical); its install children are the bundles it
 * holds.
 */
public class InstallSet extends InstallPiece {

	private String installSetName;

	public String getInstallSetName() {
		return installSetName;
	}

	public void setInstallSetName(String name) {
		installSetName = name;
	}

	public String getVisualNameSelf() {
		return String.valueOf(installSetName);
	}
}
