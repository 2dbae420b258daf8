package unnamed;

import java.util.EventObject;

/**
 * The text of a control changed.
 */
public class TextStateEvent extends EventObject {

	public TextStateEvent(Object source) {
		super(source);
	}
}
