package unnamed;

/**
 * A control whose value an install panel stores in a variable.
 */
public interface InputComponent {
}
