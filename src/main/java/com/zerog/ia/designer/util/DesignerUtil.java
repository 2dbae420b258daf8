package com.zerog.ia.designer.util;

/**
 * Helpers of the designer.
 */
public class DesignerUtil {

	public static boolean isImage(String fileName) {
		return fileName.toLowerCase().matches(".*\\.(gif|jpe?g|png|bmp)");
	}

	public static boolean isCodeArchive(String fileName) {
		return fileName.toLowerCase().matches(".*\\.(jar|zip)");
	}
}
