/*
 * Builds a panel with one check box for each entry of the installer's installBundles vector. Each
 * box starts checked and is labelled with String.valueOf of its entry. buildUi fills the panel
 * once, and refreshBundles can fill it again later.
 */
package com.zerog.ia.installer.installpanels;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JCheckBox;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;

/**
 * Lists the installer's bundles, each with a check box.
 */
public class CustomizeBundlesPanel extends ZGInstallPanelProxy {

	public CustomizeBundlesPanel(InstallPanelAction action) {
		super(action);
	}

	public void buildUi() {
		refreshBundles();
		panelBuilt = true;
	}

	/**
	 * Lists the bundles the installer holds now.
	 */
	public void refreshBundles() {
		// Clears the old boxes first so that a second call does not add duplicates. A null vector
		// leaves the panel empty.
		panelContent.removeAll();
		Vector bundles = getAction().getInstaller().installBundles;
		for (int i = 0; bundles != null && i < bundles.size(); i++) {
			panelContent.addComponent(new JCheckBox(String.valueOf(bundles.elementAt(i)), true), 0, i, 0, 1,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
		}
		// The layout is recomputed only after this call, so the removed and added boxes do not
		// show without it.
		panelContent.revalidate();
	}
}
