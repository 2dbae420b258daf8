package com.zerog.ia.installer;

import java.util.Vector;

import com.zerog.ia.script.ScriptObject;

/**
 * A project merged into an installer (a merge module): where it came from and what it is.
 */
public class Project extends ScriptObject {

	private String projectLocation;
	private String name;
	private boolean requiresServiceSupport;
	private String date;
	private String version;
	private String inputLanguage;
	private String vendor;
	private Installer installer;
	private Vector tags = new Vector();

	public void setProjectLocation(String location) {
		projectLocation = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getRequiresServiceSupport() {
		return requiresServiceSupport;
	}

	public void setRequiresServiceSupport(boolean b) {
		requiresServiceSupport = b;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setInputLanguage(String language) {
		inputLanguage = language;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	/**
	 * The installer the project was merged into.
	 */
	public void setInstaller(Installer installer) {
		this.installer = installer;
	}

	/**
	 * The tags the project brought.
	 */
	public void setTagsInInstallPiece(Vector tags) {
		this.tags = tags;
	}
}
