package com.zerog.ui.gui;

/**
 * Shows the progress of a subinstaller on the IBM i host; a class resource of the i5/OS subinstaller.
 */
public class SystemiSubinstallerProgressDialog {
}
