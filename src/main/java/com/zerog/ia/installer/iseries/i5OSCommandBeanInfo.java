/*
 * Describes the i5OSCommand bean. Its descriptor adds a designer dashboard customizer unless
 * running in runtime-only mode, its script properties come from i5OSCommand and are cached once,
 * and its class resources are just the shared i5OS list.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.PlatformUtil;

public class i5OSCommandBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties = null;

	public static Class i5OSCommandClass = null;

	public static Class i5OSCommandDashboardClass = null;

	public BeanDescriptor getBeanDescriptor() {
		if (PlatformUtil.isRuntimeOnly()) {
			// Runtime-only mode passes a null customizer, so the dashboard class is never loaded.
			return new BeanDescriptor(i5OSCommandBeanInfo.i5OSCommandClass == null ? (i5OSCommandBeanInfo.i5OSCommandClass = classForName("com.zerog.ia.installer.iseries.i5OSCommand")) : i5OSCommandBeanInfo.i5OSCommandClass, null);
		}
		return new BeanDescriptor(i5OSCommandBeanInfo.i5OSCommandClass == null ? (i5OSCommandBeanInfo.i5OSCommandClass = classForName("com.zerog.ia.installer.iseries.i5OSCommand")) : i5OSCommandBeanInfo.i5OSCommandClass,
				i5OSCommandBeanInfo.i5OSCommandDashboardClass == null ? (i5OSCommandBeanInfo.i5OSCommandDashboardClass = classForName("com.zerog.ia.designer.iseries.i5OSCommandDashboard")) : i5OSCommandBeanInfo.i5OSCommandDashboardClass);
	}

	public String[] getScriptProperties() {
		if (scriptProperties == null) {
			scriptProperties = i5OSCommand.getSerializableProperties();
		}
		return scriptProperties;
	}

	public static Vector getActionAndPanelClassResources() {
		// No extra classes are appended; the Vector comes straight from i5OSClassResourcesInfo.
		return i5OSClassResourcesInfo.getClassResources();
	}

	// Loads a class by name; callers cache the result in the static fields above.
	public static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class leaves its cache field null and surfaces as NoClassDefFoundError
			// carrying the ClassNotFoundException as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
