package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.zerog.ia.installer.util.ZGPathManager;

/**
 * Names of the project's files inside the installer's resources.
 */
public class BuildFileUtil {

	/**
	 * The entry name of a source file: its folder and name with forward slashes, each $VARIABLE$
	 * written as its bare name, and no drive or leading slash. The build and the installer both
	 * derive it from the project, so it needs no resolving.
	 */
	public static String getArchivePath(String path, String name) {
		String p = path == null ? "" : path;
		if (name != null && name.length() > 0) {
			p = p.length() == 0 ? name : p + "/" + name;
		}
		p = p.replace('\\', '/').replace("$", "");
		if (p.length() > 1 && p.charAt(1) == ':') {
			p = p.substring(2);
		}
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		return p.replaceAll("/+", "/");
	}

	/**
	 * The entry name of path and name; normalized, it is getArchivePath's, else the two joined.
	 */
	public static String resolveArchivePath(String path, String name, boolean normalize) {
		return normalize ? getArchivePath(path, name) : joinPath(path, name);
	}

	public static String joinPath(String path, String name) {
		return path == null || path.length() == 0 ? name : path + File.separator + name;
	}

	/**
	 * The build's home ($IA_HOME$), which holds the templates and licenses the build adds.
	 */
	public static File getInstallerHome() {
		return new File(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$"));
	}

	/**
	 * Opens a file the build adds: a file on disk, an entry of a zip on disk named as
	 * zip path + "/" + entry name, or else a resource of the build's class path (the default
	 * images under com/zerog/ia/installer/images/).
	 */
	public static InputStream openStream(String path) throws IOException {
		File file = new File(path);
		if (file.isFile()) {
			return new FileInputStream(file);
		}
		for (File zip = file.getParentFile(); zip != null; zip = zip.getParentFile()) {
			if (zip.isFile()) {
				final ZipFile zipFile = new ZipFile(zip);
				ZipEntry entry = zipFile.getEntry(file.getPath().substring(zip.getPath().length() + 1).replace('\\', '/'));
				if (entry == null) {
					zipFile.close();
					break;
				}
				return new FilterInputStream(zipFile.getInputStream(entry)) {
					public void close() throws IOException {
						super.close();
						zipFile.close();
					}
				};
			}
		}
		InputStream in = BuildFileUtil.class.getClassLoader().getResourceAsStream(path.replace('\\', '/').replaceAll("/+", "/"));
		if (in == null) {
			throw new FileNotFoundException(path);
		}
		return in;
	}
}
