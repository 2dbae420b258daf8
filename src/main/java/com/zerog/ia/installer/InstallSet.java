/*
 * Holds an install set's name and the path and name of the image it is shown with, as plain fields
 * set and read through their accessors.
 */
package com.zerog.ia.installer;

/**
 * A choice of what to install (Typical, Minimal, Custom), shown with an image.
 */
public class InstallSet extends InstallPiece implements SimpleImageResourceUser {

	private String imagePath;
	private String imageName;
	private String installSetName;

	public String getInstallSetName() {
		return installSetName;
	}

	public void setInstallSetName(String name) {
		installSetName = name;
	}

	/**
	 * String.valueOf shows a name that was never set as the text null rather than failing.
	 */
	public String getVisualNameSelf() {
		return String.valueOf(installSetName);
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String path) {
		imagePath = path;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String name) {
		imageName = name;
	}
}
