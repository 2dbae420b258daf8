package unnamed;

/**
 * The designer's folders.
 */
public class InstallerPaths {

	/**
	 * The folder the designer works in (the one it was started in); a merge module's resources
	 * ($IA_MERGE_RESOURCES$) are in its mergeResources folder.
	 */
	public static String getWorkingDirectory() {
		return System.getProperty("user.dir");
	}
}
