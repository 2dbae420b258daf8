/*
 * Turns a path into an absolute file; a relative path is taken from the user.dir folder.
 */
package unnamed;

import java.io.File;

/**
 * Resolves paths against the working directory.
 */
public class FileResolver {

	public static File resolve(String path) {
		File f = new File(path);
		if (!f.isAbsolute()) {
			f = new File(System.getProperty("user.dir"), path);
		}
		try {
			// Canonical form drops . and .. parts; if it fails, the plain absolute file is
			// returned.
			return f.getCanonicalFile();
		} catch (java.io.IOException e) {
			return f.getAbsoluteFile();
		}
	}
}
