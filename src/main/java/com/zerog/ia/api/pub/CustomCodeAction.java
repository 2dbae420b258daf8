package com.zerog.ia.api.pub;

/**
 * Custom code that a project runs as an install action: the installer calls install, the
 * uninstaller uninstall.
 */
public abstract class CustomCodeAction {

	public abstract void install(InstallerProxy ip) throws InstallException;

	public abstract void uninstall(UninstallerProxy up) throws InstallException;

	public abstract String getInstallStatusMessage();

	public abstract String getUninstallStatusMessage();
}
