package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.Action;

/**
 * An action made of custom code: the jar it comes in and the jars it depends on.
 */
public class CustomActionBase extends Action {

	private String resourceName;
	private Vector dependencies = new Vector();

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	/**
	 * The DependenciesPropertyData of the jars the code needs.
	 */
	public Vector getDependencies() {
		return dependencies;
	}
}
