package com.zerog.ia.installer;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.hosts.OSHost;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.util.IAResourceBundle;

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
	private Object buildSettings;
	private String inputLanguage;
	private Vector suiteObjects = new Vector();
	private Vector classpath = new Vector();
	private Vector tags = new Vector();
	private Vector dimReferences = new Vector();
	private InstallPiece uninstaller;
	private boolean saveDirty;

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

	/**
	 * The project's build settings (a BuildSettings); plain ones unless the project gives them.
	 */
	public Object getBuildSettings() {
		if (buildSettings == null) {
			buildSettings = new BuildSettings();
		}
		return buildSettings;
	}

	public void setBuildSettings(Object settings) {
		buildSettings = settings;
	}

	/**
	 * The language the project was written in.
	 */
	public String getInputLanguage() {
		return inputLanguage;
	}

	public void setInputLanguage(String language) {
		inputLanguage = language;
	}

	/**
	 * Records a project merged into this one.
	 */
	public void addProject(Project project) {
		suiteObjects.addElement(project);
	}

	public Vector getSuiteObjects() {
		return suiteObjects;
	}

	public Vector getClasspath() {
		return classpath;
	}

	public void setClasspath(Vector v) {
		classpath = v;
	}

	public Vector getTags() {
		return tags;
	}

	public void setTags(Vector v) {
		tags = v;
	}

	public Vector getDIMReferences() {
		return dimReferences;
	}

	public void setDIMReferences(Vector v) {
		dimReferences = v;
	}

	/**
	 * The piece that installs the uninstaller, if the project has one.
	 */
	public InstallPiece getUninstaller() {
		return uninstaller;
	}

	public void setUninstaller(InstallPiece piece) {
		uninstaller = piece;
	}

	/**
	 * The host of the visual tree that holds the magic folders' ghost directories; made when
	 * the project has none yet.
	 */
	public OSHost getOSHost() {
		for (int i = 0; i < getVisualChildrenVector().size(); i++) {
			if (getVisualChildrenVector().elementAt(i) instanceof OSHost) {
				return (OSHost)getVisualChildrenVector().elementAt(i);
			}
		}
		OSHost host = new OSHost();
		host.setInstaller(this);
		addVisualChild(host);
		return host;
	}

	/**
	 * The first install set among the installer's install children; a Typical one is made when there is none.
	 */
	public InstallSet getDefaultInstallSet() {
		for (Enumeration e = getInstallChildren(); e.hasMoreElements();) {
			Object child = e.nextElement();
			if (child instanceof InstallSet) {
				return (InstallSet)child;
			}
		}
		InstallSet set = new InstallSet();
		set.setInstallSetName(IAResourceBundle.getValue("InstallSet.typical.installSetName"));
		set.setInstaller(this);
		addVisualChild(set);
		addInstallChild(set);
		return set;
	}

	/**
	 * Marks the project changed since it was opened.
	 */
	public void setDirtyFlags() {
		saveDirty = true;
	}

	public boolean isSaveDirty() {
		return saveDirty;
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
}
