package unnamed;

/**
 * One choice offered to the user; it shows as its label.
 */
public class ChoiceItem {

	private String label;

	public ChoiceItem(String label) {
		this.label = label;
	}

	public String toString() {
		return label;
	}
}
