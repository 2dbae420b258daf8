package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Where the installer prints to the user, and where it reads the user's answers: standard input.
 */
public class ConsoleStreams {

	public static PrintStream consoleStream = System.out;

	public static PrintStream messageStream = System.out;

	public static PrintStream err = System.err;

	private static BufferedReader in;

	/**
	 * Prints a panel's title on a line of its own.
	 */
	public static void printTitle(String title) {
		consoleStream.println(title.trim());
	}

	/**
	 * The next line the user types; null at the end of the input.
	 */
	public static synchronized String readLine() throws IOException {
		if (in == null) {
			in = new BufferedReader(new InputStreamReader(System.in));
		}
		return in.readLine();
	}
}
