/*
 * Keeps a true or false value as the text "true" or "false".
 */
package unnamed;

/**
 * A variable holding true or false.
 */
public class BooleanVariable extends ManagedVariable {

	public BooleanVariable(boolean value) {
		super(String.valueOf(value), true);
	}

	public void setValue(boolean value) {
		setValue(String.valueOf(value));
	}

	public void setValue(String value) {
		// Any other text becomes "false"; " TRUE " is trimmed and becomes "true".
		super.setValue(String.valueOf(Boolean.valueOf(value.trim())));
	}

	public boolean getValue() {
		return Boolean.valueOf(toString()).booleanValue();
	}
}
