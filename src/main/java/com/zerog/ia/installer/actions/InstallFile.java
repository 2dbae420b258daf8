package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.uninstall.UninstallService;
import com.zerog.resources.ZGBuildOutputStream;

import unnamed.BuildFileUtil;
import unnamed.MediaSpanUtil;
import unnamed.UninstallSortComparator;

/**
 * Installs one file of the project: the build put it in the installer's resources
 * (Disk1/InstData/Resource1.zip) under its archive path, and this copies it to its destination.
 */
public class InstallFile extends FileAction implements UninstallService {

	public IAStatus installSelf() {
		IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
		File target = new File(getDestinationPath());
		String entryName = BuildFileUtil.getArchivePath(getSourcePath(), getSourceName());
		try {
			ZipFile resources = new ZipFile(MediaSpanUtil.resourceFile(LifeCycleManager.q, 1, 1));
			try {
				ZipEntry entry = resources.getEntry(entryName);
				if (entry == null) {
					status.addMessage("The installer holds no " + entryName, IAStatus.NONFATAL_ERROR);
					return status;
				}
				target.getParentFile().mkdirs();
				InputStream in = resources.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					LifeCycleManager.copyStream(in, out);
				} finally {
					out.close();
					in.close();
				}
				if (entry.getTime() != -1) {
					target.setLastModified(entry.getTime());
				}
				InstallProgressAction.record(InstallFile.class.getName(), target.getAbsolutePath());
			} finally {
				resources.close();
			}
		} catch (Exception e) {
			status.addMessage("Unable to install " + target + ": " + e, IAStatus.NONFATAL_ERROR);
		}
		return status;
	}

	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		ZipToUtility.installFileZipTo(this, getInstaller(), out, conditionals);
		super.zipTo(out, conditionals);
	}

	/**
	 * Removes the file the uninstall string ("<number> <path>") names; returns it when it is
	 * still there.
	 */
	public String[] uninstall(String uninstallString) {
		File file = new File(uninstallString.substring(uninstallString.indexOf(' ') + 1));
		return file.delete() || !file.exists() ? null : new String[] {file.getPath()};
	}

	/**
	 * Files go in the reverse order of their install.
	 */
	public int getUninstallSortType() {
		return 1;
	}

	public UninstallSortComparator createSortComparisonObject() {
		return null;
	}

}
