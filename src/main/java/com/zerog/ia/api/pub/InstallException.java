package com.zerog.ia.api.pub;

/**
 * Thrown by custom code when its work fails; the install goes on with a non-fatal error.
 */
public class InstallException extends Exception {

	public InstallException(String message) {
		super(message);
	}
}
