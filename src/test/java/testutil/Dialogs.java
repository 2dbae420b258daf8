package testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/** Answers the modal dialogs a program shows, as its user would. */
public class Dialogs {

	/**
	 * Starts answering: a file chooser gets the file (when one is given), then the first dialog
	 * with a button of that text has it pressed. Join the thread returned once the program's
	 * call is back.
	 */
	public static Thread answer(File file, String button) {
		Thread answerer = new Thread(() -> {
			boolean chosen = file == null;
			for (int i = 0; i < 600; i++) {
				for (Window w : Window.getWindows()) {
					if (!(w instanceof JDialog) || !w.isShowing()) {
						continue;
					}
					JFileChooser chooser = find(w, JFileChooser.class, null);
					AbstractButton pressed = find(w, AbstractButton.class, button);
					if (chooser != null && !chosen) {
						chosen = true;
						SwingUtilities.invokeLater(() -> {
							chooser.setSelectedFile(file);
							chooser.approveSelection();
						});
					} else if (chooser == null && pressed != null) {
						SwingUtilities.invokeLater(pressed::doClick);
						return;
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answerer.start();
		return answerer;
	}

	private static <T> T find(Component c, Class<T> type, String text) {
		if (type.isInstance(c) && (text == null || text.equals(((AbstractButton)c).getText()))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container)c).getComponents()) {
				T found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
