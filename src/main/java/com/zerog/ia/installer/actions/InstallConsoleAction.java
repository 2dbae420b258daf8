package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

/**
 * An action that runs only in a console install; the wizard passes it by.
 */
public class InstallConsoleAction extends Action {
}
