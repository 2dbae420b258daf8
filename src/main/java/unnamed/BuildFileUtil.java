package unnamed;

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
}
