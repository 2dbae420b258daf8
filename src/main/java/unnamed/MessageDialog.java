/*
 * Gathers labels and button visibility through setters, which take effect only if called before
 * show. show then builds a JOptionPane with the label above the message and buttons in the order
 * default, details, Cancel, and blocks on the modal dialog. After it closes, show maps the pane's
 * value back to a button number kept in lastButtonPressed.
 */
package unnamed;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A modal message with up to three buttons: the default button (1), Cancel (2) and the details
 * button (3). getLastButtonPressed says which one closed it; closing the window counts as
 * Cancel.
 */
public class MessageDialog {

	private Frame owner;
	private String title;
	private String label;
	private String message;
	private int messageType;
	private String defaultButtonLabel = "OK";
	private String detailsButtonLabel = "Details";
	private boolean cancelButtonVisible;
	private boolean detailsButtonVisible;
	/**
	 * Zero until show has run; afterwards 1, 2 or 3.
	 */
	private int lastButtonPressed;

	/**
	 * messageType is a JOptionPane message type, for example 1 for information.
	 */
	public MessageDialog(Frame owner, String title, String label, String message, int messageType) {
		this.owner = owner;
		this.title = title;
		this.label = label;
		this.message = message;
		this.messageType = messageType;
	}

	public void setDefaultButtonLabel(String s) {
		defaultButtonLabel = s;
	}

	public void setDetailsButtonLabel(String s) {
		detailsButtonLabel = s;
	}

	public void setCancelButtonVisible(boolean b) {
		cancelButtonVisible = b;
	}

	public void setDetailsButtonVisible(boolean b) {
		detailsButtonVisible = b;
	}

	public int getLastButtonPressed() {
		return lastButtonPressed;
	}

	public void show() {
		Vector buttons = new Vector();
		buttons.addElement(defaultButtonLabel);
		if (detailsButtonVisible) {
			buttons.addElement(detailsButtonLabel);
		}
		if (cancelButtonVisible) {
			buttons.addElement("Cancel");
		}
		// DEFAULT_OPTION with a custom options array shows exactly these buttons, and the last
		// argument gives the default label the initial focus.
		JOptionPane pane = new JOptionPane(new Object[] {label, message}, messageType, JOptionPane.DEFAULT_OPTION, null, buttons.toArray(), defaultButtonLabel);
		JDialog dialog = pane.createDialog(owner, title);
		dialog.setVisible(true);
		dialog.dispose();
		// getValue holds the clicked button's label; a closed window leaves a value that matches
		// no label.
		Object chosen = pane.getValue();
		if (defaultButtonLabel.equals(chosen)) {
			lastButtonPressed = 1;
		} else if (detailsButtonVisible && detailsButtonLabel.equals(chosen)) {
			lastButtonPressed = 3;
		} else {
			// Reached for the Cancel label and for any value that is not a label.
			lastButtonPressed = 2;
		}
	}
}
