package unnamed;

import java.io.File;

/**
 * A file named as the operating system names it.
 */
public class NativeFile extends File {

	public NativeFile(String dir, String name) {
		super(dir, name);
	}

	public NativeFile(File file) {
		super(file.getPath());
	}

	/**
	 * The path in the operating system's form: absolute, with its separators.
	 */
	public static String toNativePath(String path) {
		return new File(path).getAbsolutePath();
	}

	public boolean isPresent() {
		return exists();
	}
}
