package com.zerog.ia.installer.actions;

import java.util.Hashtable;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.Action;
import com.zerog.resources.ZGBuildOutputStream;

/**
 * Installs the update client, a file of the project for each of Windows, Unix and Mac OS X.
 */
public class PowerUpdateClient extends Action {

	private String windowsSourcePath;
	private String windowsSourceName;
	private String unixSourcePath;
	private String unixSourceName;
	private String macSourcePath;
	private String macSourceName;

	/**
	 * The folder as the project holds it, variables unresolved.
	 */
	public String getRawWindowsSourcePath() {
		return windowsSourcePath;
	}

	public String getWindowsSourcePath() {
		return FileUtil.convertToOsAppropriateSeparators(windowsSourcePath);
	}

	public void setWindowsSourcePath(String windowsSourcePath) {
		this.windowsSourcePath = windowsSourcePath;
	}

	public String getWindowsSourceName() {
		return windowsSourceName;
	}

	public void setWindowsSourceName(String windowsSourceName) {
		this.windowsSourceName = windowsSourceName;
	}

	/**
	 * The folder as the project holds it, variables unresolved.
	 */
	public String getRawUnixSourcePath() {
		return unixSourcePath;
	}

	public String getUnixSourcePath() {
		return FileUtil.convertToOsAppropriateSeparators(unixSourcePath);
	}

	public void setUnixSourcePath(String unixSourcePath) {
		this.unixSourcePath = unixSourcePath;
	}

	public String getUnixSourceName() {
		return unixSourceName;
	}

	public void setUnixSourceName(String unixSourceName) {
		this.unixSourceName = unixSourceName;
	}

	/**
	 * The folder as the project holds it, variables unresolved.
	 */
	public String getRawMacSourcePath() {
		return macSourcePath;
	}

	public String getMacSourcePath() {
		return FileUtil.convertToOsAppropriateSeparators(macSourcePath);
	}

	public void setMacSourcePath(String macSourcePath) {
		this.macSourcePath = macSourcePath;
	}

	public String getMacSourceName() {
		return macSourceName;
	}

	public void setMacSourceName(String macSourceName) {
		this.macSourceName = macSourceName;
	}

	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		ZipToUtility.powerUpdateClientZipTo(this, getInstaller(), out, conditionals);
	}
}
