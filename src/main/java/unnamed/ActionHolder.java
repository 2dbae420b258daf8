package unnamed;

import java.util.Vector;

import com.zerog.ia.installer.uninstall.UninstallService;

/**
 * One kind of thing the install recorded (its type: the class of the service that removes it),
 * the service, and the uninstall strings ("<number> <path>") recorded for it.
 */
public class ActionHolder {

	private final String name;
	public final UninstallService service;
	private final Vector uninstallStrings = new Vector();

	public ActionHolder(String name, UninstallService service) {
		this.name = name;
		this.service = service;
	}

	public String getName() {
		return name;
	}

	public Vector getUninstallStrings() {
		return uninstallStrings;
	}
}
