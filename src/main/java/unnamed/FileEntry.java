package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An archive entry whose data is a file of the project (a path as BuildFileUtil.openStream
 * reads it).
 */
public class FileEntry extends ArchiveEntry {

	private String path;

	public FileEntry(String name, int method, long time, String path) {
		super(name, method, time);
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public InputStream openStream() throws IOException {
		return BuildFileUtil.openStream(path);
	}
}
