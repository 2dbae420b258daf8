package com.zerog.ia.installer.util;

/**
 * The icons of a shortcut or executable: a large and a small Windows icon and a Mac OS X icon,
 * each a folder and a file name.
 */
public class BindingWin32 {

	private String largeIconPath;
	private String largeIconName;
	private String smallIconPath;
	private String smallIconName;
	private String macOSXIconPath;
	private String macOSXIconName;

	public String getLargeIconPath() {
		return largeIconPath;
	}

	public void setLargeIconPath(String path) {
		largeIconPath = path;
	}

	public String getLargeIconName() {
		return largeIconName;
	}

	public void setLargeIconName(String name) {
		largeIconName = name;
	}

	public String getSmallIconPath() {
		return smallIconPath;
	}

	public void setSmallIconPath(String path) {
		smallIconPath = path;
	}

	public String getSmallIconName() {
		return smallIconName;
	}

	public void setSmallIconName(String name) {
		smallIconName = name;
	}

	public String getMacOSXIconPath() {
		return macOSXIconPath;
	}

	public void setMacOSXIconPath(String path) {
		macOSXIconPath = path;
	}

	public String getMacOSXIconName() {
		return macOSXIconName;
	}

	public void setMacOSXIconName(String name) {
		macOSXIconName = name;
	}
}
