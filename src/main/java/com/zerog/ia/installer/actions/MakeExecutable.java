package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.util.BindingWin32;

/**
 * Makes a launcher for the installed program, with its icons.
 */
public class MakeExecutable extends FileAction {

	private BindingWin32 executableIcon;

	public BindingWin32 getExecutableIcon() {
		return executableIcon;
	}

	public void setExecutableIcon(BindingWin32 executableIcon) {
		this.executableIcon = executableIcon;
	}
}
