package unnamed;

import com.zerog.util.IAResourceBundle;

/**
 * The wizard's buttons. The labels mark their mnemonic with '&'.
 */
public interface NavigationBar {

	String NEXT_LABEL = IAResourceBundle.getValue("NavigationBar.next");
	String PREVIOUS_LABEL = IAResourceBundle.getValue("NavigationBar.previous");
	String CANCEL_LABEL = IAResourceBundle.getValue("NavigationBar.cancel");
	String HELP_LABEL = IAResourceBundle.getValue("NavigationBar.help");
	String INSTALL_LABEL = IAResourceBundle.getValue("NavigationBar.install");
	String PROCEED_LABEL = IAResourceBundle.getValue("NavigationBar.proceed");
	String DONE_LABEL = IAResourceBundle.getValue("NavigationBar.done");

	MnemonicButton getNextButton();

	MnemonicButton getPreviousButton();

	MnemonicButton getCancelButton();

	MnemonicButton getHelpButton();

	void setHelpEnabled(boolean enabled);

	/**
	 * While the install runs only Cancel stands in the bar.
	 */
	void enterProgressMode();

	/**
	 * After the install all the buttons stand in the bar again.
	 */
	void enterPostInstallMode();

	void updateButtonLayout();
}
