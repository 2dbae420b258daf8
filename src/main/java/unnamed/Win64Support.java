package unnamed;

/**
 * Checks that the uninstaller can run on 64-bit Windows. The program is all Java, so it runs on
 * every Windows a Java VM runs on, and the check finds nothing to refuse.
 */
public class Win64Support {

	private static final Win64Support instance = new Win64Support();

	public static Win64Support getInstance() {
		return instance;
	}

	public void check() throws Win64Errors.UnsupportedPlatformException {
	}
}
