package com.zerog.ui.gui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The program's modal message dialog: a label, a message and an OK button that closes it.
 */
public class iStandardDialog extends JDialog {

	public iStandardDialog(Frame owner, String title, String label, String message) {
		super(owner, title, true);
		JTextArea text = new JTextArea(message);
		text.setEditable(false);
		text.setOpaque(false);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		getContentPane().add(new JLabel(label), BorderLayout.NORTH);
		getContentPane().add(text, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}
}
