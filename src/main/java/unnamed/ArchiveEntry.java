package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;

/**
 * An entry of an archive the build writes: its name, its method (0 stored, 8 deflated) and its
 * time (-1 leaves the time of writing).
 */
public class ArchiveEntry {

	private ZipEntry entry;

	public ArchiveEntry(String name, int method, long time) {
		entry = new ZipEntry(name);
		entry.setMethod(method);
		if (time != -1L) {
			entry.setTime(time);
		}
	}

	public ZipEntry getEntry() {
		return entry;
	}

	/**
	 * Sets the entry's size and checksum from its data, which a stored entry needs ahead.
	 */
	protected void measure(InputStream in) throws IOException {
		CRC32 crc = new CRC32();
		byte[] buffer = new byte[8192];
		long size = 0;
		int n;
		while ((n = in.read(buffer)) != -1) {
			crc.update(buffer, 0, n);
			size += n;
		}
		entry.setSize(size);
		entry.setCrc(crc.getValue());
		if (entry.getMethod() == ZipEntry.STORED) {
			entry.setCompressedSize(size);
		}
	}
}
