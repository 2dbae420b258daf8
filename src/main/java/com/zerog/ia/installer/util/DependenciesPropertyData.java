package com.zerog.ia.installer.util;

/**
 * One jar a custom code piece depends on, by its name in the installer.
 */
public class DependenciesPropertyData {

	private String propertyName;

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
}
