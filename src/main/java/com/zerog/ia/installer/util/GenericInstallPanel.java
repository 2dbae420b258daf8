package com.zerog.ia.installer.util;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;

/**
 * The panel the wizard shows while an action without a panel of its own runs. Once shown it
 * runs the action on its own thread, then moves the wizard on through its hidden button.
 */
public class GenericInstallPanel extends ZGInstallPanelProxy implements Runnable {

	private Action action;

	public GenericInstallPanel() {
		super(null);
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public void buildUi() {
		panelContent.addComponent(new JLabel(localize("GenericInstallPanel.wait")), 0, 0, 0, 0, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
		panelBuilt = true;
	}

	public String getTitleProxy() {
		return localize("GenericInstallPanel.title");
	}

	public void panelIsDisplayed() {
		new Thread(this, "Action " + action).start();
	}

	public void run() {
		AAMgr.getInstance().runAction(action);
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				AAMgr.getInstance().actionPerformed(new ActionEvent(AAMgr.hiddenButton, ActionEvent.ACTION_PERFORMED, ""));
			}
		});
	}
}
