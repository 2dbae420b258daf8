package com.zerog.ia.api.pub;

/**
 * Thrown by custom code when the install cannot go on; it ends as a fatal error.
 */
public class FatalInstallException extends InstallException {

	public FatalInstallException(String message) {
		super(message);
	}
}
