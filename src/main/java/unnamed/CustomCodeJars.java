package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.zerog.ia.installer.Installer;
import com.zerog.util.zip.ZipCreator;

/**
 * Puts jars into the installer's custom code archive: each entry of the jar is copied in (but
 * its manifest), and the archive's manifest entries record the jar with the class it is for.
 */
public class CustomCodeJars {

	/**
	 * A jar that is not there is logged and left out: the build's home need not hold every
	 * runtime jar.
	 */
	public static void addJar(ZipCreator zipCreator, String path, String jarName, String designMessage, String className) throws IOException {
		File jar = new PathFile(path, jarName);
		if (!jar.isFile()) {
			BuildLog.getInstance().logMessage((designMessage != null ? designMessage + ": " : "") + jar + " is not there; left out of the custom code", false);
			return;
		}
		ZipFile zip = new ZipFile(jar);
		try {
			for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
				ZipEntry entry = (ZipEntry)e.nextElement();
				if (!entry.isDirectory() && !entry.getName().equalsIgnoreCase("META-INF/MANIFEST.MF")) {
					zipCreator.addEntry(zip.getInputStream(entry), new ZipEntry(entry.getName()));
				}
			}
		} finally {
			zip.close();
		}
		zipCreator.getManifestEntries().addElement(jarName + ": " + className);
	}

	/**
	 * The jar of a merge module's build, logged under the installer's name.
	 */
	public static void addMergedJar(Installer installer, ZipCreator zipCreator, String path, String jarName, String className) throws IOException {
		addJar(zipCreator, path, jarName, installer.getVisualNameSelf(), className);
	}
}
