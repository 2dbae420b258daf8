package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Tells a listener that a text control's text changed, once the edits have settled for the
 * delay; changes made while it is suppressed are not told.
 */
public class TextChangeMonitor implements DocumentListener, ActionListener {

	private final Timer timer = new Timer(0, this);
	private boolean suppressed;
	private JTextComponent text;
	private ChangeListener listener;

	public TextChangeMonitor() {
		timer.setRepeats(false);
	}

	public void setSuppressed(boolean suppressed) {
		this.suppressed = suppressed;
	}

	public void setDelay(int millis) {
		timer.setInitialDelay(millis);
	}

	/**
	 * Watches the control, in place of the one watched before.
	 */
	public void attach(JTextComponent text, ChangeListener listener) {
		if (this.text != null) {
			this.text.getDocument().removeDocumentListener(this);
		}
		this.text = text;
		this.listener = listener;
		text.getDocument().addDocumentListener(this);
	}

	private void changed() {
		if (!suppressed) {
			timer.restart();
		}
	}

	public void insertUpdate(DocumentEvent e) {
		changed();
	}

	public void removeUpdate(DocumentEvent e) {
		changed();
	}

	public void changedUpdate(DocumentEvent e) {
		changed();
	}

	public void actionPerformed(ActionEvent e) {
		listener.stateChanged(new ChangeEvent(text));
	}
}
