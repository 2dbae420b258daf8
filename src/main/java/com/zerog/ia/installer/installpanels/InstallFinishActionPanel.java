/*
 * Shows the finish message in a read-only scrolling text area that fills the panel. The action's
 * own message is used when it has one. Otherwise a localized text is chosen by whether
 * $INSTALL_SUCCESS$ substitutes to SUCCESS. The text is set each time the panel is about to show,
 * so it reflects the variable at that moment.
 */
package com.zerog.ia.installer.installpanels;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.util.VariableManager;

import unnamed.FontSettings;
import unnamed.ScrollingTextArea;

/**
 * Tells how the install went: the project's message, or the installer's own for a complete or
 * a faulty install.
 */
public class InstallFinishActionPanel extends ZGInstallPanelProxy {

	private final ScrollingTextArea text = new ScrollingTextArea();

	public InstallFinishActionPanel(InstallFinishAction action) {
		super(action);
	}

	public void buildUi() {
		text.setEditable(false);
		text.setFont(FontSettings.textFont);
		panelContent.addComponent(text, 0, 0, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
		panelBuilt = true;
	}

	public boolean prepareToShow(CustomCodePanelProxy dock) {
		super.prepareToShow(dock);
		text.setText(getAccessibleDescriptionProxy());
		return true;
	}

	public String getTitleProxy() {
		String title = super.getTitleProxy();
		// A null title from the superclass falls back to the localized default.
		return title != null ? title : localize("InstallFinishActionPanel.title");
	}

	public String getAccessibleDescriptionProxy() {
		String message = ((InstallFinishAction)getAction()).getMessage();
		if (message != null) {
			return message;
		}
		// Any substituted value other than exactly SUCCESS picks the error message.
		boolean complete = "SUCCESS".equals(VariableManager.getInstance().substitute("$INSTALL_SUCCESS$"));
		return localize(complete ? "InstallFinishActionPanel.message" : "InstallFinishActionPanel.errorMessage");
	}
}
