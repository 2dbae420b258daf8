package com.zerog.ia.installer.actions;

import java.beans.SimpleBeanInfo;
import java.util.Vector;

/**
 * Bean info for ExpandFile: the classes an expanding action needs in the installer.
 */
public class ExpandFileBeanInfo extends SimpleBeanInfo {

	public static Vector getActionAndPanelClassResources() {
		Vector resources = new Vector();
		resources.addElement(ExpandFile.class);
		return resources;
	}
}
