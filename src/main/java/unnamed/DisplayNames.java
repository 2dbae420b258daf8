package unnamed;

/**
 * The names the designer shows for the types of a project's pieces.
 */
public class DisplayNames {

	/**
	 * The class's simple name with its words apart, for example "Create Shortcut".
	 */
	public static String getName(Class c) {
		return c.getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1 $2");
	}
}
