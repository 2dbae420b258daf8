package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.InstallDirAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.VariableManager;

/**
 * The panel of InstallDirAction: the folder chosen (typed, browsed or the default restored)
 * becomes $USER_INSTALL_DIR$ when the user goes on.
 */
public class InstallDirActionPanel extends AbstractFileChooserPanel {

	public InstallDirActionPanel(InstallPanelAction action) {
		super(action);
	}

	public void initContent() {
		browseText = localize("InstallDirActionPanel.chooseBttn");
		defaultText = localize("InstallDirActionPanel.defaultBttn");
	}

	public boolean validateInput() {
		return currentPath != null && currentPath.trim().length() > 0;
	}

	public String getPanelKey() {
		return "InstallDirActionPanel";
	}

	public boolean canContinue() {
		if (!validateInput()) {
			return false;
		}
		VariableManager.getInstance().setVariable(InstallDirAction.VARIABLE, formatPath(currentPath.trim()));
		return true;
	}
}
