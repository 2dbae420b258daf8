package com.zerog.resources;

import java.io.IOException;
import java.io.InputStream;

import unnamed.FileEntry;
import unnamed.StreamEntry;

/**
 * Where the build puts the installer's resources: files of the project and streams the build
 * made.
 */
public abstract class ZGBuildOutputStream {

	/**
	 * Adds the entry's file; throws when the file is not there.
	 */
	public abstract void addFile(FileEntry entry) throws IOException;

	/**
	 * Adds the stream's data under the entry and closes the stream.
	 */
	public abstract void addStream(InputStream in, StreamEntry entry) throws IOException;
}
