package com.zerog.ui.gui;

/**
 * A progress bar dialog for work on the IBM i host; a class resource of the i5/OS subinstaller.
 */
public class SystemiProgressBarDialog {
}
