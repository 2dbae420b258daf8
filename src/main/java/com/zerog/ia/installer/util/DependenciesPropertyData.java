package com.zerog.ia.installer.util;

/**
 * A file an action depends on: its name and its folder as the project holds it.
 */
public class DependenciesPropertyData {

	private String propertyName;
	private String propertyValue;

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String name) {
		propertyName = name;
	}

	/**
	 * The folder, variables unresolved.
	 */
	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String value) {
		propertyValue = value;
	}

	/**
	 * The folder with its variables resolved.
	 */
	public String getPropertyPath() {
		return ZGPathManager.getInstance().getSubstitutedFilePath(propertyValue);
	}
}
