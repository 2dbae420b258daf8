package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Installer;

/**
 * The panel action where the user of an installed product picks a maintenance mode.
 */
public class MaintModeAction extends InstallPanelAction {

	public MaintModeAction(Installer installer) {
		setInstaller(installer);
	}
}
