package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The build's log: each line goes to standard output and, while a build runs, to its log file.
 */
public class BuildLog {

	private static final BuildLog instance = new BuildLog();

	private PrintWriter file;

	public static BuildLog getInstance() {
		return instance;
	}

	/**
	 * Starts writing the log file.
	 */
	public void open(File logFile) throws IOException {
		close();
		file = new PrintWriter(new FileWriter(logFile), true);
	}

	public void close() {
		if (file != null) {
			file.close();
			file = null;
		}
	}

	/**
	 * Logs a line; an error line is marked as such.
	 */
	public void logMessage(String message, boolean error) {
		String line = error ? "ERROR: " + message : message;
		System.out.println(line);
		if (file != null) {
			file.println(line);
		}
	}

	/**
	 * Logs a file the project names that the build could not find.
	 */
	public void logMissingResource(String owner, String name, String path, String message) {
		logMessage("Missing resource: " + (name != null ? name : path) + " of " + owner + " (" + path + "): " + message, false);
	}
}
