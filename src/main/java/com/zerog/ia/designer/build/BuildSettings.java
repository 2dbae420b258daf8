package com.zerog.ia.designer.build;

/**
 * How a project is built: whether its installers need the services support, and when the
 * project was last built.
 */
public class BuildSettings {

	private boolean requiresServiceSupport;
	private String projectBuildDate;

	public boolean getRequiresServiceSupport() {
		return requiresServiceSupport;
	}

	public void setRequiresServiceSupport(boolean b) {
		requiresServiceSupport = b;
	}

	public String getProjectBuildDate() {
		return projectBuildDate;
	}

	public void setProjectBuildDate(String date) {
		projectBuildDate = date;
	}
}
