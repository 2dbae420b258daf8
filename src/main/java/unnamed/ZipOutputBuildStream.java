/*
 * Writes build output into one zip archive. Each file or stream entry is copied in under its zip
 * entry, and its stream is closed after the copy. finish() completes the archive once the entries
 * are added.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.zip.ZipCreator;

/**
 * Build output written to one zip file, for example Disk1/InstData/Resource1.zip.
 */
public class ZipOutputBuildStream extends ZGBuildOutputStream {

	private ZipCreator zip;

	public ZipOutputBuildStream(String path) {
		zip = new ZipCreator(new File(path), true);
		zip.setAppend(false);
	}

	public void addFile(FileEntry entry) throws IOException {
		addStream(entry.openStream(), entry);
	}

	public void addStream(InputStream in, StreamEntry entry) throws IOException {
		// The cast selects the private overload; without it this call would resolve to this same
		// method again.
		addStream(in, (ArchiveEntry)entry);
	}

	private void addStream(InputStream in, ArchiveEntry entry) throws IOException {
		try {
			zip.addEntry(in, entry.getEntry());
		} finally {
			// The finally block closes the caller's stream even when adding the entry throws.
			in.close();
		}
	}

	public void finish() throws IOException {
		zip.finish();
	}
}
