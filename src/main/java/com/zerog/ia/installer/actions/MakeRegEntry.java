package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import unnamed.DebugLog;
import winreg.WindowsRegistry;

/**
 * Makes and removes entries of the Windows registry, through the stand-in registry in stubs/
 * (winreg.WindowsRegistry).
 */
public class MakeRegEntry extends Action {

	/**
	 * Removes the key the uninstall string ("<number> <key>") names.
	 */
	public String[] uninstall(String uninstallString) {
		String key = uninstallString.substring(uninstallString.indexOf(' ') + 1);
		try {
			WindowsRegistry.deleteKey(key);
		} catch (Exception e) {
			DebugLog.warn("Unable to remove the registry key " + key + ": " + e);
		}
		return null;
	}
}
