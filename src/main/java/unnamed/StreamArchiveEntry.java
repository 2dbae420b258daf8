package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An archive entry measured from a stream: the stream is read to the end for the entry's size
 * and checksum.
 */
public class StreamArchiveEntry extends ArchiveEntry {

	public StreamArchiveEntry(String name, int method, long time, InputStream in) throws IOException {
		super(name, method, time);
		measure(in);
	}
}
