package com.zerog.ia.installer.exceptions;

/**
 * The install registry could not be read or written.
 */
public class InvalidLogException extends Exception {

	public InvalidLogException(String message) {
		super(message);
	}
}
