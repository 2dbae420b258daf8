package com.zerog.ia.installer.util;

import java.awt.event.ActionEvent;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.util.IAResourceBundle;

/**
 * Asks whether to quit the installer; Quit ends it with EXIT_CODE, Resume goes back to the
 * wizard.
 */
public class ExitDialog extends iStandardDialog {

	/** The installer's exit code when the user quits it. */
	public static final int EXIT_CODE = 1002;

	public ExitDialog() {
		super(AAMgr.getInstance().getAAFrame(), IAResourceBundle.getValue("ExitDialog.title"),
				IAResourceBundle.getValue("ExitDialog.label"), IAResourceBundle.getValue("ExitDialog.message"));
		setAlertLevel(1);
		setDefaultButtonLabel(IAResourceBundle.getValue("ExitDialog.quit"));
		setCancelButtonLabel(IAResourceBundle.getValue("ExitDialog.resume"));
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		if ("default".equals(e.getActionCommand())) {
			AAMgr.getInstance().getInstaller().exit(EXIT_CODE);
		}
	}
}
