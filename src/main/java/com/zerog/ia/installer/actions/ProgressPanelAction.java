package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.installpanels.ProgressActionPanel;

/**
 * A panel action that shows the progress of a phase while it runs.
 */
public class ProgressPanelAction extends InstallPanelAction {

	protected ZGInstallPanelProxy createPanel() {
		return new ProgressActionPanel(this);
	}
}
