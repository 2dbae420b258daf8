package winreg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the Windows registry, which can't be had on this machine. The registry is a text
 * file named by the system property winreg.file: a line "[<key>]" opens a key (for example
 * [HKEY_LOCAL_MACHINE\SOFTWARE\Microsoft\Windows\CurrentVersion\Uninstall\Example Product]),
 * and each "name=value" line under it is one of the key's values. Keys and names compare
 * without regard to case, as in the registry. Without the property there is no registry and
 * every read finds nothing.
 */
public class WindowsRegistry {

	/**
	 * The value of name under key, or null when the key or the value is not there.
	 */
	public static String getValue(String key, String name) {
		String file = System.getProperty("winreg.file");
		if (file == null || !new File(file).isFile()) {
			return null;
		}
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
			boolean inKey = false;
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("[") && line.endsWith("]")) {
					inKey = line.substring(1, line.length() - 1).equalsIgnoreCase(key);
				} else if (inKey && line.indexOf('=') > 0
						&& line.substring(0, line.indexOf('=')).trim().equalsIgnoreCase(name)) {
					return line.substring(line.indexOf('=') + 1).trim();
				}
			}
		} catch (IOException e) {
			return null;
		}
		return null;
	}

	/**
	 * Removes the key and its values; a key that is not there is left so.
	 */
	public static void deleteKey(String key) throws IOException {
		String file = System.getProperty("winreg.file");
		if (file == null || !new File(file).isFile()) {
			return;
		}
		StringBuilder kept = new StringBuilder();
		boolean inKey = false;
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			String t = line.trim();
			if (t.startsWith("[") && t.endsWith("]")) {
				inKey = t.substring(1, t.length() - 1).equalsIgnoreCase(key);
			}
			if (!inKey) {
				kept.append(line).append('\n');
			}
		}
		Files.write(Paths.get(file), kept.toString().getBytes(StandardCharsets.UTF_8));
	}
}
