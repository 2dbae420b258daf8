package unnamed;

/**
 * Hears that the text of a control changed.
 */
public interface TextStateListener {

	void stateChanged(TextStateEvent e);
}
