package com.zerog.ia.installer;

/**
 * A piece that uses a resource file of the project.
 */
public interface ResourceUser {

	public String getResourcePath();

	public void setResourcePath(String path);
}
