package com.zerog.ia.installer.util.magicfolders;

/**
 * The folder the product installs into: $USER_INSTALL_DIR$. By default it is the product's
 * folder (magicFolderPath) in the platform's programs folder.
 */
public class InstallDirMF extends CustomizableMF {

	public InstallDirMF() {
		super(MagicFolder.get(PROGRAMS));
	}

	public MagicFolder getMagicFolder() {
		return magicFolder;
	}
}
