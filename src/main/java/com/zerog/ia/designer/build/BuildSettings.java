package com.zerog.ia.designer.build;

/**
 * What a build makes: web and CD-ROM installers, each optionally one per platform, and whether
 * the installer needs the service support jars; when the project was last built.
 */
public class BuildSettings {

	private boolean wantWeb;
	private boolean wantCdRom;
	private boolean wantOptimizationByPlatformWeb;
	private boolean wantOptimizationByPlatformCdRom;
	private boolean requiresServiceSupport;
	private String projectBuildDate;

	public boolean getWantWeb() {
		return wantWeb;
	}

	public void setWantWeb(boolean b) {
		wantWeb = b;
	}

	public boolean getWantCdRom() {
		return wantCdRom;
	}

	public void setWantCdRom(boolean b) {
		wantCdRom = b;
	}

	public boolean getWantOptimizationByPlatformWeb() {
		return wantOptimizationByPlatformWeb;
	}

	public void setWantOptimizationByPlatformWeb(boolean b) {
		wantOptimizationByPlatformWeb = b;
	}

	public boolean getWantOptimizationByPlatformCdRom() {
		return wantOptimizationByPlatformCdRom;
	}

	public void setWantOptimizationByPlatformCdRom(boolean b) {
		wantOptimizationByPlatformCdRom = b;
	}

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
