package com.zerog.registry;

/**
 * The identifier of a product or component in the install registry.
 */
public class UUID {

	private final java.util.UUID value;

	private UUID(java.util.UUID value) {
		this.value = value;
	}

	/**
	 * Reads an identifier in its usual text form; throws IllegalArgumentException on any other.
	 */
	public static UUID fromString(String s) {
		return new UUID(java.util.UUID.fromString(s.trim()));
	}

	public boolean equals(Object o) {
		return o instanceof UUID && ((UUID)o).value.equals(value);
	}

	public int hashCode() {
		return value.hashCode();
	}

	public String toString() {
		return value.toString();
	}
}
