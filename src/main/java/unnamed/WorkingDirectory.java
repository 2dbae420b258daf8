package unnamed;

import java.io.File;

/**
 * The folder where the program keeps its working files: the temporary folder.
 */
public class WorkingDirectory {

	private static final WorkingDirectory instance = new WorkingDirectory();

	private final File dir = new File(System.getProperty("java.io.tmpdir"));

	public static WorkingDirectory get() {
		return instance;
	}

	/**
	 * A path in the folder for a new file: the name followed by a number no file there has yet,
	 * such as ia_remove.sh.4711.
	 */
	public synchronized String newFileName(String name) {
		long n = System.currentTimeMillis() % 100000;
		while (new File(dir, name + "." + n).exists()) {
			n++;
		}
		return new File(dir, name + "." + n).getAbsolutePath();
	}

	public String toString() {
		return dir.getAbsolutePath();
	}
}
