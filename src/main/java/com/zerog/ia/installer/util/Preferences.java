package com.zerog.ia.installer.util;

/**
 * The user's preferences for the designer and the build, given as system properties (for
 * example -Ddesigner.resource.manager.behavior=fail).
 */
public class Preferences {

	private static final Preferences instance = new Preferences();

	public static Preferences getInstance() {
		return instance;
	}

	public String getString(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}
}
