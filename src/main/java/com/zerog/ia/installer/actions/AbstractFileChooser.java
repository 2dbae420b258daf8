package com.zerog.ia.installer.actions;

/**
 * A panel where the user chooses a file or folder.
 */
public class AbstractFileChooser extends InstallPanelAction {
}
