package com.zerog.ia.platform;

import java.io.File;

/**
 * What the program asks of the operating system: its temporary folder and starting programs.
 */
public interface PlatformServices {

	String getTemporaryDirectoryPath();

	/**
	 * Starts the program with the arguments in the folder; with wait, returns when it ends.
	 */
	void startProcess(File program, String[] args, String directory, boolean wait) throws Exception;
}
