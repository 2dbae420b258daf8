package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;

import java.util.Vector;

/**
 * The classes every i5/OS action needs in the installer; each i5/OS bean info adds its own to
 * them.
 */
public class i5OSClassResourcesInfo {

	/**
	 * A new list each time, so that the caller may add to it.
	 */
	public static Vector getClassResources() {
		Vector resources = new Vector();
		resources.addElement(i5OSActionServiceImpl.class);
		return resources;
	}
}
