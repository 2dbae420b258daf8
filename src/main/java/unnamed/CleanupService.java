package unnamed;

import java.io.File;

/**
 * Removes files the program still uses when it exits.
 */
public class CleanupService {

	private static final CleanupService instance = new CleanupService();

	public static CleanupService getInstance() {
		return instance;
	}

	public void registerForDelete(String path) {
		new File(path).deleteOnExit();
	}
}
