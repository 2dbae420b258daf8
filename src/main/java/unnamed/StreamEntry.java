package unnamed;

import java.io.File;
import java.util.zip.ZipEntry;

/**
 * An archive entry written from a stream the build opened on a file it made; deflated, with the
 * file's time.
 */
public class StreamEntry extends ArchiveEntry {

	public StreamEntry(String name, File file) {
		super(name, ZipEntry.DEFLATED, file.lastModified());
	}
}
