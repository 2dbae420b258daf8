package com.zerog.ia.script;

import java.util.Hashtable;

/**
 * Keeps every script object by its reference ID, so that references in a project resolve to
 * the one object.
 */
public class NameManager {

	private static final NameManager instance = new NameManager();

	private Hashtable objects = new Hashtable();
	private int nextID = 1;

	public static NameManager getInstance() {
		return instance;
	}

	public Object getObjectByID(String id) {
		return id == null ? null : objects.get(id);
	}

	/**
	 * Registers the object under the ID, or under a new ID when another object holds it.
	 * Returns the ID used.
	 */
	synchronized String register(ScriptObject obj, String id) {
		if (id == null || (objects.get(id) != null && objects.get(id) != obj)) {
			do {
				id = "ID" + (nextID++);
			} while (objects.get(id) != null);
		}
		objects.put(id, obj);
		return id;
	}

	synchronized void release(String id) {
		if (id != null) {
			objects.remove(id);
		}
	}
}
