package com.zerog.ia.installer;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.hosts.InstallHost;
import com.zerog.ia.installer.hosts.OSHost;
import com.zerog.ia.installer.util.Help;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.registry.UUID;
import com.zerog.util.IAResourceBundle;

/**
 * The root of a project: the product it installs, the actions that run before and after the
 * install, and, as its visual children, what it installs.
 */
public class Installer extends InstallPiece implements InstallHost {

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
	private String inputLanguage;
	private Vector classpath = new Vector();
	private Vector tags = new Vector();
	private Vector dimReferences = new Vector();
	private InstallPiece uninstaller;
	private InstallFrameConfigurator installFrameConfigurator = new InstallFrameConfigurator();
	private Vector installHosts = new Vector();
	private InstallPiece setToInstall;
	private Vector installLabels = new Vector();
	private Help help = new Help();
	private boolean useInstallerHelp;
	private boolean contextualHelp;
	private boolean htmlHelp;
	private boolean cancelButtonEnabledDuringInstall;
	private boolean uninstallerNeedsRestart;
	private String panelImagePath = defaultPanelImagePath;
	private String panelImageName = defaultPanelImageName;
	private int installProgressImageOption;
	private String installProgressImagePath = defaultPanelImagePath;
	private String installProgressImageName = defaultPanelImageName;
	private int installProgressLabelOption;
	private int installProgressLabelIndex;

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
	 * Marks the project changed since it was saved and since it was built.
	 */
	public void setDirtyFlags() {
		setSaveDirty(true);
		setBuildDirty(true);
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

	public static String getIACopyright() {
		return "Installer builder";
	}

	/**
	 * When the installer was built, or today for one built without that fact.
	 */
	public static String getDateString() {
		return DateFormat.getDateInstance(DateFormat.LONG).format(new Date());
	}

	public InstallFrameConfigurator getInstallFrameConfigurator() {
		return installFrameConfigurator;
	}

	public void setInstallFrameConfigurator(InstallFrameConfigurator configurator) {
		installFrameConfigurator = configurator;
	}

	/**
	 * The pre-install actions are read from the project in order.
	 */
	public void addPreInstallAction(InstallPiece piece) {
		preInstallActions.addElement(piece);
	}

	public void addPostInstallAction(InstallPiece piece) {
		postInstallActions.addElement(piece);
	}

	/**
	 * The machines the installer installs onto: this machine, which holds the installer's tree.
	 */
	public Vector getInstallHosts() {
		if (installHosts.isEmpty()) {
			installHosts.addElement(this);
		}
		return installHosts;
	}

	public boolean hasContent() {
		return !getVisualChildrenVector().isEmpty();
	}

	/**
	 * The installer runs only where its own rules hold; elsewhere it says so and ends.
	 */
	public void checkInstallerRules() {
		if (!checkRulesSelf(null)) {
			System.err.println("This installer does not run on this system.");
			exit(3);
		}
	}

	/**
	 * Picks the first install set whose rules hold.
	 */
	public void checkRulesAndSetDefaultInstallSet() {
		setToInstall = null;
		for (int i = 0; installSets != null && i < installSets.size() && setToInstall == null; i++) {
			InstallPiece set = (InstallPiece)installSets.elementAt(i);
			if (set.checkRulesSelf(null)) {
				setToInstall = set;
			}
		}
	}

	public InstallPiece getSetToInstall() {
		return setToInstall;
	}

	/**
	 * The bytes of the virtual machine the installer brings along; none.
	 */
	public long vmSize() {
		return 0;
	}

	/**
	 * Notes for the uninstaller whether the install asked to restart the system.
	 */
	public void maybeInformUninstallerOfNeedToRestart() {
		uninstallerNeedsRestart = "YES".equalsIgnoreCase(VariableManager.getInstance().substitute("$RESTART_NEEDED$"));
	}

	public boolean getUninstallerNeedsRestart() {
		return uninstallerNeedsRestart;
	}

	/**
	 * 1 when the installer installs the virtual machine it brings along.
	 */
	public int getBundledJREInstall() {
		return 0;
	}

	public Vector getOrderedInstallLabels() {
		return installLabels;
	}

	public void addInstallLabel(String label) {
		installLabels.addElement(label);
	}

	public Help getHelp() {
		return help;
	}

	public void setHelp(Help help) {
		this.help = help;
	}

	public boolean getUseInstallerHelp() {
		return useInstallerHelp;
	}

	public void setUseInstallerHelp(boolean b) {
		useInstallerHelp = b;
	}

	/**
	 * Whether each panel has its own help rather than the installer's.
	 */
	public boolean getContextualHelp() {
		return contextualHelp;
	}

	public void setContextualHelp(boolean b) {
		contextualHelp = b;
	}

	public boolean getHtmlHelp() {
		return htmlHelp;
	}

	public void setHtmlHelp(boolean b) {
		htmlHelp = b;
	}

	public boolean isCancelButtonEnabledDuringInstall() {
		return cancelButtonEnabledDuringInstall;
	}

	public void setCancelButtonEnabledDuringInstall(boolean b) {
		cancelButtonEnabledDuringInstall = b;
	}

	public String getPanelImagePath() {
		return FileUtil.convertToOsAppropriateSeparators(panelImagePath);
	}

	public void setPanelImagePath(String path) {
		panelImagePath = path;
	}

	public String getPanelImageName() {
		return panelImageName;
	}

	public void setPanelImageName(String name) {
		panelImageName = name;
	}

	/**
	 * 0 no image beside the install progress, 1 the panel image, 2 an image of its own.
	 */
	public int getInstallProgressImageOption() {
		return installProgressImageOption;
	}

	public void setInstallProgressImageOption(int option) {
		installProgressImageOption = option;
	}

	public String getInstallProgressImagePath() {
		return FileUtil.convertToOsAppropriateSeparators(installProgressImagePath);
	}

	public void setInstallProgressImagePath(String path) {
		installProgressImagePath = path;
	}

	public String getInstallProgressImageName() {
		return installProgressImageName;
	}

	public void setInstallProgressImageName(String name) {
		installProgressImageName = name;
	}

	/**
	 * The install step the progress panel marks: 2 its own label index, 3 the one before.
	 */
	public int getInstallProgressLabelOption() {
		return installProgressLabelOption;
	}

	public void setInstallProgressLabelOption(int option) {
		installProgressLabelOption = option;
	}

	public int getInstallProgressLabelIndex() {
		return installProgressLabelIndex;
	}

	public void setInstallProgressLabelIndex(int index) {
		installProgressLabelIndex = index;
	}
	private BuildSettings buildSettings = new BuildSettings();
	private boolean supportsAWTUI;
	private boolean supportsSwingUI;
	private String userSplashPath = getDefaultUserSplashPath();
	private String userSplashName = getDefaultUserSplashName();
	private int fileModificationTimestampBehavior;
	private long fileModificationTimestamp = -1L;
	private InstallSet customInstallSet;
	private Vector uninstallPhaseActions = new Vector();
	private Vector suiteObjects = new Vector();
	private boolean saveDirty;
	private boolean buildDirty;

	public BuildSettings getBuildSettings() {
		return buildSettings;
	}

	/**
	 * Whether the installer has the AWT wizard; the project says so, none is assumed.
	 */
	public boolean getSupportsAWTUI() {
		return supportsAWTUI;
	}

	public void setSupportsAWTUI(boolean b) {
		supportsAWTUI = b;
	}

	public boolean getSupportsSwingUI() {
		return supportsSwingUI;
	}

	public void setSupportsSwingUI(boolean b) {
		supportsSwingUI = b;
	}

	/**
	 * The panel image's folder as the project holds it, variables unresolved.
	 */
	public String getRawPanelImagePath() {
		return panelImagePath;
	}

	public String getRawInstallProgressImagePath() {
		return installProgressImagePath;
	}

	public static String getDefaultUserSplashPath() {
		return defaultPanelImagePath;
	}

	public static String getDefaultUserSplashName() {
		return "splash.png";
	}

	public String getRawUserSplashPath() {
		return userSplashPath;
	}

	public String getUserSplashPath() {
		return FileUtil.convertToOsAppropriateSeparators(userSplashPath);
	}

	public void setUserSplashPath(String path) {
		userSplashPath = path;
	}

	public String getUserSplashName() {
		return userSplashName;
	}

	public void setUserSplashName(String name) {
		userSplashName = name;
	}

	/**
	 * The time the installed files get: 0 the time of the build, 1 the source file's, 2
	 * getFileModificationTimestamp.
	 */
	public int getFileModificationTimestampBehavior() {
		return fileModificationTimestampBehavior;
	}

	public void setFileModificationTimestampBehavior(int behavior) {
		fileModificationTimestampBehavior = behavior;
	}

	public long getFileModificationTimestamp() {
		return fileModificationTimestamp;
	}

	public void setFileModificationTimestamp(long time) {
		fileModificationTimestamp = time;
	}

	public boolean hasCustomInstallSet() {
		return customInstallSet != null;
	}

	public InstallSet getCustomInstallSet() {
		return customInstallSet;
	}

	public void setCustomInstallSet(InstallSet set) {
		customInstallSet = set;
	}

	/**
	 * The actions the uninstaller runs.
	 */
	public Vector getUninstallPhaseActions() {
		return uninstallPhaseActions;
	}

	public void setUninstallPhaseActions(Vector v) {
		uninstallPhaseActions = v;
	}

	/**
	 * The uninstaller's actions with every piece below them.
	 */
	public Vector getAllUninstallActions() {
		Vector all = new Vector();
		for (int i = 0; i < uninstallPhaseActions.size(); i++) {
			InstallPiece piece = (InstallPiece)uninstallPhaseActions.elementAt(i);
			all.addElement(piece);
			all.addAll(piece.getAllVisualChildren());
		}
		return all;
	}

	/**
	 * The projects merged into this one.
	 */
	public Vector getSuiteObjects() {
		return suiteObjects;
	}

	/**
	 * Marks the project as changed since it was saved.
	 */
	public void setSaveDirty(boolean b) {
		saveDirty = b;
	}

	/**
	 * Marks the project as changed since it was built.
	 */
	public void setBuildDirty(boolean b) {
		buildDirty = b;
	}
	private UUID productID;
	private Vector uninstallCategories = new Vector();
	private boolean restartForRollback;
	private boolean enableWOW64Uninstall;
	private boolean notUpdateGlobalRegistry;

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
