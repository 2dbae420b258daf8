package unnamed;

import java.io.File;

import com.zerog.common.java.io.FileUtil;

/**
 * A file named by a path of the project, whose / or \ separators are this platform's.
 */
public class PathFile extends File {

	public PathFile(String parent, String child) {
		super(FileUtil.convertToOsAppropriateSeparators(parent), FileUtil.convertToOsAppropriateSeparators(child));
	}

	public PathFile(File parent, String child) {
		super(parent, FileUtil.convertToOsAppropriateSeparators(child));
	}

	public static String toPathString(File file) {
		return file.getAbsolutePath();
	}
}
