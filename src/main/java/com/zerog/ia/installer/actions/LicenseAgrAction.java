package com.zerog.ia.installer.actions;

import java.util.Hashtable;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.resources.ZGBuildOutputStream;

/**
 * The license agreement panel; with source file type 0 its text is a file of the project
 * (resourcePath, resourceName).
 */
public class LicenseAgrAction extends InstallPanelAction {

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
		ZipToUtility.licenseAgrActionZipTo(this, getInstaller(), out, conditionals);
		super.zipTo(out, conditionals);
	}
}
