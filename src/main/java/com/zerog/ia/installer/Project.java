package com.zerog.ia.installer;

import com.zerog.ia.script.ScriptObject;

/**
 * A project merged into an installer.
 */
public class Project extends ScriptObject {

	private boolean requiresServiceSupport;

	public boolean getRequiresServiceSupport() {
		return requiresServiceSupport;
	}

	public void setRequiresServiceSupport(boolean b) {
		requiresServiceSupport = b;
	}
}
