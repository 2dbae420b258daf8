package unnamed;

import java.awt.event.KeyEvent;

/**
 * A default button that acts on the key event itself rather than being clicked.
 */
public interface KeyActivatedButton extends DefaultButton {

	void keyReleased(KeyEvent e);
}
