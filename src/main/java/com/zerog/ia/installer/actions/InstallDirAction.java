package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.installpanels.InstallDirActionPanel;
import com.zerog.ia.installer.util.VariableManager;

/**
 * The panel where the user chooses the install folder, $USER_INSTALL_DIR$. Its default is the
 * project's default path, or the folder the installer had before the panel first showed.
 */
public class InstallDirAction extends AbstractFileChooser {

	public static final String VARIABLE = "USER_INSTALL_DIR";

	private String defaultPath;

	public String getDefaultPath() {
		if (defaultPath == null) {
			defaultPath = super.getDefaultPath() != null ? super.getDefaultPath() : VariableManager.getInstance().substitute("$" + VARIABLE + "$");
		}
		return defaultPath;
	}

	public Vector getReplayVariables() {
		Vector names = new Vector();
		names.addElement(VARIABLE);
		return names;
	}

	protected ZGInstallPanelProxy createPanel() {
		return new InstallDirActionPanel(this);
	}
}
