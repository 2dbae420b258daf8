package unnamed;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The wizard's button bar: Help on the left, Previous, Next and Cancel on the right.
 */
public class StandardNavigationBar extends JPanel implements NavigationBar, ButtonProvider {

	private final MnemonicButton next = new MnemonicButton(NEXT_LABEL);
	private final MnemonicButton previous = new MnemonicButton(PREVIOUS_LABEL);
	private final MnemonicButton cancel = new MnemonicButton(CANCEL_LABEL);
	private final MnemonicButton help = new MnemonicButton(HELP_LABEL);
	private final JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private boolean helpEnabled;
	private boolean progressMode;

	public StandardNavigationBar() {
		super(new java.awt.BorderLayout());
		setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, ColorScheme.getDisabledForeground()));
		left.setOpaque(false);
		right.setOpaque(false);
		add(left, java.awt.BorderLayout.WEST);
		add(right, java.awt.BorderLayout.EAST);
		updateButtonLayout();
	}

	public MnemonicButton getNextButton() {
		return next;
	}

	public MnemonicButton getPreviousButton() {
		return previous;
	}

	public MnemonicButton getCancelButton() {
		return cancel;
	}

	public MnemonicButton getHelpButton() {
		return help;
	}

	public void setHelpEnabled(boolean enabled) {
		helpEnabled = enabled;
		updateButtonLayout();
	}

	public void enterProgressMode() {
		progressMode = true;
		updateButtonLayout();
	}

	public void enterPostInstallMode() {
		progressMode = false;
		updateButtonLayout();
	}

	public void updateButtonLayout() {
		left.removeAll();
		right.removeAll();
		if (helpEnabled) {
			left.add(help);
		}
		if (!progressMode) {
			right.add(previous);
			right.add(next);
		}
		right.add(cancel);
		revalidate();
		repaint();
	}
}
