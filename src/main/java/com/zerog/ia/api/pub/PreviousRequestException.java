package com.zerog.ia.api.pub;

/**
 * The user asked to go back to the previous step.
 */
public class PreviousRequestException extends Exception {

	public PreviousRequestException() {
		super("back");
	}
}
