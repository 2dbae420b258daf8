/*
 * Builds the message panel for a CheckDiskSpace action. prepareToShow asks the action whether
 * space suffices and, when it does not, fills a wrapped label with the required and available
 * sizes, each divided by 1024.
 */
package com.zerog.ia.installer.installpanels;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.CheckDiskSpace;

import unnamed.WrappingLabel;

/**
 * Tells that the install folder's disk lacks room; it is skipped when there is room.
 */
public class CheckDiskSpacePanel extends ZGInstallPanelProxy {

	private WrappingLabel message;

	public CheckDiskSpacePanel(CheckDiskSpace action) {
		super(action);
	}

	public boolean prepareToShow(CustomCodePanelProxy dock) {
		CheckDiskSpace check = (CheckDiskSpace)getAction();
		if (check.isEnoughDiskSpace()) {
			return false;
		}
		// The old label is removed first, so a panel shown again holds one message with the
		// current numbers.
		if (message != null) {
			panelContent.remove(message);
		}
		// Integer division truncates, so for example a required size of 5,000,000 shows as 4882.
		message = new WrappingLabel(String.format(localize("CheckDiskSpacePanel.message"),
				Long.valueOf(check.getRequiredSpace() / 1024), Long.valueOf(check.getAvailableSpace() / 1024)));
		message.setWidth(400);
		panelContent.addComponent(message, 0, 0, 0, 0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
		return true;
	}

	public String getTitleProxy() {
		return localize("CheckDiskSpacePanel.title");
	}
}
