package com.zerog.ia.installer.dim;

import com.zerog.ia.installer.InstallPiece;

/**
 * A reference to a description file of the project, named by its full path.
 */
public class DIMReference extends InstallPiece {

	private String sourcePath;

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String path) {
		sourcePath = path;
	}
}
