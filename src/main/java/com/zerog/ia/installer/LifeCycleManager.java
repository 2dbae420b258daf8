package com.zerog.ia.installer;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

import com.zerog.ia.installer.util.VariableManager;

import unnamed.InstallerModeController;
import unnamed.MediaSpanUtil;
import unnamed.PlatformUtil;
import unnamed.RestartPolicy;
import unnamed.ZeroGXMLScriptReader;

/**
 * The installer's life cycle: its start reads the command line, loads the installer's script
 * from the installer's folder and runs it in the mode chosen.
 */
public class LifeCycleManager {

	/**
	 * Whether the VM can show graphics.
	 */
	public static boolean p = !GraphicsEnvironment.isHeadless();

	/**
	 * The installer's folder: the one holding InstallScript.iap_xml and Disk1.
	 */
	public static String q;

	/**
	 * Whether the install phase is running.
	 */
	public static boolean sharedFlag;

	private static Installer installer;

	public static boolean isMergeModule() {
		return installer != null && installer.getIsMergeModule();
	}

	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	/**
	 * The folder of the program named in sea_loc when there is one, else the working directory.
	 */
	private static String findInstallerDirectory() {
		File cwd = new File(System.getProperty("user.dir"));
		if (MediaSpanUtil.findSeaLocFile(cwd.getAbsolutePath()) != null) {
			File launcher = MediaSpanUtil.readSeaLocFile(cwd);
			if (launcher != null && launcher.getParentFile() != null) {
				return launcher.getParentFile().getAbsolutePath();
			}
		}
		return cwd.getAbsolutePath();
	}

	public static void main(String[] args) {
		q = findInstallerDirectory();
		InstallerModeController.processCommandLine(args);
		File script = new File(q, "InstallScript.iap_xml");
		installer = ZeroGXMLScriptReader.loadInstallerFile(script);
		if (installer == null) {
			System.err.println("Unable to load the installer's script: " + script);
			System.exit(1000);
		}
		Properties settings = InstallerModeController.getSettings();
		for (Enumeration e = settings.keys(); e.hasMoreElements();) {
			String name = (String)e.nextElement();
			VariableManager.getInstance().setVariable(name, settings.getProperty(name));
		}
		AAMgrBase manager = AAMgrBase.getInstance();
		if (manager instanceof AAMgr) {
			((AAMgr)manager).initialize(installer);
		} else {
			((ConsoleBasedAAMgr)manager).initialize(installer);
		}
		manager.runInstall();
	}

	/**
	 * Where a managed uninstall's uninstaller is (see InstallerModeController.isManagedUninstall).
	 */
	public static String uninstallerPath;

	/**
	 * Whether the program may not ask for a restart: the uninstaller's neverRestarts setting.
	 */
	public static boolean isRestartSuppressed() {
		return RestartPolicy.getInstance().isNeverRestarts();
	}

	/**
	 * Whether the file registry's commit waits until the program exits, as on the package-tracking
	 * Unix platforms.
	 */
	public static boolean au() {
		return PlatformUtil.IS_SP_UNIX;
	}

}
