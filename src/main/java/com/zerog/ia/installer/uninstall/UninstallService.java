package com.zerog.ia.installer.uninstall;

import unnamed.UninstallSortComparator;

/**
 * Removes one kind of thing the install recorded. Its uninstall strings are "<number> <path>",
 * numbered in the order they were installed.
 */
public interface UninstallService {

	/**
	 * Removes what the string names; returns the paths it could not remove yet, which the
	 * uninstaller removes at its end, or null.
	 */
	String[] uninstall(String uninstallString);

	/**
	 * The order the strings are removed in: 0 as installed, 1 the reverse, 2 that of
	 * createSortComparisonObject().
	 */
	int getUninstallSortType();

	UninstallSortComparator createSortComparisonObject();
}
