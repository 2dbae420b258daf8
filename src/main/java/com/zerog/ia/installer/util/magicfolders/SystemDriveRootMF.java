package com.zerog.ia.installer.util.magicfolders;

import java.io.File;

/**
 * The root of the system drive: C:\ (or where SystemDrive says) on Windows, / elsewhere.
 */
public class SystemDriveRootMF extends MagicFolder {

	public SystemDriveRootMF() {
		super(System.getenv("SystemDrive") != null ? System.getenv("SystemDrive") + File.separator : File.separator);
	}
}
