package com.zerog.ia.installer.actions;

import java.util.Hashtable;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.resources.ZGBuildOutputStream;

/**
 * Writes Windows registry entries: from a registry file of the project (resourcePath,
 * resourceName) when useFile is set, else from its visual children.
 */
public class SpeedRegistry extends Action implements ResourceUser {

	private boolean useFile;
	private String resourcePath;
	private String resourceName;

	public boolean getUseFile() {
		return useFile;
	}

	public void setUseFile(boolean useFile) {
		this.useFile = useFile;
	}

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
		ZipToUtility.speedRegistryZipTo(this, getInstaller(), out, conditionals);
	}
}
