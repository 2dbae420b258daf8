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
	private String propertyValue;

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
