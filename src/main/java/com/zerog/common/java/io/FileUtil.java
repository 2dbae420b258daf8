package com.zerog.common.java.io;

import unnamed.PlatformUtil;

/**
 * Helpers for file names.
 */
public class FileUtil {

	/**
	 * The file name with the platform's separators, without doubled or trailing ones; null stays
	 * null.
	 */
	public static String normalizeFileName(String name) {
		return PlatformUtil.normalizePath(name);
	}
}
