/*
 * One shared dispatcher passes key presses and releases to each registered BidiMnemonicContext
 * that is also a KeyListener, but only keys typed in the window of its keyboard target. It joins
 * the current KeyboardFocusManager when the first target is added and leaves when the last is
 * removed. A target is skipped when the key's source already lists it as a listener, so it does
 * not get that event twice.
 */
package unnamed;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;

import com.zerog.ia.installer.util.BidiMnemonicContext;

/**
 * Hands the keys typed anywhere in a target's window to the target (a KeyListener), unless the
 * component that has the focus already passes them to it.
 */
public class KeyDispatcher implements KeyEventDispatcher {

	private static final KeyDispatcher instance = new KeyDispatcher();

	private final Vector targets = new Vector();

	public static KeyDispatcher getInstance() {
		return instance;
	}

	public synchronized void addTarget(BidiMnemonicContext target) {
		// Registering only when the list is empty keeps the manager from holding this dispatcher
		// more than once.
		if (targets.isEmpty()) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
		}
		if (!targets.contains(target)) {
			targets.addElement(target);
		}
	}

	public synchronized void removeTarget(BidiMnemonicContext target) {
		targets.removeElement(target);
		if (targets.isEmpty()) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
		}
	}

	public boolean dispatchKeyEvent(KeyEvent e) {
		// A copy is looped over, since addTarget and removeTarget are synchronized but this method
		// is not.
		Object[] current = targets.toArray();
		for (int i = 0; i < current.length; i++) {
			if (!(current[i] instanceof KeyListener)) {
				continue;
			}
			KeyListener l = (KeyListener)current[i];
			Component source = e.getComponent();
			Component target = ((BidiMnemonicContext)current[i]).getKeyboardTarget();
			// The keyboard target may be the window itself or a component inside one.
			Window window = target instanceof Window ? (Window)target : SwingUtilities.getWindowAncestor(target);
			if (source == null || Arrays.asList(source.getKeyListeners()).contains(l)
					|| (source != window && SwingUtilities.getWindowAncestor(source) != window)) {
				continue;
			}
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				l.keyPressed(e);
			} else if (e.getID() == KeyEvent.KEY_RELEASED) {
				l.keyReleased(e);
			}
		}
		// Returning false lets every key go on to its usual receiver; targets only get a copy of
		// the event.
		return false;
	}
}
