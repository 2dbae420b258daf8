package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

/**
 * Writes text files.
 */
public class ASCIIFileManipulator extends Action {

	/**
	 * Writes text to the file at path (after what it holds when append), in the encoding (the
	 * platform's when null), with its line ends made lineSeparator when one is given; executable
	 * makes the file runnable. A failure goes to status as a non-fatal error, or is thrown when
	 * there is no status.
	 */
	public void a(IAStatus status, String path, String text, String encoding, boolean append, String lineSeparator, boolean executable) throws IOException {
		if (lineSeparator != null) {
			text = text.replace("\r\n", "\n").replace("\n", lineSeparator);
		}
		try {
			OutputStream out = new FileOutputStream(path, append);
			try {
				out.write(encoding == null ? text.getBytes() : text.getBytes(encoding));
			} finally {
				out.close();
			}
			if (executable) {
				new File(path).setExecutable(true);
			}
		} catch (IOException e) {
			if (status == null) {
				throw e;
			}
			status.addMessage("Unable to write " + path + ": " + e.getMessage(), IAStatus.NONFATAL_ERROR);
		}
	}
}
