package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;

/**
 * An i5/OS action that works on a directory of the IBM i host's integrated file system.
 */
public class i5OSIFS extends i5OSActionServiceImpl {

	private String ifsDirectory = "";

	public static String[] getSerializableProperties() {
		return new String[] {"ifsDirectory"};
	}

	public String getIfsDirectory() {
		return ifsDirectory;
	}

	public void setIfsDirectory(String ifsDirectory) {
		this.ifsDirectory = ifsDirectory;
	}
}
