/*
 * Holds an image's path and file name for the installer to show during install; the two values are
 * set and read separately.
 */
package com.zerog.ia.installer;

/**
 * An image the installer shows while it installs.
 */
public class Billboard extends InstallPiece implements SimpleImageResourceUser {

	private String imagePath;
	private String imageName;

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
