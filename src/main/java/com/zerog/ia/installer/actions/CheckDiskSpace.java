package com.zerog.ia.installer.actions;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.installpanels.CheckDiskSpacePanel;
import com.zerog.ia.installer.util.VariableManager;

import unnamed.MediaSpanUtil;

/**
 * Checks that the install folder's disk has room for what the installer installs (its
 * resources unpacked, and the virtual machine it brings). Its panel shows only when it has not.
 */
public class CheckDiskSpace extends InstallPanelAction {

	private InstallPiece installSet;
	private long vmSize;

	public CheckDiskSpace(InstallPiece installSet, long vmSize) {
		this.installSet = installSet;
		this.vmSize = vmSize;
	}

	public void setInstallSet(InstallPiece installSet) {
		this.installSet = installSet;
	}

	/**
	 * The bytes the install needs.
	 */
	public long getRequiredSpace() {
		long required = vmSize;
		try {
			ZipFile resources = new ZipFile(MediaSpanUtil.resourceFile(LifeCycleManager.q, 1, 1));
			try {
				for (Enumeration e = resources.entries(); e.hasMoreElements();) {
					required += Math.max(0, ((ZipEntry)e.nextElement()).getSize());
				}
			} finally {
				resources.close();
			}
		} catch (Exception e) {
			// no resources: nothing more to unpack
		}
		return required;
	}

	/**
	 * The bytes free on the disk of the install folder (of its nearest existing parent).
	 */
	public long getAvailableSpace() {
		File dir = new File(VariableManager.getInstance().substitute("$USER_INSTALL_DIR$")).getAbsoluteFile();
		while (dir != null && !dir.exists()) {
			dir = dir.getParentFile();
		}
		return dir == null ? 0 : dir.getUsableSpace();
	}

	public boolean isEnoughDiskSpace() {
		return getAvailableSpace() >= getRequiredSpace();
	}

	protected ZGInstallPanelProxy createPanel() {
		return new CheckDiskSpacePanel(this);
	}
}
