package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.util.BindingWin32;

/**
 * Makes a shortcut to an installed file, with its icons.
 */
public class CreateShortcut extends FileAction {

	private BindingWin32 shortcutIcon;

	public BindingWin32 getShortcutIcon() {
		return shortcutIcon;
	}

	public void setShortcutIcon(BindingWin32 shortcutIcon) {
		this.shortcutIcon = shortcutIcon;
	}
}
