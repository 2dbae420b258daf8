package com.zerog.ia.installer.hosts;

/**
 * A machine the installer installs onto.
 */
public interface InstallHost {

	/**
	 * Whether anything is to be installed there.
	 */
	boolean hasContent();
}
