package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;

/**
 * An i5/OS action that puts the files of a project folder on the IBM i host.
 */
public class i5OSFiles extends i5OSActionServiceImpl {

	private String sourceFileDir = "";

	public static String[] getSerializableProperties() {
		return new String[] {"sourceFileDir"};
	}

	public String getSourceFileDir() {
		return sourceFileDir;
	}

	public void setSourceFileDir(String sourceFileDir) {
		this.sourceFileDir = sourceFileDir;
	}
}
