package com.zerog.ia.installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts the installer (LifeCycleManager's main) in this JVM and walks the example project's
 * wizard as a user would, printing what each panel shows. Arguments: "install" or "quit" (quit
 * at the install folder panel), the folder to type there, then the installer's arguments.
 */
public class WizardDriver {

	public static void main(String[] args) throws Exception {
		final String[] installerArgs = new String[args.length - 2];
		System.arraycopy(args, 2, installerArgs, 0, installerArgs.length);
		String installDir = args[1];
		new Thread(new Runnable() {
			public void run() {
				try {
					LifeCycleManager.main(installerArgs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		Window frame = panel("Your Details");
		set(frame, JTextField.class, "Ada Lovelace");
		click(find(frame, JCheckBox.class, "Start Example Product when the system starts"));
		click(find(frame, AbstractButton.class, "Next"));

		panel("Choose Install Folder");
		set(frame, JTextField.class, "/typed/elsewhere");
		click(find(frame, AbstractButton.class, "Restore Default Folder"));
		System.out.println("restored: " + ((JTextField)find(frame, JTextField.class, null)).getText());
		clickLater(find(frame, AbstractButton.class, "Cancel"));
		Window dialog = dialog();
		click(find(dialog, AbstractButton.class, "quit".equals(args[0]) ? "Quit" : "Resume"));
		click(find(frame, AbstractButton.class, "Previous"));

		panel("Your Details");
		click(find(frame, AbstractButton.class, "Next"));
		panel("Choose Install Folder");
		set(frame, JTextField.class, installDir);
		click(find(frame, AbstractButton.class, "Install"));

		panel("Install Complete");
		click(find(frame, AbstractButton.class, "Done"));
	}

	/**
	 * Waits for the wizard's panel with that title and prints what it shows.
	 */
	private static Window panel(String title) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && find(f, JLabel.class, title, 1) != null) {
					Thread.sleep(300);
					System.out.println("panel: " + describe(f));
					return f;
				}
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no panel " + title);
	}

	private static Window dialog() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing()) {
					Thread.sleep(300);
					System.out.println("dialog: " + describe(w));
					return w;
				}
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no dialog");
	}

	/**
	 * The texts of the visible labels, fields, check boxes and enabled buttons, in order.
	 */
	private static String describe(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component x : components(c, new ArrayList<Component>())) {
			if (!x.isShowing()) {
				continue;
			}
			if (x instanceof JLabel) {
				sb.append(" | ").append(((JLabel)x).getText());
			} else if (x instanceof JCheckBox) {
				sb.append(" | [").append(((JCheckBox)x).isSelected() ? "x" : " ").append("] ").append(((JCheckBox)x).getText());
			} else if (x instanceof AbstractButton && x.isEnabled()) {
				sb.append(" | <").append(((AbstractButton)x).getText()).append(">");
			} else if (x instanceof JTextComponent) {
				sb.append(" | \"").append(((JTextComponent)x).getText()).append("\"");
			} else if (x instanceof unnamed.WrappingLabel) {
				sb.append(" | ").append(((unnamed.WrappingLabel)x).text);
			}
		}
		return sb.toString();
	}

	private static List<Component> components(Container c, List<Component> list) {
		for (Component x : c.getComponents()) {
			list.add(x);
			if (x instanceof Container) {
				components((Container)x, list);
			}
		}
		return list;
	}

	private static Component find(Container c, Class<?> type, String text, int tries) throws Exception {
		for (int i = 0; i < tries; i++) {
			for (Component x : components(c, new ArrayList<Component>())) {
				String t = x instanceof AbstractButton ? ((AbstractButton)x).getText() : x instanceof JLabel ? ((JLabel)x).getText() : null;
				if (type.isInstance(x) && x.isShowing() && (text == null || text.equals(t))) {
					return x;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static Component find(Container c, Class<?> type, String text) throws Exception {
		Component x = find(c, type, text, 50);
		if (x == null) {
			throw new IllegalStateException("no " + type.getSimpleName() + " " + text + " in" + describe(c));
		}
		return x;
	}

	private static void set(Container c, Class<?> type, final String text) throws Exception {
		final JTextField field = (JTextField)find(c, type, null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
		Thread.sleep(200);
	}

	private static void click(final Component button) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((AbstractButton)button).doClick();
			}
		});
		Thread.sleep(300);
	}

	/**
	 * Clicks a button that opens a modal dialog, without waiting for the dialog to close.
	 */
	private static void clickLater(final Component button) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((AbstractButton)button).doClick();
			}
		});
	}
}
