package unnamed;

/**
 * A button that Enter presses: the wizard's Next.
 */
public interface DefaultButton {
}
