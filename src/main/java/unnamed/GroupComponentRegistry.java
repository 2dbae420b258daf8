package unnamed;

/**
 * Where the controls of a group of an install panel are registered with their variables.
 */
public interface GroupComponentRegistry {

	/**
	 * The control's value is the variable's.
	 */
	void registerComponent(String variableName, InputComponent component);

	/**
	 * The variable is "1" when the choice is chosen in the control, else "0".
	 */
	void registerChoiceComponent(String variableName, InputComponent component, String choice);
}
