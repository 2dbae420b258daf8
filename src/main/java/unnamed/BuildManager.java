package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CustomActionBase;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.zip.ZipCreator;

/**
 * The build tool: "build <project file> [options]" checks the project's resources and writes
 * the installer folder <working dir>/<project name>_Build_Output: InstallScript.iap_xml (the
 * project), Disk1/InstData/Resource1.zip (the project's files, the uninstaller's files),
 * InstData/customCode.jar (the custom code) and build_log.txt. The working dir is the project
 * file's folder unless -d names another. $IA_PROJECT_DIR$ is the project file's folder;
 * $IA_HOME$ and the other path variables are system properties of their names ($IA_HOME$
 * defaults to the folder the build runs in).
 */
public class BuildManager {

	private static Hashtable managers = new Hashtable();

	private Installer installer;
	private File buildTempDirectory;
	private Vector uninstallerFiles = new Vector();

	private BuildManager(Installer installer) {
		this.installer = installer;
	}

	/**
	 * The manager of the installer's build.
	 */
	public static BuildManager getBuildManager(Installer installer) {
		BuildManager manager = (BuildManager)managers.get(installer);
		if (manager == null) {
			manager = new BuildManager(installer);
			managers.put(installer, manager);
		}
		return manager;
	}

	public BuildSettings getBuildSettings() {
		return installer.getBuildSettings();
	}

	/**
	 * A folder for the files the build makes on its way, removed after the build.
	 */
	public File getBuildTempDirectory() throws IOException {
		if (buildTempDirectory == null) {
			buildTempDirectory = Files.createTempDirectory("build").toFile();
		}
		return buildTempDirectory;
	}

	/**
	 * The build home's templates: the runtime jars the custom code takes.
	 */
	public File getTemplatesDirectory() {
		return new File(BuildFileUtil.getInstallerHome(), "templates");
	}

	/**
	 * Files the uninstaller takes beside its actions' files, in uninstallerResources.zip.
	 */
	public Vector getUninstallerFiles() {
		return uninstallerFiles;
	}

	/**
	 * A file for the uninstaller and its folder in uninstallerResources.zip ("" for the entry
	 * name of its own path).
	 */
	public static class UninstallerFile {

		private File file;
		private String archivePath;

		public UninstallerFile(File file, String archivePath) {
			this.file = file;
			this.archivePath = archivePath;
		}

		public File getFile() {
			return file;
		}

		public String getArchivePath() {
			return archivePath;
		}
	}

	public static void main(String[] args) {
		File project = null;
		File workingDir = null;
		Vector options = new Vector();
		for (int i = 0; i < args.length; i++) {
			if ("-?".equals(args[i])) {
				project = null;
				break;
			} else if ("-d".equals(args[i]) && i + 1 < args.length) {
				workingDir = new File(args[++i]);
			} else if (project == null) {
				project = new File(args[i]);
			} else {
				options.addElement(args[i].toLowerCase());
			}
		}
		if (project == null) {
			UsageHelp.printBuildUsage(System.out);
			return;
		}
		Installer installer = ZeroGXMLScriptReader.loadInstallerFile(project);
		if (installer == null) {
			System.out.println("ERROR: " + project + " is not a project that can be read.");
			System.exit(1);
		}
		BuildSettings settings = installer.getBuildSettings();
		settings.setWantWeb(options.contains("web"));
		settings.setWantCdRom(options.contains("cd"));
		settings.setWantOptimizationByPlatformWeb(options.contains("opt"));
		settings.setWantOptimizationByPlatformCdRom(options.contains("opt"));
		File projectDir = project.getAbsoluteFile().getParentFile();
		String name = project.getName().replaceFirst("\\.[^.]*$", "");
		File output = new File(workingDir != null ? workingDir : projectDir, name + "_Build_Output");
		System.exit(getBuildManager(installer).build(project, output) ? 0 : 1);
	}

	/**
	 * Builds the installer into the output folder; false when the build failed.
	 */
	public boolean build(File project, File output) {
		BuildLog log = BuildLog.getInstance();
		try {
			deleteAll(output);
			output.mkdirs();
			log.open(new File(output, "build_log.txt"));
			log.logMessage("Building " + project + " into " + output, false);
			installer.setProjectFile(project);
			ZGPathManager paths = ZGPathManager.getInstance();
			paths.setAccessPath("IA_PROJECT_DIR", project.getAbsoluteFile().getParent());
			paths.setAccessPath("IA_HOME", System.getProperty("IA_HOME", new File("").getAbsolutePath()));
			if (!checkResources()) {
				log.logMessage("Build failed: the project names files that are not there.", true);
				return false;
			}
			Files.copy(project.toPath(), new File(output, "InstallScript.iap_xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
			ZipOutputBuildStream resources = new ZipOutputBuildStream(MediaSpanUtil.resourceFile(output.getPath(), 1, 1).getPath());
			ZipToUtility.installerZipToExecute(installer, resources, null);
			ZipToUtility.uninstallerZipTo(installer, resources, null);
			ZipToUtility.uninstallerCustomCodeZipTo(installer, resources, null);
			resources.finish();
			ZipToUtility.installerZipCustomCode(installer, new ZipCreator(new File(output, CustomActionBase.CUSTOM_CODE_ARCHIVE), true), null);
			log.logMessage("Build succeeded: " + output, false);
			return true;
		} catch (Exception e) {
			log.logMessage("Build failed: " + e, true);
			return false;
		} finally {
			if (buildTempDirectory != null) {
				deleteAll(buildTempDirectory);
				buildTempDirectory = null;
			}
			log.close();
		}
	}

	/**
	 * Checks the project's files without asking (the console path of the resource manager); each
	 * one missing goes to the build log. Under the "fail" behaviour (the default of the
	 * designer.resource.manager.behavior preference) a missing file fails the build; otherwise
	 * the pieces that name one are left out.
	 */
	private boolean checkResources() {
		InstallerModeController.setUiMode(InstallerModes.MODE_NAMES[3]);
		ResourceManager resourceManager = new ResourceManager(null);
		ResourceManager.addResourceObserver(new Observer() {
			public void update(Observable o, Object arg) {
				MissingResource missing = (MissingResource)arg;
				Object owner = missing.getOwner();
				BuildLog.getInstance().logMissingResource(owner instanceof InstallPiece ? ((InstallPiece)owner).getVisualName() : Util.getClassName(owner), missing.getFileName(), ZGPathManager.getInstance().getSubstitutedFilePath(missing.getFullPath()), "Unable to locate resource");
			}
		});
		resourceManager.checkResources(installer);
		return resourceManager.getStatus() != 2 || resourceManager.getResourceOption() != 1;
	}

	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteAll(children[i]);
		}
		file.delete();
	}
}
