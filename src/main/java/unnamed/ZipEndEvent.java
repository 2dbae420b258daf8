package unnamed;

import java.util.EventObject;

/**
 * Sent to an install piece when the build ends putting its files into the installer.
 */
public class ZipEndEvent extends EventObject {

	public ZipEndEvent(Object piece) {
		super(piece);
	}
}
