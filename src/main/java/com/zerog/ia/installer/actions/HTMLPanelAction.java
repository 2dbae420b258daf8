package com.zerog.ia.installer.actions;

import java.util.Hashtable;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.resources.ZGBuildOutputStream;

/**
 * A panel that shows HTML pages; with source file type 0 they are a zip of the project
 * (resourcePath, resourceName) whose files go into the installer one by one.
 */
public class HTMLPanelAction extends InstallPanelAction {

	private int sourceFileType;
	private String resourcePath;
	private String resourceName;

	public int getSourceFileType() {
		return sourceFileType;
	}

	public void setSourceFileType(int sourceFileType) {
		this.sourceFileType = sourceFileType;
	}

	/**
	 * The folder as the project holds it, variables unresolved.
	 */
	public String getRawResourcePath() {
		return resourcePath;
	}

	public String getResourcePath() {
		return FileUtil.convertToOsAppropriateSeparators(resourcePath);
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		ZipToUtility.htmlPanelActionZipTo(this, getInstaller(), out, conditionals);
		super.zipTo(out, conditionals);
	}
}
