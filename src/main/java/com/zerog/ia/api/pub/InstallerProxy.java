package com.zerog.ia.api.pub;

import com.zerog.ia.installer.util.VariableManager;

/**
 * What custom code sees of the running installer.
 */
public class InstallerProxy {

	/**
	 * The text with the installer's variables ($NAME$) replaced by their values.
	 */
	public String substitute(String s) {
		return VariableManager.getInstance().substitute(s);
	}
}
