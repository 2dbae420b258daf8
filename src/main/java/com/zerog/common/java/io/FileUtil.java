package com.zerog.common.java.io;

import java.io.File;

/**
 * File path helpers.
 */
public class FileUtil {

	/**
	 * The path with each / or \ written as this platform's separator; null stays null.
	 */
	public static String convertToOsAppropriateSeparators(String path) {
		return path == null ? null : path.replace('\\', '/').replace('/', File.separatorChar);
	}
}
