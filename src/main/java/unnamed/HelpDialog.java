/*
 * A dialog that shows help in a read-only editor pane, as plain text or HTML, inside a scroll
 * pane, with a Close button at the bottom right; the button gets no listener here, so callers
 * reach it through getCloseButton.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.zerog.util.IAResourceBundle;

/**
 * Shows the installer's help, as plain text or HTML; its owner listens to the Close button.
 */
public class HelpDialog extends JDialog {

	private final JEditorPane text = new JEditorPane();
	private final JButton close = new JButton(IAResourceBundle.getValue("HelpDialog.close"));

	public HelpDialog(Frame owner, boolean modal, boolean html) {
		super(owner, modal);
		// The content type is set before any text arrives, so setHelpText's text is read as HTML
		// or plain text from the start.
		text.setContentType(html ? "text/html" : "text/plain");
		text.setEditable(false);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(400, 300);
		setLocationRelativeTo(owner);
	}

	public JButton getCloseButton() {
		return close;
	}

	public void setHelpText(String s) {
		// A null text shows as empty. The caret then goes back to 0, so the view opens at the top
		// of the text.
		text.setText(s == null ? "" : s);
		text.setCaretPosition(0);
	}

	public void setHelpTitle(String s) {
		setTitle(s == null ? "" : s);
	}
}
