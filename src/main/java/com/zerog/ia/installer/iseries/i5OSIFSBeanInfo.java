/*
 * Describes the i5OSIFS bean. The descriptor adds the i5OSIFSDashboard customizer outside
 * runtime-only mode, and the script properties are read once from i5OSIFS and cached. The resource
 * list extends the shared i5OS and ExpandFile lists with three classes that are loaded by name and
 * cached in static fields.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.actions.ExpandFileBeanInfo;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.PlatformUtil;

public class i5OSIFSBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties = null;

	public static Class i5OSIFSClass = null;

	public static Class i5OSIFSDashboardClass = null;

	public static Class prodInfoImplClass = null;

	public static Class i5OSLibraryBaseOverrideClass = null;

	public static Class i5OSLibraryOverrideConsoleClass = null;

	public BeanDescriptor getBeanDescriptor() {
		if (PlatformUtil.isRuntimeOnly()) {
			// Null customizer in runtime-only mode; the dashboard class is not requested then.
			return new BeanDescriptor(i5OSIFSBeanInfo.i5OSIFSClass == null ? (i5OSIFSBeanInfo.i5OSIFSClass = classForName("com.zerog.ia.installer.iseries.i5OSIFS")) : i5OSIFSBeanInfo.i5OSIFSClass, null);
		}
		return new BeanDescriptor(i5OSIFSBeanInfo.i5OSIFSClass == null ? (i5OSIFSBeanInfo.i5OSIFSClass = classForName("com.zerog.ia.installer.iseries.i5OSIFS")) : i5OSIFSBeanInfo.i5OSIFSClass,
				i5OSIFSBeanInfo.i5OSIFSDashboardClass == null ? (i5OSIFSBeanInfo.i5OSIFSDashboardClass = classForName("com.zerog.ia.designer.iseries.i5OSIFSDashboard")) : i5OSIFSBeanInfo.i5OSIFSDashboardClass);
	}

	public String[] getScriptProperties() {
		if (scriptProperties == null) {
			scriptProperties = i5OSIFS.getSerializableProperties();
		}
		return scriptProperties;
	}

	public static Vector getActionAndPanelClassResources() {
		Vector resources = i5OSClassResourcesInfo.getClassResources();
		// Resulting order: shared i5OS entries, then ExpandFile entries, then the three classes
		// below; Vector.addAll does not filter duplicates across these lists.
		resources.addAll(ExpandFileBeanInfo.getActionAndPanelClassResources());
		// First call: the field is null, so ProdInfoImpl is loaded and stored; later calls add the
		// cached Class without another lookup.
		resources.addElement(i5OSIFSBeanInfo.prodInfoImplClass == null ? (i5OSIFSBeanInfo.prodInfoImplClass = classForName("com.zerog.ia.installer.iseries.service.ProdInfoImpl")) : i5OSIFSBeanInfo.prodInfoImplClass);
		resources.addElement(i5OSIFSBeanInfo.i5OSLibraryBaseOverrideClass == null ? (i5OSIFSBeanInfo.i5OSLibraryBaseOverrideClass = classForName("com.zerog.ia.installer.iseries.i5OSLibraryBaseOverride")) : i5OSIFSBeanInfo.i5OSLibraryBaseOverrideClass);
		resources.addElement(i5OSIFSBeanInfo.i5OSLibraryOverrideConsoleClass == null ? (i5OSIFSBeanInfo.i5OSLibraryOverrideConsoleClass = classForName("com.zerog.ia.installer.iseries.i5OSLibraryOverrideConsole"))
				: i5OSIFSBeanInfo.i5OSLibraryOverrideConsoleClass);
		return resources;
	}

	// Loads a class by name; callers cache the result in the static fields above.
	public static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked exception becomes an Error with the original as its cause, so
			// getBeanDescriptor and the resource method declare no exceptions.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
