package unnamed;

/**
 * Thrown when a command line holds an option that is not known.
 */
public class CommandLineParseException extends Exception {

	public CommandLineParseException(String message) {
		super(message);
	}
}
