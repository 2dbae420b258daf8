package com.zerog.util.nativelib.macos;

import java.io.File;

/**
 * A file on the Mac, which can go to the user's trash when it can't be removed.
 */
public class MacFile extends File {

	public MacFile(String path) {
		super(path);
	}

	public boolean moveToTrash() {
		return renameTo(new File(new File(System.getProperty("user.home"), ".Trash"), getName()));
	}
}
