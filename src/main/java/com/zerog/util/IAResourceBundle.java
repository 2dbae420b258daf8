package com.zerog.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import unnamed.LocaleManager;

/**
 * The program's texts, from IAResourceBundle_<language>.properties beside this class. English
 * is the language there is a file for; it is used when the desired one is missing.
 */
public class IAResourceBundle {

	private static final String BASE = "com.zerog.util.IAResourceBundle";
	private static final IAResourceBundle instance = new IAResourceBundle();

	private ResourceBundle bundle;

	/**
	 * Selects the texts for the locale, or the nearest locale there are texts for.
	 */
	public static IAResourceBundle setDesiredResourceBundle(Locale locale) {
		try {
			instance.bundle = ResourceBundle.getBundle(BASE, locale,
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
		} catch (MissingResourceException e) {
			instance.bundle = null;
		}
		LocaleManager.getInstance().setLocale(instance.bundle != null ? instance.bundle.getLocale() : Locale.ENGLISH);
		return instance;
	}

	/**
	 * The manager of the locale selected.
	 */
	public LocaleManager a() {
		return LocaleManager.getInstance();
	}

	public static Locale getDefaultLocale() {
		return LocaleManager.getInstance().getLocale();
	}

	/**
	 * The text for the key; the key itself when there is none.
	 */
	public static String getValue(String key) {
		if (instance.bundle == null) {
			setDesiredResourceBundle(getDefaultLocale());
		}
		try {
			return instance.bundle.getString(key);
		} catch (RuntimeException e) {
			return key;
		}
	}
}
