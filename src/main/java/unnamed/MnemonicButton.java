package unnamed;

import javax.swing.JButton;

import com.zerog.ia.installer.util.MnemonicString;

/**
 * A button of the installer; its label may mark its mnemonic with '&'.
 */
public class MnemonicButton extends JButton {

	public MnemonicButton(String label) {
		MnemonicString s = new MnemonicString(label);
		setText(s.toString());
		if (s.isMnemonicSpecified()) {
			setMnemonic(s.getMnemonicChar());
		}
	}
}
