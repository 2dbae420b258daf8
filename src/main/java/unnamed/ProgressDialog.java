/*
 * The constructor builds the dialog once: the message above an indeterminate bar, packed and
 * centred on the owner. It never closes itself. When modal, setVisible(true) blocks the calling
 * thread until the dialog is hidden, so the work must run elsewhere.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A dialog that shows a message while work of unknown length goes on.
 */
public class ProgressDialog extends JDialog {

	public ProgressDialog(Frame owner, String title, String message, boolean modal) {
		super(owner, title, modal);
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		panel.add(new JLabel(message), BorderLayout.NORTH);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		panel.add(bar, BorderLayout.CENTER);
		getContentPane().add(panel);
		pack();
		setLocationRelativeTo(owner);
	}
}
