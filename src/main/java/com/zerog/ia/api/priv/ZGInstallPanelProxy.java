package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.IAResourceBundle;

import unnamed.ProxyPanelView;

/**
 * An install panel of a panel action: it builds its controls into panelContent before it is
 * first shown, and the wizard shows it through its view (getPanel).
 */
public class ZGInstallPanelProxy {

	public InstallPanelAction panelAction;
	public boolean panelBuilt;
	public ZGGridBagContainer panelContent = new ZGGridBagContainer();
	private ProxyPanelView panel;

	public ZGInstallPanelProxy(InstallPanelAction panelAction) {
		this.panelAction = panelAction;
	}

	public InstallPanelAction getAction() {
		return panelAction;
	}

	public ProxyPanelView getPanel() {
		if (panel == null) {
			panel = new ProxyPanelView(this);
		}
		return panel;
	}

	public void initializePanel() {
		buildUi();
	}

	/**
	 * Builds the panel's controls.
	 */
	public void buildUi() {
		panelBuilt = true;
	}

	/**
	 * Readies the panel before it is shown; false skips it.
	 */
	public boolean prepareToShow(CustomCodePanelProxy currentPanelDock) {
		if (!panelBuilt) {
			initializePanel();
		}
		return true;
	}

	/**
	 * Called when the panel is on the screen.
	 */
	public void panelIsDisplayed() {
		updateDisplay();
	}

	public void updateDisplay() {
	}

	/**
	 * Whether Next may leave the panel; panels store their input here.
	 */
	public boolean canContinue() {
		return true;
	}

	public String getTitleProxy() {
		return panelAction == null ? "" : panelAction.getTitle();
	}

	public String getAccessibleDescriptionProxy() {
		return "";
	}

	/**
	 * The text for the key in the installer's language, with its variables.
	 */
	public String localize(String key) {
		return VariableManager.getInstance().substitute(IAResourceBundle.getValue(key));
	}

	/**
	 * How the installer's frame shows its panels.
	 */
	public InstallFrameConfigurator getDisplaySettings() {
		if (panelAction == null || panelAction.getInstaller() == null) {
			return null;
		}
		return panelAction.getInstaller().getInstallFrameConfigurator();
	}
}
