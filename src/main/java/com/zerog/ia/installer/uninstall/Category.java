package com.zerog.ia.installer.uninstall;

import unnamed.ActionHolder;

/**
 * A group of what the install recorded, removed together: one holder for each type in it.
 */
public class Category {

	private final String name;
	private final ActionHolder[] entries;

	public Category(String name, ActionHolder[] entries) {
		this.name = name;
		this.entries = entries;
	}

	public String getName() {
		return name;
	}

	public ActionHolder[] getEntries() {
		return entries;
	}
}
