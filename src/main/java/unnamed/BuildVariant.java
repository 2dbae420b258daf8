package unnamed;

/**
 * The variant of the build tool, which decides the runtime jars the installer takes.
 */
public class BuildVariant {

	public static String getVariant() {
		return "standard";
	}
}
