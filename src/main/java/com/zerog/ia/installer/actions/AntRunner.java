/*
 * Holds the settings of an Ant run: the script's type and location, a property list, and an
 * optional build properties file. Each folder is stored as the project wrote it. Its plain getter
 * returns it passed through FileUtil.convertToOsAppropriateSeparators, and its Unsubstituted
 * getter returns it as stored. At build time, zipTo hands this action and its installer to
 * ZipToUtility.
 */
package com.zerog.ia.installer.actions;

import java.util.Hashtable;
import java.util.Vector;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.resources.ZGBuildOutputStream;

/**
 * Runs an Ant build script: with script file type 0 a file of the project (resourcePath,
 * resourceName), with the build properties file of the project when useBuildProperties is set.
 */
public class AntRunner extends Action implements ResourceUser {

	private int buildScriptFileType;
	private String resourcePath;
	private String resourceName;
	private Vector propertyList;
	private boolean useBuildProperties;
	private String buildPropertiesPath;
	private String buildPropertiesName;

	public int getBuildScriptFileType() {
		return buildScriptFileType;
	}

	public void setBuildScriptFileType(int buildScriptFileType) {
		this.buildScriptFileType = buildScriptFileType;
	}

	/**
	 * The folder as the project holds it, variables unresolved.
	 */
	public String getUnsubstitutedResourcePath() {
		return resourcePath;
	}

	public String getResourcePath() {
		// This is the ResourceUser getter, so callers see the converted folder. Passing that value
		// back through setResourcePath stores the converted form in place of the original.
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

	public Vector getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(Vector propertyList) {
		this.propertyList = propertyList;
	}

	public boolean getUseBuildProperties() {
		return useBuildProperties;
	}

	public void setUseBuildProperties(boolean useBuildProperties) {
		this.useBuildProperties = useBuildProperties;
	}

	/**
	 * The folder as the project holds it, variables unresolved.
	 */
	public String getUnsubstitutedBuildPropertiesPath() {
		return buildPropertiesPath;
	}

	public String getBuildPropertiesPath() {
		// As with the resource folder, the converted value is returned, while the stored value is
		// kept as set.
		return FileUtil.convertToOsAppropriateSeparators(buildPropertiesPath);
	}

	public void setBuildPropertiesPath(String buildPropertiesPath) {
		this.buildPropertiesPath = buildPropertiesPath;
	}

	public String getBuildPropertiesName() {
		return buildPropertiesName;
	}

	public void setBuildPropertiesName(String buildPropertiesName) {
		this.buildPropertiesName = buildPropertiesName;
	}

	/**
	 * Delegates entirely to ZipToUtility and passes the build's conditionals on unchanged. Nothing
	 * is written by this class itself.
	 */
	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		ZipToUtility.antRunnerZipTo(this, getInstaller(), out, conditionals);
	}
}
