package unnamed;

/**
 * Checks a condition the code relies on.
 */
public class Assert {

	public static void isTrue(boolean condition) {
		if (!condition) {
			throw new IllegalStateException("Assertion failed");
		}
	}
}
