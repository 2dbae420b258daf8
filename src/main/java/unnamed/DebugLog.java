package unnamed;

/**
 * The program's log. Debug lines show when the lax.debug.all property is "true" (the -d option);
 * warnings always go to standard error.
 */
public class DebugLog {

	public static boolean isEnabled() {
		return "true".equals(System.getProperty("lax.debug.all"));
	}

	public static boolean isVerbose() {
		return isEnabled();
	}

	public static void log(String message) {
		if (isEnabled()) {
			System.err.println(message);
		}
	}

	public static void print(String message) {
		if (isEnabled()) {
			System.err.print(message);
		}
	}

	public static void warn(String message) {
		System.err.println(message);
	}

	public static void printError(String message, Throwable t) {
		System.err.println(message);
		t.printStackTrace();
	}
}
