package com.zerog.ia.installer.actions;

import java.util.Hashtable;

import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.FileAction;
import com.zerog.resources.ZGBuildOutputStream;

/**
 * Expands an archive: with source file type 0 a file of the project, with 1 a file already on
 * the target (existingFilePath).
 */
public class ExpandFile extends FileAction {

	private int sourceFileType;
	private String existingFilePath;

	public int getSourceFileType() {
		return sourceFileType;
	}

	public void setSourceFileType(int sourceFileType) {
		this.sourceFileType = sourceFileType;
	}

	public String getExistingFilePath() {
		return existingFilePath;
	}

	public void setExistingFilePath(String existingFilePath) {
		this.existingFilePath = existingFilePath;
	}

	/**
	 * Whether expanding needs the StuffIt Expander preference files (a StuffIt archive).
	 */
	public boolean needsExpanderPreferences() {
		String name = getSourceName().toLowerCase();
		return name.endsWith(".sit") || name.endsWith(".sitx");
	}

	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		ZipToUtility.expandFileZipTo(this, getInstaller(), out, conditionals);
	}

}
