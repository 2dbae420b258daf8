package com.zerog.ia.installer.util;

/**
 * One dependency of a piece: a property name and its value (a path).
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

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String value) {
		propertyValue = value;
	}
}
