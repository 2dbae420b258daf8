package unnamed;

import java.io.File;

import com.zerog.ia.installer.Uninstaller;

/**
 * Points the install registry (DescriptorList) at the uninstaller's: the registry file the install
 * left beside it.
 */
public class UninstallRegistryHook {

	public static final String REGISTRY_NAME = ".com.zerog.registry.xml";

	private static File registryFile;

	public static void attach(Uninstaller uninstaller) {
		registryFile = new File(uninstaller.getUninstallerJarDirectory(), REGISTRY_NAME);
	}

	public static File getRegistryFile() {
		return registryFile;
	}
}
