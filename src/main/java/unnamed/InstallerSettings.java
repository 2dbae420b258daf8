package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The installer's settings: the properties file and the command line's -D values.
 */
public class InstallerSettings extends Properties {

	/**
	 * Loads the properties; with trimValues, spaces around each value are dropped.
	 */
	public void load(InputStream in, boolean trimValues) throws IOException {
		Properties p = new Properties();
		p.load(in);
		for (Enumeration e = p.keys(); e.hasMoreElements();) {
			String key = (String)e.nextElement();
			String value = p.getProperty(key);
			put(key, trimValues ? value.trim() : value);
		}
	}
}
