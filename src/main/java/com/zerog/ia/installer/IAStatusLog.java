/*
 * Keeps one shared log of each action's status along with a running worst status. addStatus stores
 * each status and folds its code into installationStatus, which getInstallationStatus returns.
 */
package com.zerog.ia.installer;

import java.util.Vector;

/**
 * Collects the status of every action the installer or uninstaller runs.
 */
public class IAStatusLog {

	private static final IAStatusLog instance = new IAStatusLog();

	private Vector statuses = new Vector();
	private int installationStatus = IAStatus.SUCCESS;
	private boolean preInstallWasStarted;
	private boolean postInstallWasStarted;
	private boolean uninstallWasStarted;

	public static IAStatusLog getInstance() {
		return instance;
	}

	public void addStatus(IAStatus status) {
		statuses.addElement(status);
		// worse keeps the higher rank (fatal over non-fatal over warning over success), so WARNING
		// followed by SUCCESS leaves WARNING.
		installationStatus = IAStatus.worse(installationStatus, status.getStatus());
	}

	public Vector getStatuses() {
		return statuses;
	}

	/**
	 * The worst status of all actions run.
	 */
	public int getInstallationStatus() {
		return installationStatus;
	}

	public void setPreInstallWasStarted(boolean b) {
		preInstallWasStarted = b;
	}

	public void setPostInstallWasStarted(boolean b) {
		postInstallWasStarted = b;
	}

	public void setUninstallWasStarted(boolean b) {
		uninstallWasStarted = b;
	}
}
