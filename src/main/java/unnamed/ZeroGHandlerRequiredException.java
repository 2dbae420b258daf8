package unnamed;

/**
 * Thrown when an installer is read without the handler it needs.
 */
public class ZeroGHandlerRequiredException extends Exception {

	private ZeroGHandlerRequiredException() {
		super("A script handler is required to load this installer.");
	}

	public static ZeroGHandlerRequiredException create() {
		return new ZeroGHandlerRequiredException();
	}
}
