package unnamed;

/**
 * Holds the object that runs the installer's wizard, once it has registered.
 */
public class ContextRegistry {

	private static Object context;

	public static void register(Object o) {
		context = o;
	}
}
