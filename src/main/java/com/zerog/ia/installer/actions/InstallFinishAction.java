package com.zerog.ia.installer.actions;

/**
 * The last panel of the wizard: it tells how the install went.
 */
public class InstallFinishAction extends InstallPanelAction {
}
