package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

/**
 * Runs the uninstaller of a product installed by a subinstaller.
 */
public class Subuninstaller extends Action {
}
