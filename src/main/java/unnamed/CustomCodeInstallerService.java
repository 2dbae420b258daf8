package unnamed;

import com.zerog.ia.installer.Installer;

/**
 * The installer service offered to custom code panels: the installer they run in.
 */
public class CustomCodeInstallerService {

	private final Installer installer;

	public CustomCodeInstallerService(Installer installer) {
		this.installer = installer;
	}
}
