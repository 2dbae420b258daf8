package com.zerog.ia.script;

import java.util.Vector;

import unnamed.ZeroGScriptMonitor;

/**
 * An object of an installer's script, known by its reference ID.
 */
public class ScriptObject {

	private String referenceID;
	private transient Vector scriptMonitors = new Vector();

	public String getReferenceID() {
		if (referenceID == null) {
			referenceID = NameManager.getInstance().register(this, null);
		}
		return referenceID;
	}

	/**
	 * Takes the ID, or a new one when another object holds it; returns the ID taken.
	 */
	public String setReferenceID(String id) {
		if (referenceID != null) {
			NameManager.getInstance().release(referenceID);
		}
		referenceID = NameManager.getInstance().register(this, id);
		return referenceID;
	}

	public void releaseReferenceID() {
		NameManager.getInstance().release(referenceID);
		referenceID = null;
	}

	public void addScriptMonitor(ZeroGScriptMonitor monitor) {
		if (!scriptMonitors.contains(monitor)) {
			scriptMonitors.addElement(monitor);
		}
	}
}
