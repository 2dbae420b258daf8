package unnamed;

/**
 * An uninstall service the uninstaller keeps until its last clean-up, by the holder it ran from.
 */
public class ServiceEntry {

	private final ActionHolder ref;

	public ServiceEntry(ActionHolder ref) {
		this.ref = ref;
	}

	public ActionHolder getRef() {
		return ref;
	}
}
