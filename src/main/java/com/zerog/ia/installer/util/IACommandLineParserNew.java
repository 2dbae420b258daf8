package com.zerog.ia.installer.util;

import java.util.Hashtable;
import java.util.Properties;

import unnamed.CommandLineParseException;
import unnamed.ConsoleStreams;

/**
 * Parses the installer's and uninstaller's command line: options with a value (-i, -f, -r, -l,
 * -m), flags (-?, -u, -d) and -D name=value (or -Dname=value) properties.
 */
public class IACommandLineParserNew {

	private static final String VALUE_OPTIONS = "ifrlm";
	private static final String FLAG_OPTIONS = "?ud";

	private Hashtable options = new Hashtable();
	private Properties properties = new Properties();
	private boolean printErrorOnUnrecognizedOption;

	public static IACommandLineParserNew c() {
		return new IACommandLineParserNew();
	}

	public void setPrintErrorOnUnrecogonizedOption(boolean b) {
		printErrorOnUnrecognizedOption = b;
	}

	/**
	 * Parses the arguments; throws on an option it does not know or a property without a name.
	 */
	public void a(String[] args) throws CommandLineParseException {
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			String name = arg.startsWith("-") || arg.startsWith("/") ? arg.substring(1) : null;
			if (name != null && name.startsWith("D")) {
				String prop = name.length() > 1 ? name.substring(1) : (i + 1 < args.length ? args[++i] : "");
				int eq = prop.indexOf('=');
				if (eq <= 0) {
					throw error("Invalid property: " + arg);
				}
				properties.setProperty(prop.substring(0, eq), prop.substring(eq + 1));
			} else if (name != null && name.length() == 1 && VALUE_OPTIONS.indexOf(name) != -1) {
				// an option whose value is missing is present but has no value
				if (i + 1 < args.length && !args[i + 1].startsWith("-")) {
					options.put(name, args[++i]);
				} else {
					options.remove(name);
				}
			} else if (name != null && name.length() == 1 && FLAG_OPTIONS.indexOf(name) != -1) {
				options.put(name, "");
			} else if (name != null && name.equalsIgnoreCase("help")) {
				options.put("?", "");
			} else {
				throw error("Unrecognized option: " + arg);
			}
		}
	}

	private CommandLineParseException error(String message) {
		if (printErrorOnUnrecognizedOption) {
			ConsoleStreams.consoleStream.println(message);
		}
		return new CommandLineParseException(message);
	}

	/**
	 * The option's value; "" for a flag that was given; null when the option was not given.
	 */
	public String e(String option) {
		return (String)options.get(option);
	}

	/**
	 * The -D properties.
	 */
	public Properties getProperties() {
		return properties;
	}
}
