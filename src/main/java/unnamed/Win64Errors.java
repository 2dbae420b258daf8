package unnamed;

/**
 * The errors of the 64-bit Windows check.
 */
public class Win64Errors {

	/**
	 * The platform is not supported; code 2: the package has no support for 64-bit Windows.
	 */
	public static class UnsupportedPlatformException extends RuntimeException {

		public final int code;

		public UnsupportedPlatformException(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
