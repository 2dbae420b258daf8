package com.zerog.util.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import com.zerog.ia.installer.LifeCycleManager;

/**
 * Writes a zip or jar file entry by entry. In append mode (the default) the entries of a file
 * already there are kept; an entry whose name was written already is skipped. The lines of
 * getManifestEntries are the build's record of what went into the archive.
 */
public class ZipCreator {

	private File file;
	private boolean compressed;
	private boolean append = true;
	private ZipOutputStream out;
	private Set names = new HashSet();
	private Vector manifestEntries = new Vector();

	/**
	 * compressed: entries that name no method are deflated, else stored.
	 */
	public ZipCreator(File file, boolean compressed) {
		this.file = file;
		this.compressed = compressed;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	public File getFile() {
		return file;
	}

	public Vector getManifestEntries() {
		return manifestEntries;
	}

	private void open() throws IOException {
		if (out != null) {
			return;
		}
		File old = null;
		if (append && file.exists()) {
			old = new File(file.getPath() + ".old");
			old.delete();
			file.renameTo(old);
		}
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		out = new ZipOutputStream(new FileOutputStream(file));
		if (old != null) {
			ZipInputStream in = new ZipInputStream(new FileInputStream(old));
			try {
				for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
					addEntry(in, new ZipEntry(e.getName()));
				}
			} finally {
				in.close();
				old.delete();
			}
		}
	}

	/**
	 * Writes the stream's data under the entry; a stored entry without a checksum is measured
	 * first.
	 */
	public void addEntry(InputStream in, ZipEntry entry) throws IOException {
		open();
		if (!names.add(entry.getName())) {
			return;
		}
		if (entry.getMethod() == -1) {
			entry.setMethod(compressed ? ZipEntry.DEFLATED : ZipEntry.STORED);
		}
		if (entry.getMethod() == ZipEntry.STORED && entry.getCrc() == -1) {
			byte[] data = in.readAllBytes();
			CRC32 crc = new CRC32();
			crc.update(data);
			entry.setSize(data.length);
			entry.setCompressedSize(data.length);
			entry.setCrc(crc.getValue());
			out.putNextEntry(entry);
			out.write(data);
		} else {
			out.putNextEntry(entry);
			LifeCycleManager.copyStream(in, out);
		}
		out.closeEntry();
	}

	public void finish() throws IOException {
		open();
		out.close();
	}
}
