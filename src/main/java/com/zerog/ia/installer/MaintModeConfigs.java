/*
 * Holds three independent flags, all false until set: whether maintenance mode is supported,
 * whether it may add features and whether it may repair installs. Nothing in this class ties the
 * last two to the first.
 */
package com.zerog.ia.installer;

/**
 * Which maintenance modes an installed product offers when its installer runs again.
 */
public class MaintModeConfigs {

	private boolean maintModeSupportEnabled;
	private boolean addFeaturesEnabled;
	private boolean repairInstallsEnabled;

	public boolean isMaintModeSupportEnabled() {
		return maintModeSupportEnabled;
	}

	public void setMaintModeSupportEnabled(boolean b) {
		maintModeSupportEnabled = b;
	}

	public boolean isAddFeaturesEnabled() {
		return addFeaturesEnabled;
	}

	public void setAddFeaturesEnabled(boolean b) {
		addFeaturesEnabled = b;
	}

	public boolean isRepairInstallsEnabled() {
		return repairInstallsEnabled;
	}

	public void setRepairInstallsEnabled(boolean b) {
		repairInstallsEnabled = b;
	}
}
