package com.zerog.ia.designer.build;

import java.util.Vector;

/**
 * A named build of the project: the tags of the pieces it takes, and whether the project build
 * makes it.
 */
public class BuildConfiguration {

	private Vector tagsInConfiguration = new Vector();
	private boolean addToProjectBuild;

	public Vector getTagsInConfiguration() {
		return tagsInConfiguration;
	}

	public boolean isAddToProjectBuild() {
		return addToProjectBuild;
	}

	public void setAddToProjectBuild(boolean b) {
		addToProjectBuild = b;
	}
}
