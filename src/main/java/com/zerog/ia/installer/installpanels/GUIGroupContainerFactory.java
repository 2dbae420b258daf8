package com.zerog.ia.installer.installpanels;

import java.awt.Frame;

import com.zerog.ia.installer.util.GUIGroupData;

import unnamed.GroupComponentRegistry;

/**
 * Makes the container of a group of a GetUserInput panel.
 */
public class GUIGroupContainerFactory {

	public static GUIGroupContainer createContainer(Frame owner, GroupComponentRegistry registry, GUIGroupData data) {
		return new GUIGroupContainer(registry, data);
	}
}
