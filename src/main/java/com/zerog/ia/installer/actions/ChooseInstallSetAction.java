package com.zerog.ia.installer.actions;

/**
 * The panel action where the user picks an install set, or asks to customize it.
 */
public class ChooseInstallSetAction extends InstallPanelAction {

	private boolean customize;

	public boolean getCustomize() {
		return customize;
	}

	public void setCustomize(boolean customize) {
		this.customize = customize;
	}


	public static String defaultCustomImagePath = "com/zerog/ia/installer/images/";
	public static String defaultCustomImageName = "custom.png";
	private boolean bundlesOnly;

	public boolean getBundlesOnly() {
		return bundlesOnly;
	}

	public void setBundlesOnly(boolean bundlesOnly) {
		this.bundlesOnly = bundlesOnly;
	}

}
