package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.uninstall.UninstallHost;

/**
 * A step of the uninstall, named in the project; the uninstaller runs its visual children in
 * turn: ExecuteUninstallActions that remove what the install recorded, and other actions.
 */
public class UninstallCategory extends Action implements UninstallHost {
}
