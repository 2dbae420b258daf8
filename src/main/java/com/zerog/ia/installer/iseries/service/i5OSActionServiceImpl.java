package com.zerog.ia.installer.iseries.service;

import com.ibm.as400.access.AS400;
import com.zerog.ia.installer.Action;

/**
 * The i5/OS actions' way to the IBM i host. An action keeps the size of the save file the build
 * made for it; the service j, shared by all i5/OS actions, keeps the sign-on found for them and
 * the jt400 AS400 object that signs on with it.
 */
public class i5OSActionServiceImpl extends Action {

	/**
	 * The name the sign-on is found under: the build's settings (system properties)
	 * IA_SIGN_ON_SYSTEM, IA_SIGN_ON_USER and IA_SIGN_ON_PASSWORD.
	 */
	public static final String IA_SIGN_ON = "IA_SIGN_ON";

	public static final i5OSActionServiceImpl j = new i5OSActionServiceImpl();

	private transient AS400 system;
	private long fileSize;

	/**
	 * Takes the sign-on set under the name: the system name, user and password.
	 */
	public void findiasignon(String name) throws Exception {
		system = new AS400(System.getProperty(name + "_SYSTEM", ""), System.getProperty(name + "_USER", ""), System.getProperty(name + "_PASSWORD", ""));
		system.setGuiAvailable(false);
	}

	public AS400 getSystem() {
		return system;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
}
