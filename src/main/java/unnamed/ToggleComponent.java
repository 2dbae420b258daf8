package unnamed;

/**
 * A control that is on or off; its variable holds "1" or "0".
 */
public interface ToggleComponent extends InputComponent {

	void setSelected(boolean selected);

	boolean isSelected();
}
