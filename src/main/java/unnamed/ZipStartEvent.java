package unnamed;

import java.util.EventObject;

/**
 * Sent to an install piece when the build starts putting its files into the installer.
 */
public class ZipStartEvent extends EventObject {

	public ZipStartEvent(Object piece) {
		super(piece);
	}
}
