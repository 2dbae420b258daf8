package com.zerog.ia.installer;

import java.io.File;
import java.util.Vector;

/**
 * What the build gives a piece's builder: a temporary folder to make files in, the build log for
 * the errors of a piece, and the files the builder made, which the build bundles into the
 * installer's resources under their names.
 */
public class BuildServices {

	private File buildTempDirectory;
	private Vector files = new Vector();

	public BuildServices(File buildTempDirectory) {
		this.buildTempDirectory = buildTempDirectory;
	}

	public File getBuildTempDirectory() {
		return buildTempDirectory;
	}

	/**
	 * Logs that building the piece failed, with the kind of failure and its cause.
	 */
	public void a(InstallPiece piece, String kind, Exception e) {
		System.err.println(piece.getVisualName() + ": " + kind + ": " + e);
	}

	/**
	 * Bundles the file into the installer.
	 */
	public void c(File file) {
		files.addElement(file);
	}

	public Vector getFiles() {
		return files;
	}
}
