package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * Keeps two uninstalls from changing the registry at once: a lock on a file in the temporary
 * folder, held until the program exits.
 */
public class WindowsRegistryLock {

	private static final WindowsRegistryLock instance = new WindowsRegistryLock();

	private FileLock lock;

	public static WindowsRegistryLock getInstance() {
		return instance;
	}

	/**
	 * Waits until no other program holds the lock, then holds it.
	 */
	public synchronized void acquire() throws UninstallException {
		if (lock != null) {
			return;
		}
		try {
			File file = new File(System.getProperty("java.io.tmpdir"), "ia_registry.lock");
			lock = new RandomAccessFile(file, "rw").getChannel().lock();
		} catch (IOException e) {
			throw new UninstallException("Unable to lock the registry: " + e.getMessage());
		}
	}
}
