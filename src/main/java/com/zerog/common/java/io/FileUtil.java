package com.zerog.common.java.io;

import java.io.File;

import unnamed.PlatformUtil;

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


	/**
	 * The file name with the platform's separators, without doubled or trailing ones; null stays
	 * null.
	 */
	public static String normalizeFileName(String name) {
		return PlatformUtil.normalizePath(name);
	}

}
