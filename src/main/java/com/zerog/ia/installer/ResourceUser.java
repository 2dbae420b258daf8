package com.zerog.ia.installer;

/**
 * A piece that uses one file of the project (resourcePath, resourceName).
 */
public interface ResourceUser {

	String getResourcePath();

	String getResourceName();

	void setResourcePath(String path);
}
