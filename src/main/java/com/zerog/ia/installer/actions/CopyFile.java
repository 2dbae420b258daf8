package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.zerog.ia.installer.Action;

/**
 * Copies files.
 */
public class CopyFile extends Action {

	/**
	 * Copies the file from to the file to, replacing it.
	 */
	public static void a(File from, File to) throws IOException {
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
