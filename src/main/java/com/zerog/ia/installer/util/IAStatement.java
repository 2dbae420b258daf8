package com.zerog.ia.installer.util;

/**
 * A message with #NAME# placeholders filled in by substitute.
 */
public class IAStatement {

	private String text;

	public IAStatement(String text) {
		this.text = text;
	}

	/**
	 * Replaces the placeholder; the name may be given with or without its # signs.
	 */
	public void substitute(String name, String value) {
		String placeholder = name.startsWith("#") ? name : "#" + name + "#";
		text = text.replace(placeholder, String.valueOf(value));
	}

	public String toString() {
		return text;
	}
}
