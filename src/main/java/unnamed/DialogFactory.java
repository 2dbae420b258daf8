/*
 * Makes the installer's standard dialogs; an error dialog is an iStandardDialog whose alert level
 * is set before it is returned.
 */
package unnamed;

import java.awt.Frame;

import com.zerog.ui.gui.iStandardDialog;

/**
 * Makes the installer's standard dialogs.
 */
public class DialogFactory {

	public static iStandardDialog createErrorDialog(Frame owner, String title, String label, String message) {
		iStandardDialog dlg = new iStandardDialog(owner, title, label, message);
		dlg.setAlertLevel(4);
		return dlg;
	}

}
