package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.Vector;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.zip.ZipCreator;
import unnamed.CustomCodeJars;

/**
 * Runs a project's custom code: the class customCodeClassName, from the jar resourceName that
 * the build put in the installer's custom code archive (InstData/customCode.jar in the
 * installer's folder), or from the class path.
 */
public class CustomActionBase extends Action implements ResourceUser {

	public static final String CUSTOM_CODE_ARCHIVE = "InstData" + File.separator + "customCode.jar";

	private String resourcePath;
	private String resourceName;
	private String customCodeClassName;
	private Vector dependencies = new Vector();

	public String getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	/**
	 * The DependenciesPropertyData of the jars the code needs.
	 */
	public Vector getDependencies() {
		return dependencies;
	}

	public void setCustomCodeClassName(String customCodeClassName) {
		this.customCodeClassName = customCodeClassName;
	}

	private CustomCodeAction loadCustomCode() throws Exception {
		ClassLoader loader = getClass().getClassLoader();
		File archive = new File(LifeCycleManager.q, CUSTOM_CODE_ARCHIVE);
		if (LifeCycleManager.q != null && archive.isFile()) {
			loader = new URLClassLoader(new URL[] {archive.toURI().toURL()}, loader);
		}
		return (CustomCodeAction)Class.forName(customCodeClassName, true, loader).getDeclaredConstructor().newInstance();
	}

	/**
	 * Runs the custom code's install; a FatalInstallException makes a fatal error, any other
	 * failure a non-fatal one.
	 */
	public IAStatus installSelf() {
		IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
		try {
			loadCustomCode().install(new InstallerProxy());
		} catch (FatalInstallException e) {
			status.addMessage(e.getMessage(), IAStatus.FATAL_ERROR);
		} catch (InstallException e) {
			status.addMessage(e.getMessage(), IAStatus.NONFATAL_ERROR);
		} catch (Exception e) {
			status.addMessage("Unable to run the custom code " + customCodeClassName + ": " + e, IAStatus.NONFATAL_ERROR);
		}
		return status;
	}

	/**
	 * Puts the custom code's jar into the installer's custom code archive.
	 */
	public void zipCustomCode(ZipCreator zipCreator, Hashtable conditionals) throws IOException {
		if (resourceName != null) {
			CustomCodeJars.addJar(zipCreator, ZGPathManager.getInstance().getSubstitutedFilePath(resourcePath), resourceName, getVisualNameSelf(), customCodeClassName);
		}
	}

}
