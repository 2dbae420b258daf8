/*
 * Lays out a modal message dialog and relays its button presses. The constructor places the icon,
 * heading, wrapped text and a right-aligned button row, and hides the cancel button until
 * setCancelButtonLabel gives it text. Showing the dialog first packs it and centres it over its
 * owner. Either button leads to actionPerformed, which closes and disposes the dialog and then
 * passes a new event, with the dialog as its source, to the listeners in the order they were
 * added.
 */
package com.zerog.ui.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A modal message with a heading, a text, an icon for its alert level (0 none, 1 question, 2
 * information, 3 warning, 4 error), a default button and, when it is given a label, a cancel
 * button. A button closes the dialog and tells the listeners, with the command "default" or
 * "cancel".
 */
public class iStandardDialog extends JDialog implements ActionListener {

	/**
	 * Indexed by alert level. Slot 0 is null, so level 0 shows no icon; the other slots are keys
	 * looked up in UIManager, so level 3, for example, gives the current look and feel's warning
	 * icon.
	 */
	private static final String[] ICONS = {null, "OptionPane.questionIcon", "OptionPane.informationIcon", "OptionPane.warningIcon", "OptionPane.errorIcon"};

	private final JLabel icon = new JLabel();
	private final JButton defaultButton = new JButton("OK");
	private final JButton cancelButton = new JButton();
	private final Vector listeners = new Vector();

	public iStandardDialog(Frame owner, String title, String label, String message) {
		super(owner, title, true);
		JLabel heading = new JLabel(label);
		heading.setFont(heading.getFont().deriveFont(Font.BOLD));
		// With 0 rows and 30 columns, the width stays near 30 characters, and word wrapping lets
		// pack make the area tall enough for the whole message.
		JTextArea text = new JTextArea(message, 0, 30);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setOpaque(false);
		JPanel body = new JPanel(new BorderLayout(10, 10));
		body.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		body.add(icon, BorderLayout.WEST);
		body.add(heading, BorderLayout.NORTH);
		body.add(text, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(cancelButton);
		buttons.add(defaultButton);
		cancelButton.setVisible(false);
		defaultButton.setActionCommand("default");
		cancelButton.setActionCommand("cancel");
		defaultButton.addActionListener(this);
		cancelButton.addActionListener(this);
		getRootPane().setDefaultButton(defaultButton);
		getContentPane().add(body, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setAlertLevel(0);
	}

	public void setAlertLevel(int level) {
		// A level outside 1 to 4, such as -1 or 5, clears the icon rather than reading past the
		// table.
		icon.setIcon(level > 0 && level < ICONS.length ? UIManager.getIcon(ICONS[level]) : null);
	}

	public void setDefaultButtonLabel(String label) {
		defaultButton.setText(label);
	}

	public void setCancelButtonLabel(String label) {
		cancelButton.setText(label);
		cancelButton.setVisible(true);
	}

	public void addActionListener(ActionListener l) {
		listeners.addElement(l);
	}

	public void setVisible(boolean visible) {
		if (visible) {
			pack();
			setLocationRelativeTo(getOwner());
		}
		super.setVisible(visible);
	}

	public void actionPerformed(ActionEvent e) {
		setVisible(false);
		dispose();
		ActionEvent out = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, e.getActionCommand());
		for (int i = 0; i < listeners.size(); i++) {
			((ActionListener)listeners.elementAt(i)).actionPerformed(out);
		}
	}

}
