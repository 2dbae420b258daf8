package com.zerog.ia.installer;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;

import com.zerog.resources.ZGBuildOutputStream;

import unnamed.BuildLog;
import unnamed.FileEntry;

/**
 * What the build gives a piece's builder: a temporary folder to make files in, the build log for
 * the errors of a piece, and the installer's resources, into which a file the builder made goes
 * under its name.
 */
public class BuildServices {

	private File buildTempDirectory;
	private ZGBuildOutputStream out;

	public BuildServices(File buildTempDirectory, ZGBuildOutputStream out) {
		this.buildTempDirectory = buildTempDirectory;
		this.out = out;
	}

	public File getBuildTempDirectory() {
		return buildTempDirectory;
	}

	/**
	 * Logs that building the piece failed, with the kind of failure and its cause.
	 */
	public void a(InstallPiece piece, String kind, Exception e) {
		BuildLog.getInstance().logMessage(piece.getVisualName() + ": " + kind + ": " + e, true);
	}

	/**
	 * Bundles the file into the installer's resources.
	 */
	public void c(File file) {
		try {
			out.addFile(new FileEntry(file.getName(), ZipEntry.DEFLATED, -1L, file.getPath()));
		} catch (IOException e) {
			BuildLog.getInstance().logMessage(file + ": " + e, true);
		}
	}
}
