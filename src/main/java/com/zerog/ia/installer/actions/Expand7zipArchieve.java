/*
 * Behaves as ExpandFile except at build time, where zipTo calls ZipToUtility's 7-Zip routine
 * instead of the general expand routine.
 */
package com.zerog.ia.installer.actions;

import java.util.Hashtable;

import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.resources.ZGBuildOutputStream;

/**
 * Expands a 7-Zip archive.
 */
public class Expand7zipArchieve extends ExpandFile {

	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		ZipToUtility.expand7ZipArchiveZipTo(this, getInstaller(), out, conditionals);
	}
}
