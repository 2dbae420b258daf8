package com.zerog.ia.installer.util;

import java.awt.Component;
import java.awt.ComponentOrientation;

import unnamed.LocaleManager;

/**
 * Text direction for the installer's locale: right-to-left languages get their texts embedded
 * right-to-left and their components laid out from the right.
 */
public class BidiUtil {

	private static final char RLE = '\u202B';
	private static final char PDF = '\u202C';

	public ComponentOrientation getOrientation() {
		return ComponentOrientation.getOrientation(LocaleManager.getInstance().getLocale());
	}

	/**
	 * The text as the locale's direction shows it.
	 */
	public String formatText(String s) {
		return applyTextOrientation(s, getOrientation());
	}

	public String applyTextOrientation(String s, ComponentOrientation orientation) {
		if (s == null || orientation.isLeftToRight() || s.length() == 0 || s.charAt(0) == RLE) {
			return s;
		}
		return RLE + s + PDF;
	}

	public void applyComponentOrientation(Component c, ComponentOrientation orientation) {
		if (c != null) {
			c.applyComponentOrientation(orientation);
		}
	}
}
