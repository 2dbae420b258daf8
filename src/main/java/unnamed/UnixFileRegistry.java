package unnamed;

import java.util.Vector;

/**
 * The paths the uninstall could not remove while it ran, left to its helper script: registered
 * while the log is on, and written to the log when committed (at once, or when the program
 * exits).
 */
public class UnixFileRegistry {

	private static final UnixFileRegistry instance = new UnixFileRegistry();

	private final Vector paths = new Vector();

	public static UnixFileRegistry getInstance() {
		return instance;
	}

	public boolean isActive() {
		return DebugLog.isEnabled();
	}

	public synchronized void register(String path) {
		paths.addElement(path);
	}

	public synchronized void commit() {
		for (int i = 0; i < paths.size(); i++) {
			DebugLog.log("Left for the helper script: " + paths.elementAt(i));
		}
		paths.removeAllElements();
	}

	public void commitDeferred() {
		Runtime.getRuntime().addShutdownHook(new Thread(this::commit));
	}
}
