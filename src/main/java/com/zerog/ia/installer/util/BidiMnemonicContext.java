package com.zerog.ia.installer.util;

import java.awt.Component;

/**
 * A window whose keys the installer's key dispatcher hands to it.
 */
public interface BidiMnemonicContext {

	/**
	 * The component whose window the keys are taken from.
	 */
	Component getKeyboardTarget();
}
