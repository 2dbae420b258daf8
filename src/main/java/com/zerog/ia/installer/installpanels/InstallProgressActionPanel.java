/*
 * Gives the shared progress panel the install phase's own localized title and description. buildUi
 * reads the description through this override.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.InstallPanelAction;

/**
 * The progress of the install phase.
 */
public class InstallProgressActionPanel extends ProgressActionPanel {

	public InstallProgressActionPanel(InstallPanelAction action) {
		super(action);
	}

	public String getTitleProxy() {
		return localize("InstallProgressActionPanel.title");
	}

	public String getAccessibleDescriptionProxy() {
		return localize("InstallProgressActionPanel.description");
	}
}
