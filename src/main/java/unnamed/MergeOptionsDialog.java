/*
 * A non-modal or modal dialog of five independent check boxes, laid out one per row above a
 * right-aligned OK and Cancel pair. Callers open it with showDialog, then read isCancelled and the
 * five getters, which report the boxes' live state. The getters are meaningful only after the
 * dialog has been answered.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Asks which parts of a merge module to merge into the project; closing it cancels.
 */
public class MergeOptionsDialog extends JDialog {

	/**
	 * The defaults select every part except top-level merging, so an untouched dialog merges
	 * everything into a feature of its own.
	 */
	private JCheckBox visualTree = new JCheckBox("Visual tree (the pieces the module installs)", true);
	private JCheckBox topLevel = new JCheckBox("Merge at top level (not in a feature named after the module)", false);
	private JCheckBox preInstall = new JCheckBox("Pre-install actions", true);
	private JCheckBox postInstall = new JCheckBox("Post-install actions", true);
	private JCheckBox tags = new JCheckBox("Tags", true);
	/**
	 * Starts true so that only the OK path can report acceptance.
	 */
	private boolean cancelled = true;

	public MergeOptionsDialog(Frame frame) {
		super(frame, "Merge Options");
		JPanel options = new JPanel(new GridLayout(0, 1));
		options.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		options.add(visualTree);
		options.add(topLevel);
		options.add(preInstall);
		options.add(postInstall);
		options.add(tags);
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		// cancelled is set before dispose because dispose ends a modal setVisible, and the caller
		// reads isCancelled right after.
		ok.addActionListener(e -> {
			cancelled = false;
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(options, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter triggers OK, accepting the current boxes.
		getRootPane().setDefaultButton(ok);
	}

	/**
	 * Shows the dialog; when modal, returns once it is answered.
	 */
	public void showDialog(boolean modal) {
		// Modality must be set before setVisible; when false, showDialog returns at once and
		// isCancelled is still true.
		setModal(modal);
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isVisualTreeSelected() {
		return visualTree.isSelected();
	}

	public boolean isMergeAtTopLevel() {
		return topLevel.isSelected();
	}

	public boolean isPreInstallActionsSelected() {
		return preInstall.isSelected();
	}

	public boolean isPostInstallActionsSelected() {
		return postInstall.isSelected();
	}

	public boolean isTagsSelected() {
		return tags.isSelected();
	}
}
