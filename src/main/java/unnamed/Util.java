package unnamed;

import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

/**
 * Small helpers of the resource manager.
 */
public class Util {

	/**
	 * Sorts the elements from index low to index high, both included.
	 */
	public static void sort(Vector v, int low, int high, Comparator comparator) {
		if (low < high) {
			Collections.sort(v.subList(low, high + 1), comparator);
		}
	}

	/**
	 * A resource of the program's class path, or null.
	 */
	public static URL findResource(String name) {
		return ClassLoader.getSystemResource(name);
	}

	public static String getClassName(Object o) {
		return o.getClass().getSimpleName();
	}

	/**
	 * Adds the pieces and every piece below them to into.
	 */
	public static void collectPieces(Vector into, Vector pieces) {
		for (int i = 0; i < pieces.size(); i++) {
			InstallPiece piece = (InstallPiece)pieces.elementAt(i);
			into.addElement(piece);
			into.addAll(piece.getAllVisualChildren());
		}
	}
}
