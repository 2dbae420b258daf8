package unnamed;

/**
 * A variable that may be made read-only; a write to a read-only variable is ignored.
 */
public class ManagedVariable {

	private String value;
	private boolean writable;

	public ManagedVariable(String value, boolean writable) {
		this.value = value;
		this.writable = writable;
	}

	public void setWritable(boolean writable) {
		this.writable = writable;
	}

	public void setValue(String value) {
		if (writable) {
			this.value = value;
		}
	}

	public String toString() {
		return value;
	}
}
