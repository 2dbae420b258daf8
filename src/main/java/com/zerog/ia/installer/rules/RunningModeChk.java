package com.zerog.ia.installer.rules;

import java.util.Hashtable;

import com.zerog.ia.installer.Rule;

import unnamed.InstallerModeController;

/**
 * A rule on the mode the installer runs in: set to install mode only, it holds when the
 * installer is not in maintenance mode.
 */
public class RunningModeChk extends Rule {

	private boolean installModeOnly;

	public void setInstallModeOnly(boolean b) {
		installModeOnly = b;
	}

	public boolean checkRule(Hashtable conditionals) {
		return !installModeOnly || !InstallerModeController.getMaintenanceEnabled();
	}
}
