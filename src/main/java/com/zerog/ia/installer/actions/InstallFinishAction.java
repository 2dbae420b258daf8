package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.installpanels.InstallFinishActionPanel;
import com.zerog.ia.installer.util.VariableManager;

/**
 * The last panel of the wizard: it tells how the install went.
 */
public class InstallFinishAction extends InstallPanelAction {

	private String message;

	/**
	 * The project's message, or null for the installer's own.
	 */
	public String getMessage() {
		return VariableManager.getInstance().substitute(message);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	protected ZGInstallPanelProxy createPanel() {
		return new InstallFinishActionPanel(this);
	}
}
