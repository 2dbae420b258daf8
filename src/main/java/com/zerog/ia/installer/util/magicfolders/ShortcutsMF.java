package com.zerog.ia.installer.util.magicfolders;

/**
 * The folder for the product's shortcuts: $USER_SHORTCUTS$, the user's home by default.
 */
public class ShortcutsMF extends MagicFolder {

	public ShortcutsMF() {
		super(System.getProperty("user.home"));
	}
}
