/*
 * At build time, passes the writing of this action and its tar archive into the installer to
 * ZipToUtility.
 */
package com.zerog.ia.installer.actions;

import java.util.Hashtable;

import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.resources.ZGBuildOutputStream;

/**
 * Expands a tar archive.
 */
public class ExpandTarArchive extends ExpandFile {

	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		// The utility alone writes this action; no super.zipTo call follows.
		ZipToUtility.expandTarArchiveZipTo(this, getInstaller(), out, conditionals);
	}
}
