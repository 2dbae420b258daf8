/*
 * Runs the install phase by first opening a fresh list of what the install makes. It then walks
 * the installer's visual tree depth first and finally writes the uninstaller folder with a
 * properties file, a copy of the install script and that list. Actions below add to the list
 * through the static record method, which only records while a phase is running.
 */
package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.installpanels.InstallProgressActionPanel;
import com.zerog.ia.installer.uninstall.DescriptorList;

import unnamed.DebugLog;
import unnamed.PlatformUtil;
import unnamed.UninstallRegistryHook;

/**
 * The install phase: runs the installer's visual tree, parents before children, skipping every
 * piece whose rules fail together with what lies below it. A fatal error ends the phase.
 */
public class InstallProgressAction extends ProgressPanelAction {
	public IAStatus installSelf() {
		IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
		String installDir = PlatformUtil.getUninstallerDir();
		// The list must exist before the walk, because record drops entries while it is null.
		installed = new DescriptorList(getInstaller().getProductID(), installDir);
		installChildren(getInstaller(), status);
		try {
			leaveUninstaller(new File(installDir));
		} catch (Exception e) {
			status.addMessage("Unable to leave the uninstaller in " + installDir + ": " + e, IAStatus.NONFATAL_ERROR);
		}
		// Clearing the list ends recording, so record calls made after the phase are ignored.
		installed = null;
		return status;
	}

	protected ZGInstallPanelProxy createPanel() {
		return new InstallProgressActionPanel(this);
	}

	private void installChildren(InstallPiece parent, IAStatus status) {
		Vector children = parent.getVisualChildrenVector();
		// The walk stops at the first fatal status merged in, while nonfatal errors and caught
		// Throwables let it go on.
		for (int i = 0; i < children.size() && status.getStatus() != IAStatus.FATAL_ERROR; i++) {
			InstallPiece piece = (InstallPiece)children.elementAt(i);
			// A piece whose rules fail is skipped together with its whole subtree, since the
			// recursion below is not reached.
			if (!piece.checkRulesSelf(null)) {
				continue;
			}
			if (piece instanceof Action) {
				DebugLog.log("Installing: " + piece);
				try {
					status.merge(((Action)piece).installSelf());
				} catch (Throwable t) {
					status.addMessage(piece + ": " + t, IAStatus.NONFATAL_ERROR);
				}
			}
			// Children are walked even when the piece is not an Action, so plain pieces can group
			// installable ones.
			installChildren(piece, status);
		}
	}


	public static final String SCRIPT_NAME = "InstallScript.iap_xml";

	private static DescriptorList installed;

	/**
	 * Records that the running install phase made the path, for the uninstall service of class
	 * type to remove.
	 */
	public static void record(String type, String path) {
		if (installed != null) {
			installed.addEntry(type, path);
		}
	}

	private void leaveUninstaller(File dir) throws Exception {
		dir.mkdirs();
		Properties p = new Properties();
		p.setProperty("uninstallerDirDepth", "0");
		p.setProperty("userInstallDir", dir.getAbsolutePath());
		p.setProperty("product_id", getInstaller().getProductID().toString());
		OutputStream out = new FileOutputStream(new File(dir, "uninstaller.properties"));
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
		CopyFile.a(new File(LifeCycleManager.q, SCRIPT_NAME), new File(dir, SCRIPT_NAME));
		// The list is written last, and an exception in an earlier step leaves it unwritten, which
		// installSelf reports as a nonfatal error.
		installed.write(new File(dir, UninstallRegistryHook.REGISTRY_NAME));
	}

}
