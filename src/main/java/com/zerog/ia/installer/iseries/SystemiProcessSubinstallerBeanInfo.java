/*
 * Describes the SystemiProcessSubinstaller bean to the bean framework and lists the classes its
 * action needs. Each Class is loaded by name through classForName only while its public static
 * cache field is still null, and the loaded value is stored there so later calls reuse it.
 * getBeanDescriptor adds a designer-side class to the runtime class only when not in runtime-only
 * mode. getActionAndPanelClassResources builds on the shared i5OS list and the ExpandFile list,
 * then appends eleven more classes.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.actions.ExpandFileBeanInfo;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.PlatformUtil;

public class SystemiProcessSubinstallerBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties = null;

	/**
	 * Lazily filled cache for the bean class itself, used by both branches of getBeanDescriptor.
	 */
	public static Class systemiProcessSubinstallerClass = null;

	/**
	 * Designer-side class passed as the BeanDescriptor customizer; loaded only outside
	 * runtime-only mode.
	 */
	public static Class aSystemiProcessSubinstallerClass = null;

	/**
	 * This and the following cache fields are filled only by getActionAndPanelClassResources, each
	 * on its first run. A failed load throws before the assignment, so the field stays null and
	 * the next call tries again.
	 */
	public static Class remoteJavaCallServiceClass = null;

	public static Class ibmI5OSProductServiceImplClass = null;

	public static Class prodInfoImplClass = null;

	public static Class i5OSLibraryBaseOverrideClass = null;

	public static Class subuninstallerClass = null;

	public static Class systemiMMProgressServerClass = null;

	public static Class systemiSubinstallerProgressDialogClass = null;

	public static Class systemiProgressBarDialogClass = null;

	public static Class systemiMMProgressListenerClass = null;

	public static Class monitorInstallJVMHandlerClass = null;

	public static Class jobMonitorClass = null;

	public BeanDescriptor getBeanDescriptor() {
		// In runtime-only mode the customizer is null and the ternary for the designer class is
		// never evaluated, so that class is not loaded here and need not be present.
		if (PlatformUtil.isRuntimeOnly()) {
			return new BeanDescriptor(
					SystemiProcessSubinstallerBeanInfo.systemiProcessSubinstallerClass == null ? (SystemiProcessSubinstallerBeanInfo.systemiProcessSubinstallerClass = classForName("com.zerog.ia.installer.iseries.SystemiProcessSubinstaller"))
							: SystemiProcessSubinstallerBeanInfo.systemiProcessSubinstallerClass, null);
		}
		return new BeanDescriptor(
				SystemiProcessSubinstallerBeanInfo.systemiProcessSubinstallerClass == null ? (SystemiProcessSubinstallerBeanInfo.systemiProcessSubinstallerClass = classForName("com.zerog.ia.installer.iseries.SystemiProcessSubinstaller"))
						: SystemiProcessSubinstallerBeanInfo.systemiProcessSubinstallerClass,
				SystemiProcessSubinstallerBeanInfo.aSystemiProcessSubinstallerClass == null ? (SystemiProcessSubinstallerBeanInfo.aSystemiProcessSubinstallerClass = classForName("com.zerog.ia.designer.iseries.ASystemiProcessSubinstaller"))
						: SystemiProcessSubinstallerBeanInfo.aSystemiProcessSubinstallerClass);
	}

	public String[] getScriptProperties() {
		if (scriptProperties == null) {
			// The names come from Subinstaller, not from SystemiProcessSubinstaller; the array is
			// built once and shared by every instance.
			scriptProperties = Subinstaller.getSerializableProperties();
		}
		return scriptProperties;
	}

	public static Vector getActionAndPanelClassResources() {
		Vector resources = i5OSClassResourcesInfo.getClassResources();
		// addAll appends the ExpandFile resources after the shared i5OS entries, so the order is
		// base list, ExpandFile list, then the eleven classes below.
		resources.addAll(ExpandFileBeanInfo.getActionAndPanelClassResources());
		// Example: on the first call the field is null, so Class.forName loads
		// RemoteJavaCallService and the assignment expression both caches it and yields it to
		// addElement; on later calls the cached Class is added directly.
		resources.addElement(SystemiProcessSubinstallerBeanInfo.remoteJavaCallServiceClass == null ? (SystemiProcessSubinstallerBeanInfo.remoteJavaCallServiceClass = classForName("com.zerog.ia.installer.iseries.util.RemoteJavaCallService"))
				: SystemiProcessSubinstallerBeanInfo.remoteJavaCallServiceClass);
		resources.addElement(SystemiProcessSubinstallerBeanInfo.ibmI5OSProductServiceImplClass == null ? (SystemiProcessSubinstallerBeanInfo.ibmI5OSProductServiceImplClass = classForName("com.zerog.ia.installer.iseries.service.IBMi5OSProductServiceImpl"))
				: SystemiProcessSubinstallerBeanInfo.ibmI5OSProductServiceImplClass);
		resources.addElement(SystemiProcessSubinstallerBeanInfo.prodInfoImplClass == null ? (SystemiProcessSubinstallerBeanInfo.prodInfoImplClass = classForName("com.zerog.ia.installer.iseries.service.ProdInfoImpl"))
				: SystemiProcessSubinstallerBeanInfo.prodInfoImplClass);
		resources.addElement(SystemiProcessSubinstallerBeanInfo.i5OSLibraryBaseOverrideClass == null ? (SystemiProcessSubinstallerBeanInfo.i5OSLibraryBaseOverrideClass = classForName("com.zerog.ia.installer.iseries.i5OSLibraryBaseOverride"))
				: SystemiProcessSubinstallerBeanInfo.i5OSLibraryBaseOverrideClass);
		resources.addElement(SystemiProcessSubinstallerBeanInfo.subuninstallerClass == null ? (SystemiProcessSubinstallerBeanInfo.subuninstallerClass = classForName("com.zerog.ia.installer.actions.Subuninstaller"))
				: SystemiProcessSubinstallerBeanInfo.subuninstallerClass);
		resources.addElement(SystemiProcessSubinstallerBeanInfo.systemiMMProgressServerClass == null ? (SystemiProcessSubinstallerBeanInfo.systemiMMProgressServerClass = classForName("com.zerog.ia.installer.iseries.util.SystemiMMProgressServer"))
				: SystemiProcessSubinstallerBeanInfo.systemiMMProgressServerClass);
		resources.addElement(SystemiProcessSubinstallerBeanInfo.systemiSubinstallerProgressDialogClass == null ? (SystemiProcessSubinstallerBeanInfo.systemiSubinstallerProgressDialogClass = classForName("com.zerog.ui.gui.SystemiSubinstallerProgressDialog"))
				: SystemiProcessSubinstallerBeanInfo.systemiSubinstallerProgressDialogClass);
		resources.addElement(SystemiProcessSubinstallerBeanInfo.systemiProgressBarDialogClass == null ? (SystemiProcessSubinstallerBeanInfo.systemiProgressBarDialogClass = classForName("com.zerog.ui.gui.SystemiProgressBarDialog"))
				: SystemiProcessSubinstallerBeanInfo.systemiProgressBarDialogClass);
		resources.addElement(SystemiProcessSubinstallerBeanInfo.systemiMMProgressListenerClass == null ? (SystemiProcessSubinstallerBeanInfo.systemiMMProgressListenerClass = classForName("com.zerog.ia.installer.events.iseries.SystemiMMProgressListener"))
				: SystemiProcessSubinstallerBeanInfo.systemiMMProgressListenerClass);
		resources.addElement(SystemiProcessSubinstallerBeanInfo.monitorInstallJVMHandlerClass == null ? (SystemiProcessSubinstallerBeanInfo.monitorInstallJVMHandlerClass = classForName("com.zerog.ia.installer.iseries.util.MonitorInstallJVMHandler"))
				: SystemiProcessSubinstallerBeanInfo.monitorInstallJVMHandlerClass);
		resources.addElement(SystemiProcessSubinstallerBeanInfo.jobMonitorClass == null ? (SystemiProcessSubinstallerBeanInfo.jobMonitorClass = classForName("com.zerog.ia.installer.iseries.util.JobMonitor")) : SystemiProcessSubinstallerBeanInfo.jobMonitorClass);
		return resources;
	}

	// Loads a class by name; callers cache the result in the static fields above.
	public static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Rethrown as an unchecked error with the original exception as its cause, so callers
			// such as the ternaries above need no throws clause, and a missing class aborts the
			// whole call.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
