package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;

/**
 * An i5/OS action that runs a CL command on the IBM i host.
 */
public class i5OSCommand extends i5OSActionServiceImpl {

	private String command = "";

	public static String[] getSerializableProperties() {
		return new String[] {"command"};
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}
}
