/*
 * Shows a description above an indeterminate progress bar. The first time the panel is displayed,
 * it runs its action through AAMgr on a new thread. When the action returns, the event thread
 * fills the bar and calls finishInstall. A cancel request opens an exit dialog.
 */
package com.zerog.ia.installer.installpanels;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JProgressBar;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.ExitDialog;

import unnamed.WrappingLabel;

/**
 * Shows a phase's progress: once on the screen it runs its action on its own thread, then
 * hands the wizard on to the post-install actions.
 */
public class ProgressActionPanel extends ZGInstallPanelProxy implements Runnable {

	private final JProgressBar bar = new JProgressBar();
	/**
	 * Keeps the action from starting again if the panel is displayed more than once.
	 */
	private boolean started;

	public ProgressActionPanel(InstallPanelAction action) {
		super(action);
	}

	public void buildUi() {
		WrappingLabel description = new WrappingLabel(getAccessibleDescriptionProxy());
		description.setWidth(400);
		panelContent.addComponent(description, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 20, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
		// Indeterminate because no progress figures reach the bar. It is set to full only when the
		// action ends.
		bar.setIndeterminate(true);
		panelContent.addComponent(bar, 0, 1, 0, 0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
		panelBuilt = true;
	}

	public String getTitleProxy() {
		return localize("ProgressActionPanel.title");
	}

	public String getAccessibleDescriptionProxy() {
		return localize("ProgressActionPanel.description");
	}

	public void panelIsDisplayed() {
		if (!started) {
			started = true;
			// The action runs on its own thread so that the event thread is not blocked while it
			// works.
			new Thread(this, "Progress " + getAction()).start();
		}
	}

	public void run() {
		AAMgr.getInstance().runAction((Action)getAction());
		// Swing components should be changed on the event thread, so the bar update and
		// finishInstall are queued there instead of running on this worker thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				bar.setIndeterminate(false);
				bar.setValue(bar.getMaximum());
				AAMgr.getInstance().finishInstall();
			}
		});
	}

	/**
	 * Asks whether to quit while the phase runs.
	 */
	public void requestCancel() {
		new ExitDialog().setVisible(true);
	}
}
