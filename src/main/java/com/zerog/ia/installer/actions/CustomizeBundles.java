package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.installpanels.CustomizeBundlesPanel;

/**
 * The panel action where the user picks the bundles of the install set, when it is active.
 */
public class CustomizeBundles extends InstallPanelAction {

	private boolean active;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	protected ZGInstallPanelProxy createPanel() {
		return new CustomizeBundlesPanel(this);
	}
}
