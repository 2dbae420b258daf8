package com.zerog.ia.installer;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;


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
}
