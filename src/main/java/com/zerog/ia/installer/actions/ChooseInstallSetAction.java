package com.zerog.ia.installer.actions;

/**
 * The panel to choose an install set; customize offers the Custom set, bundlesOnly limits the
 * choice to bundles.
 */
public class ChooseInstallSetAction extends InstallPanelAction {

	public static String defaultCustomImagePath = "com/zerog/ia/installer/images/";
	public static String defaultCustomImageName = "custom.png";

	private boolean customize;
	private boolean bundlesOnly;

	public boolean getCustomize() {
		return customize;
	}

	public void setCustomize(boolean customize) {
		this.customize = customize;
	}

	public boolean getBundlesOnly() {
		return bundlesOnly;
	}

	public void setBundlesOnly(boolean bundlesOnly) {
		this.bundlesOnly = bundlesOnly;
	}
}
