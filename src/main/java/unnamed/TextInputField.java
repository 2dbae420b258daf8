package unnamed;

import java.awt.event.KeyListener;

/**
 * A control the user types text into; its state listeners hear of each change.
 */
public interface TextInputField extends InputComponent {

	void setText(String text);

	String getText();

	void setEnabled(boolean enabled);

	void requestFocus();

	void addKeyListener(KeyListener l);

	void addStateListener(TextStateListener l);
}
