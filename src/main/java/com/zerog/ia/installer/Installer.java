package com.zerog.ia.installer;

import java.io.File;
import java.util.Vector;

import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.registry.UUID;

/**
 * The root of a project: the product it installs, the actions that run before and after the
 * install, and, as its visual children, what it installs.
 */
public class Installer extends InstallPiece {

	public static String defaultPanelImagePath = "com/zerog/ia/installer/images/";
	public static String defaultPanelImageName = "install.png";

	private static String scriptBuildInfo;

	public Vector installSets = new Vector();
	public Vector installBundles = new Vector();
	public Vector billboards = new Vector();

	private InstallerInfoData installerInfoData = new InstallerInfoData();
	private MaintModeConfigs maintModeConfigs = new MaintModeConfigs();
	private Vector preInstallActions = new Vector();
	private Vector postInstallActions = new Vector();
	private boolean isMergeModule;
	private boolean responseFileEnabled;
	private int[] sourceScriptVersion = new int[3];
	private byte[] authorization = new byte[0];
	private File projectFile;
	private Object externalPropertySaver;
	private UUID productID;
	private Vector uninstallCategories = new Vector();
	private boolean restartForRollback;
	private boolean enableWOW64Uninstall;
	private boolean notUpdateGlobalRegistry;

	public Installer() {
		setInstaller(this);
	}

	public static void setScriptBuildInfo(String info) {
		scriptBuildInfo = info;
	}

	public static String getScriptBuildInfo() {
		return scriptBuildInfo;
	}

	public void setSourceScriptVersion(int major, int minor, int revision) {
		sourceScriptVersion = new int[] {major, minor, revision};
	}

	public void setAuthorization(byte[] authorization) {
		this.authorization = authorization;
	}

	public void setProjectFile(File projectFile) {
		this.projectFile = projectFile;
	}

	public File getProjectFile() {
		return projectFile;
	}

	/**
	 * The designer's keeper of properties stored outside the project, if one was set.
	 */
	public Object getExternalPropertySaver() {
		return externalPropertySaver;
	}

	public void setExternalPropertySaver(Object saver) {
		externalPropertySaver = saver;
	}

	public boolean getIsMergeModule() {
		return isMergeModule;
	}

	public void setIsMergeModule(boolean b) {
		isMergeModule = b;
	}

	public InstallerInfoData getInstallerInfoData() {
		return installerInfoData;
	}

	public void setInstallerInfoData(InstallerInfoData data) {
		installerInfoData = data;
	}

	public MaintModeConfigs getMaintModeConfigs() {
		return maintModeConfigs;
	}

	public void setMaintModeConfigs(MaintModeConfigs configs) {
		maintModeConfigs = configs;
	}

	public Vector getPreInstallActions() {
		return preInstallActions;
	}

	public void setPreInstallActions(Vector v) {
		preInstallActions = v;
	}

	public Vector getPostInstallActions() {
		return postInstallActions;
	}

	public void setPostInstallActions(Vector v) {
		postInstallActions = v;
	}

	public boolean getResponseFileEnabled() {
		return responseFileEnabled;
	}

	public void setResponseFileEnabled(boolean b) {
		responseFileEnabled = b;
	}

	/**
	 * Ends the installer: writes the response file when one is recorded, then exits with code.
	 */
	public void exit(int code) {
		try {
			ReplayVariableManager.getInstance().write();
		} catch (Exception e) {
			System.err.println("Unable to write the response file: " + e);
		}
		System.exit(code);
	}

	public String getVisualNameSelf() {
		return String.valueOf(installerInfoData.getProductName());
	}

	public void setProductID(UUID productID) {
		this.productID = productID;
	}

	/**
	 * The product's identifier in the install registry; a new one when the project names none.
	 */
	public UUID getProductID() {
		if (productID == null) {
			productID = UUID.fromString(java.util.UUID.randomUUID().toString());
		}
		return productID;
	}

	/**
	 * Adds a step of the uninstall (an UninstallCategory), run in the order added.
	 */
	public void addUninstallCategory(Action category) {
		category.setInstaller(this);
		uninstallCategories.addElement(category);
	}

	public Vector getUninstallCategories() {
		return uninstallCategories;
	}

	/**
	 * The feature with that short name, or null.
	 */
	public InstallBundle getFeature(String shortName) {
		for (int i = 0; i < installBundles.size(); i++) {
			InstallBundle bundle = (InstallBundle)installBundles.elementAt(i);
			if (shortName != null && shortName.equals(bundle.getShortName())) {
				return bundle;
			}
		}
		return null;
	}

	public void setRestartForRollback(boolean b) {
		restartForRollback = b;
	}

	/**
	 * Whether an uninstall run as a rollback restarts the machine unless the user said no.
	 */
	public boolean isRestartForRollback() {
		return restartForRollback;
	}

	public void setEnableWOW64Uninstall(boolean b) {
		enableWOW64Uninstall = b;
	}

	/**
	 * Whether the uninstall keeps 64-bit Windows' redirection of 32-bit programs.
	 */
	public boolean isEnableWOW64Uninstall() {
		return enableWOW64Uninstall;
	}

	public void setNotUpdateGlobalRegistry(boolean b) {
		notUpdateGlobalRegistry = b;
	}

	/**
	 * Whether the uninstall leaves the install registry as it was.
	 */
	public boolean getNotUpdateGlobalRegistry() {
		return notUpdateGlobalRegistry;
	}
}
