package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

/**
 * An action that shows a panel of the install wizard.
 */
public class InstallPanelAction extends Action {

	private String imagePath;

	/**
	 * The folder of the panel's image.
	 */
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String path) {
		imagePath = path;
	}
}
