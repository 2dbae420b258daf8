package com.zerog.ia.installer.util.magicfolders;

import java.util.Hashtable;

import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.script.ScriptObject;

import unnamed.PlatformUtil;

/**
 * A destination folder known by a number (its factory ID) rather than by a path, so that a
 * project names "the install folder" and the installer finds where that is. Some folders are
 * also an installer variable, such as USER_INSTALL_DIR.
 */
public class MagicFolder extends ScriptObject {

	public static final int PROGRAMS = 1;
	public static final int INSTALL_DIR = 150;
	public static final int SHORTCUTS = 151;
	public static final int SYSTEM_DRIVE_ROOT = 157;
	public static final int DO_NOT_INSTALL = 993;

	private static final Hashtable folders = new Hashtable();
	private static final Hashtable variables = new Hashtable();
	private static boolean initializePaths = true;

	static {
		variables.put("USER_INSTALL_DIR", Integer.valueOf(INSTALL_DIR));
		variables.put("USER_SHORTCUTS", Integer.valueOf(SHORTCUTS));
	}

	private String path;
	private int id;

	public MagicFolder() {
	}

	public MagicFolder(String path) {
		this.path = path;
	}

	/**
	 * The one folder with that factory ID.
	 */
	public static synchronized MagicFolder get(int factoryID) {
		Integer key = Integer.valueOf(factoryID);
		MagicFolder mf = (MagicFolder)folders.get(key);
		if (mf == null) {
			switch (factoryID) {
				case INSTALL_DIR:
					mf = new InstallDirMF();
					break;
				case SHORTCUTS:
					mf = new ShortcutsMF();
					break;
				case SYSTEM_DRIVE_ROOT:
					mf = new SystemDriveRootMF();
					break;
				case DO_NOT_INSTALL:
					mf = new DoNotInstallMF();
					break;
				case PROGRAMS:
					mf = new MagicFolder(PlatformUtil.isWindows ? "C:\\Program Files" : "/opt");
					break;
				default:
					mf = new MagicFolder("");
			}
			mf.id = factoryID;
			folders.put(key, mf);
		}
		return mf;
	}

	/**
	 * The folder that is the named variable, or null.
	 */
	public static MagicFolder getByVariable(String name) {
		Integer id = (Integer)variables.get(name);
		return id == null ? null : get(id.intValue());
	}

	/**
	 * Whether folders may resolve their paths yet; the uninstaller holds this off until it has
	 * read where the product was installed.
	 */
	public static boolean canResolvePaths() {
		return initializePaths;
	}

	public static void setInitializePaths(Object installer, boolean initialize) {
		initializePaths = initialize;
	}

	/**
	 * The folder's factory ID.
	 */
	public int getId() {
		return id;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path == null ? "" : VariableManager.getInstance().substitute(path);
	}

	public String toString() {
		return getPath();
	}
}
