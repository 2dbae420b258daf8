package unnamed;

import java.io.File;

/**
 * Where the self-extractor left the path of the program that started the installer.
 */
public class SeaLocation {

	/**
	 * The sea_loc file beside the working directory, or in it.
	 */
	public static File getLockFile() {
		String dir = System.getProperty("user.dir");
		File f = MediaSpanUtil.findSeaLocFile(dir);
		return f != null ? f : new File(dir, "sea_loc");
	}
}
