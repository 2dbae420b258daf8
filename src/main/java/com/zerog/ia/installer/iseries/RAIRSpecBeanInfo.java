/*
 * Supplies bean metadata for RAIRSpec. The script property names come from RAIRSpec and are cached
 * in a static array. The class list starts from the shared i5OS resources and adds the build
 * service, RAIR call and update services and Version, all named as class literals, not loaded by
 * name.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.builder.I5BuildService;
import com.zerog.ia.builder.I5BuildServiceFactory;
import com.zerog.ia.installer.actions.Version;
import com.zerog.ia.installer.iseries.util.rair.i5OSRAIRCallService;
import com.zerog.ia.installer.iseries.util.rair.i5OSRAIRUpdateService;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.util.Vector;

public class RAIRSpecBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties = null;

	@Override
	public String[] getScriptProperties() {
		// Filled on the first call only; every later call and every instance then return the same
		// array.
		if (scriptProperties == null) {
			scriptProperties = RAIRSpec.getSerializableProperties();
		}
		return scriptProperties;
	}

	public static Vector getActionAndPanelClassResources() {
		Vector resources = i5OSClassResourcesInfo.getClassResources();
		resources.addElement(I5BuildService.class);
		resources.addElement(I5BuildServiceFactory.class);
	    resources.addElement(i5OSRAIRCallService.class);
		resources.addElement(i5OSRAIRUpdateService.class);
		resources.addElement(Version.class);
		return resources;
	}
}
