package com.zerog.ia.installer;

/**
 * A part of a feature; its install children are the actions that install it. The uninstall
 * component is the one holding the uninstaller.
 */
public class InstallComponent extends InstallPiece {

	private String componentName;
	private boolean uninstallComponent;

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String name) {
		componentName = name;
	}

	public boolean isUninstallComponent() {
		return uninstallComponent;
	}

	public void setUninstallComponent(boolean b) {
		uninstallComponent = b;
	}

	public String getVisualNameSelf() {
		return String.valueOf(componentName);
	}
}
