package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.Vector;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Makes the controls of the install panels.
 */
public class ComponentFactory {

	/** The panels' background, when it differs from the colour scheme's. */
	public static Color backgroundColor = null;

	public static MnemonicLabel createLabel(String text) {
		MnemonicLabel label = new MnemonicLabel(text);
		label.setFont(FontSettings.labelFont);
		return label;
	}

	public static TextInputField createTextField() {
		return createTextField("", false);
	}

	/**
	 * A one-line field holding the text; a masked one shows '*' for each character.
	 */
	public static TextInputField createTextField(String text, boolean masked) {
		Field field = new Field(masked ? '*' : (char)0);
		field.setText(text);
		return field;
	}

	public static TextInputField createPasswordField(char echoCharacter) {
		return new Field(echoCharacter);
	}

	public static MnemonicButton createButton(String label) {
		return new MnemonicButton(label);
	}

	/**
	 * A button as wide as the widest of the labels it may be given.
	 */
	public static MnemonicButton createSizedButton(String label, String[] labels) {
		MnemonicButton button = new MnemonicButton(label);
		Dimension d = button.getPreferredSize();
		for (int i = 0; i < labels.length; i++) {
			d.width = Math.max(d.width, new MnemonicButton(labels[i]).getPreferredSize().width);
		}
		button.setPreferredSize(d);
		return button;
	}

	public static SwingScrollPane createScrollPane(int verticalUnit, int horizontalUnit) {
		SwingScrollPane pane = new SwingScrollPane();
		pane.getVerticalScrollBar().setUnitIncrement(verticalUnit);
		pane.getHorizontalScrollBar().setUnitIncrement(horizontalUnit);
		return pane;
	}

	public static ImagePanel createImagePanel() {
		return new ImagePanel();
	}

	/**
	 * A one-line text field; with an echo character it hides what is typed.
	 */
	static class Field extends JPasswordField implements TextInputField, DocumentListener, Runnable {

		private final Vector listeners = new Vector();

		Field(char echoCharacter) {
			setEchoChar(echoCharacter);
			setFont(FontSettings.textFont);
			getDocument().addDocumentListener(this);
		}

		public String getText() {
			return new String(getPassword());
		}

		public void addStateListener(TextStateListener l) {
			listeners.addElement(l);
		}

		/**
		 * The listeners hear of a change after it, so they may set the text again.
		 */
		public void run() {
			for (int i = 0; i < listeners.size(); i++) {
				((TextStateListener)listeners.elementAt(i)).stateChanged(new TextStateEvent(this));
			}
		}

		public void insertUpdate(DocumentEvent e) {
			EventQueue.invokeLater(this);
		}

		public void removeUpdate(DocumentEvent e) {
			EventQueue.invokeLater(this);
		}

		public void changedUpdate(DocumentEvent e) {
			EventQueue.invokeLater(this);
		}
	}
}
