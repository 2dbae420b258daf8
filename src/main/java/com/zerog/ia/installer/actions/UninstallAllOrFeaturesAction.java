package com.zerog.ia.installer.actions;

import java.util.Hashtable;

import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.resources.ZGBuildOutputStream;

/**
 * The uninstaller's panel to remove all or some features, with an image for each choice; an
 * image with no folder of its own is the default one.
 */
public class UninstallAllOrFeaturesAction extends InstallPanelAction {

	private String allImagePath;
	private String allImageName;
	private String someImagePath;
	private String someImageName;

	public boolean isAllImageDefault() {
		return allImagePath == null;
	}

	public String getRawAllImagePath() {
		return allImagePath;
	}

	public void setAllImagePath(String path) {
		allImagePath = path;
	}

	public String getAllImageName() {
		return allImageName;
	}

	public void setAllImageName(String name) {
		allImageName = name;
	}

	public boolean isSomeImageDefault() {
		return someImagePath == null;
	}

	public String getRawSomeImagePath() {
		return someImagePath;
	}

	public void setSomeImagePath(String path) {
		someImagePath = path;
	}

	public String getSomeImageName() {
		return someImageName;
	}

	public void setSomeImageName(String name) {
		someImageName = name;
	}

	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		ZipToUtility.allOrFeaturesZipTo(this, out, conditionals);
		super.zipTo(out, conditionals);
	}
}
