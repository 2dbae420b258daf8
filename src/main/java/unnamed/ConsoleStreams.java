package unnamed;

import java.io.PrintStream;

/**
 * Where the installer prints to the user.
 */
public class ConsoleStreams {

	public static PrintStream consoleStream = System.out;

	public static PrintStream messageStream = System.out;
}
