package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

/**
 * An action that shows a panel of the install wizard.
 */
public class InstallPanelAction extends Action {
}
