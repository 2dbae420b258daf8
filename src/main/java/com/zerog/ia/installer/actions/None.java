package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.uninstall.UninstallService;

import unnamed.UninstallSortComparator;

/**
 * The action that does nothing: the uninstall service of what no known service removes.
 */
public class None extends Action implements UninstallService {

	public String[] uninstall(String uninstallString) {
		return null;
	}

	public int getUninstallSortType() {
		return 0;
	}

	public UninstallSortComparator createSortComparisonObject() {
		return null;
	}
}
