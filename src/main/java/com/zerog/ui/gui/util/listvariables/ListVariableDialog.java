package com.zerog.ui.gui.util.listvariables;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import com.zerog.ia.installer.util.VariableManager;

import unnamed.TextEditorComponent;

/**
 * Lists the variables known to the designer; the one double-clicked goes, as $NAME$, into the
 * text being edited. A caller may set reopenRequested to have it shown again.
 */
public class ListVariableDialog extends JDialog {

	public static boolean reopenRequested;

	public static ListVariableDialog getDialog(TextEditorComponent editor) {
		return new ListVariableDialog(editor);
	}

	private ListVariableDialog(final TextEditorComponent editor) {
		super((Frame)null, "Variables", true);
		Vector names = new Vector(Collections.list(VariableManager.getInstance().getVariableNames()));
		Collections.sort(names);
		final JList list = new JList(names);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && list.getSelectedValue() != null) {
					editor.insertText("$" + list.getSelectedValue() + "$");
					dispose();
				}
			}
		});
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		setSize(250, 300);
	}
}
