package com.zerog.ia.installer.actions;

import java.util.Hashtable;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.resources.ZGBuildOutputStream;

/**
 * Transforms XML with a stylesheet of the project (resourcePath, resourceName), which the build
 * puts into the installer.
 */
public class PerformXSLT extends Action implements ResourceUser {

	private String resourcePath;
	private String resourceName;

	/**
	 * The folder as the project holds it, variables unresolved.
	 */
	public String getUnsubstitutedResourcePath() {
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
		ZipToUtility.zipTo(this, getInstaller(), out, conditionals);
	}
}
