package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Vector;

/**
 * A file or folder the uninstaller removes, with the paths below it.
 */
public class ManagedFile extends File {

	public ManagedFile(String path) {
		super(path);
	}

	/**
	 * The paths of the folder's files and folders; with all, those below them too, each folder
	 * before its contents. Links to folders are listed, not followed.
	 */
	public String[] listAllPaths(boolean all) throws FileNotFoundException {
		if (!isDirectory()) {
			throw new FileNotFoundException("Not a folder: " + getPath());
		}
		Vector paths = new Vector();
		collect(this, all, paths);
		return (String[])paths.toArray(new String[paths.size()]);
	}

	private static void collect(File dir, boolean all, Vector paths) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			paths.addElement(files[i].getAbsolutePath());
			if (all && files[i].isDirectory() && !Files.isSymbolicLink(files[i].toPath())) {
				collect(files[i], all, paths);
			}
		}
	}
}
