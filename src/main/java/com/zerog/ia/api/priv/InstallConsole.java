package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.PreviousRequestException;

/**
 * A step of a console install or uninstall: it prints to the console and reads the user's
 * answers.
 */
public interface InstallConsole {

	/**
	 * Prepares the step; false skips it.
	 */
	boolean setup();

	String getTitle();

	/**
	 * The line shown under the title when the step prints its own title.
	 */
	String getConsoleDetailTitle();

	boolean willPrintOwnTitleToConsole();

	/**
	 * Runs the step; throws when the user asks to go back.
	 */
	void executeConsoleAction() throws PreviousRequestException;
}
