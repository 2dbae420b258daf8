package unnamed;

import javax.swing.JLabel;

/**
 * A label of the installer; its mnemonic moves the focus to the field it labels.
 */
public class MnemonicLabel extends JLabel {

	public MnemonicLabel(String text) {
		super(text);
	}
}
