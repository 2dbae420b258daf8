/*
 * Gives the simple name of a class or object for messages, and the text "null" for a null input.
 */
package unnamed;

/**
 * Names of objects and classes for messages.
 */
public class ZeroGUtil {

	public static String getClassName(Class cls) {
		if (cls == null) {
			return "null";
		}
		String name = cls.getName();
		// For a class with no package lastIndexOf gives -1, and +1 keeps the whole name; a.b.C
		// gives C.
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public static String getObjectName(Object obj) {
		return obj == null ? "null" : getClassName(obj.getClass());
	}
}
