package unnamed;

/**
 * Something that holds the buttons a keyboard mnemonic may press.
 */
public interface ButtonProvider {
}
