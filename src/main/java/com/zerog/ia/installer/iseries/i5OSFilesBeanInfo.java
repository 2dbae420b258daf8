/*
 * Describes the i5OSFiles bean and lists the classes its action relies on. Class objects are
 * looked up by name through classForName on first use and cached in public static fields, so each
 * lookup is a null check followed by an assignment. The descriptor adds the Ai5OSFiles designer
 * class as customizer only outside runtime-only mode. The resource list is the shared i5OS list
 * plus the ExpandFile list plus five more classes.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.actions.ExpandFileBeanInfo;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.PlatformUtil;

public class i5OSFilesBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties = null;

	public static Class i5OSFilesClass = null;

	public static Class ai5OSFilesClass = null;

	/**
	 * The caches below are filled only by getActionAndPanelClassResources. They are separate from
	 * the same-named fields in the other BeanInfo classes, so each class keeps its own reference.
	 */
	public static Class prodInfoImplClass = null;

	public static Class i5OSLibraryBaseOverrideClass = null;

	public static Class i5OSLibraryOverrideConsoleClass = null;

	public static Class i5FileFolderClass = null;

	public static Class i5OSServiceFactoryClass = null;

	public BeanDescriptor getBeanDescriptor() {
		if (PlatformUtil.isRuntimeOnly()) {
			// Runtime-only mode skips the Ai5OSFiles lookup and passes null as the customizer.
			return new BeanDescriptor(i5OSFilesBeanInfo.i5OSFilesClass == null ? (i5OSFilesBeanInfo.i5OSFilesClass = classForName("com.zerog.ia.installer.iseries.i5OSFiles")) : i5OSFilesBeanInfo.i5OSFilesClass, null);
		}
		return new BeanDescriptor(i5OSFilesBeanInfo.i5OSFilesClass == null ? (i5OSFilesBeanInfo.i5OSFilesClass = classForName("com.zerog.ia.installer.iseries.i5OSFiles")) : i5OSFilesBeanInfo.i5OSFilesClass,
				i5OSFilesBeanInfo.ai5OSFilesClass == null ? (i5OSFilesBeanInfo.ai5OSFilesClass = classForName("com.zerog.ia.designer.iseries.Ai5OSFiles")) : i5OSFilesBeanInfo.ai5OSFilesClass);
	}

	public String[] getScriptProperties() {
		if (scriptProperties == null) {
			// Computed on the first call and reused by every later call and instance.
			scriptProperties = i5OSFiles.getSerializableProperties();
		}
		return scriptProperties;
	}

	public static Vector getActionAndPanelClassResources() {
		Vector resources = i5OSClassResourcesInfo.getClassResources();
		resources.addAll(ExpandFileBeanInfo.getActionAndPanelClassResources());
		// Each appended entry follows the same pattern: if the cache is null, load and store the
		// class, then add it. A load failure throws before that entry is added, but entries added
		// earlier stay in the Vector.
		resources.addElement(i5OSFilesBeanInfo.prodInfoImplClass == null ? (i5OSFilesBeanInfo.prodInfoImplClass = classForName("com.zerog.ia.installer.iseries.service.ProdInfoImpl")) : i5OSFilesBeanInfo.prodInfoImplClass);
		resources.addElement(i5OSFilesBeanInfo.i5OSLibraryBaseOverrideClass == null ? (i5OSFilesBeanInfo.i5OSLibraryBaseOverrideClass = classForName("com.zerog.ia.installer.iseries.i5OSLibraryBaseOverride")) : i5OSFilesBeanInfo.i5OSLibraryBaseOverrideClass);
		resources.addElement(i5OSFilesBeanInfo.i5OSLibraryOverrideConsoleClass == null ? (i5OSFilesBeanInfo.i5OSLibraryOverrideConsoleClass = classForName("com.zerog.ia.installer.iseries.i5OSLibraryOverrideConsole"))
				: i5OSFilesBeanInfo.i5OSLibraryOverrideConsoleClass);
		resources.addElement(i5OSFilesBeanInfo.i5FileFolderClass == null ? (i5OSFilesBeanInfo.i5FileFolderClass = classForName("com.zerog.ia.installer.fileservices.I5FileFolder")) : i5OSFilesBeanInfo.i5FileFolderClass);
		resources.addElement(i5OSFilesBeanInfo.i5OSServiceFactoryClass == null ? (i5OSFilesBeanInfo.i5OSServiceFactoryClass = classForName("com.zerog.ia.installer.iseries.service.i5OSServiceFactory")) : i5OSFilesBeanInfo.i5OSServiceFactoryClass);
		return resources;
	}

	// Loads a class by name; callers cache the result in the static fields above.
	public static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
