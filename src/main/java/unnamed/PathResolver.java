package unnamed;

/**
 * Turns a value that names a path into the path meant.
 */
public interface PathResolver {

	public String resolve(String value);
}
