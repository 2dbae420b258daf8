package unnamed;

/**
 * A text control that text can be inserted into at its caret.
 */
public interface TextEditorComponent {

	void insertText(String text);
}
