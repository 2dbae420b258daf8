package com.zerog.ia.installer.util.magicfolders;

/**
 * The destination of what is not to be installed.
 */
public class DoNotInstallMF extends MagicFolder {

	public DoNotInstallMF() {
		super("");
	}
}
