package unnamed;

import java.awt.Frame;

import com.zerog.ui.gui.iStandardDialog;

/**
 * Makes the program's dialogs.
 */
public class DialogFactory {

	public static iStandardDialog createErrorDialog(Frame owner, String title, String label, String message) {
		return new iStandardDialog(owner, title, label, message);
	}
}
