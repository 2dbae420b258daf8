/*
 * Collects an IBM i system name, user and password, checks the signon with the IBM Toolbox for
 * Java AS400 class, and on success creates an i5OSObjectCoord from those credentials and the
 * action's connection limits. buildUi lays the labels and fields out in grid rows and sets
 * panelBuilt, and prepareToShow calls initializePanel only while panelBuilt is false, then
 * refreshes the prompt and additional text. canContinue runs the validation, and rejectInput shows
 * an error dialog and clears the password. The panel listens for keys on all three fields, but
 * only Enter in the password field triggers the navigation's default button.
 */
package com.zerog.ia.installer.installpanels;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.ExtendedIllegalArgumentException;
import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.iseries.i5OSLoginCredential;
import com.zerog.ia.installer.iseries.util.i5OSObjectCoord;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.io.IOException;

import javax.swing.JButton;

import unnamed.ComponentFactory;
import unnamed.DefaultButton;
import unnamed.DialogFactory;
import unnamed.FontSettings;
import unnamed.GuiUtil;
import unnamed.KeyActivatedButton;
import unnamed.MnemonicLabel;
import unnamed.TextInputField;
import unnamed.WrappingLabel;

public class I5LoginCredentialInstallPanel extends ZGInstallPanelProxy implements KeyListener {
	/**
	 * Starts as an empty label so the field is never null before buildUi, which replaces it with a
	 * labelled, mnemonic-bound one.
	 */
	private MnemonicLabel promptLabel = ComponentFactory.createLabel("");
	private TextInputField passwordField;
	private MnemonicLabel systemLabel = ComponentFactory.createLabel("");
	private TextInputField systemField;
	private MnemonicLabel userLabel = ComponentFactory.createLabel("");
	private TextInputField userField;
	private WrappingLabel additionalText;
	private CustomCodePanelProxy customPanel;

	public I5LoginCredentialInstallPanel(InstallPanelAction action) {
		super(action);
    }

	/**
	 * Must run after buildUi has created the three fields; called earlier, it would throw
	 * NullPointerException.
	 */
	private void registerKeyListeners () {
		passwordField.addKeyListener(this);
		systemField.addKeyListener(this);
		userField.addKeyListener(this);
    }

	/**
	 * Displays an error dialog notifying the user of invalid input.
	 * @param errMessage the message to display.
     */
	private void showErrorDialog(String errMessage) {
		iStandardDialog dlg = DialogFactory.createErrorDialog(GuiUtil.findFrame((Component) super.panelContent),
										localize("i5OSLoginCredentialInstallPanel.errDialog.title"),
										localize("i5OSLoginCredentialInstallPanel.errDialog.label"),
										errMessage);
		dlg.setDefaultButtonLabel(localize("i5OSLoginCredentialInstallPanel.okStr"));
		dlg.setVisible(true);
	}

	public void buildUi () {
		i5OSLoginCredential loginCredentialAction = (i5OSLoginCredential)(Object)getAction();
		// toString gives the visible label text and getMnemonicChar gives the key passed to
		// setDisplayedMnemonic.
		MnemonicString promptStr = new MnemonicString(loginCredentialAction.getPrompt());
		MnemonicString systemStr = new MnemonicString(loginCredentialAction.getSystem());
		MnemonicString userStr = new MnemonicString(loginCredentialAction.getUser());

		//Some components need relationships to others so the mnemonics will behave.
		userLabel = ComponentFactory.createLabel(userStr.toString());
		userField = ComponentFactory.createTextField();
		userLabel.setLabelFor(userField);
		userLabel.setDisplayedMnemonic(userStr.getMnemonicChar());
		userLabel.setFont(FontSettings.defaultFont);

		systemLabel = ComponentFactory.createLabel(systemStr.toString());
		systemField = ComponentFactory.createTextField();
		systemLabel.setLabelFor(systemField);
		systemLabel.setDisplayedMnemonic(systemStr.getMnemonicChar());
		systemLabel.setFont(FontSettings.defaultFont);

		promptLabel = ComponentFactory.createLabel(promptStr.toString());
		promptLabel.setFont(FontSettings.defaultFont);

		// With an echo character the typed password is masked; otherwise a plain text field shows
		// it as typed.
		if(loginCredentialAction.getUseEchoCharacter()) {
			passwordField = ComponentFactory.createPasswordField(loginCredentialAction.getEchoCharacter());
		} else {
			passwordField = ComponentFactory.createTextField();
		}

		// The prompt describes the password, so its mnemonic moves focus to the password field.
		promptLabel.setLabelFor(passwordField);
		promptLabel.setDisplayedMnemonic(promptStr.getMnemonicChar());


		// The additional text takes row 0 only when it is non-blank, shifting every later row down
		// by one. With text, the system label sits in row 1 and the password field in row 6;
		// without it, they sit in rows 0 and 5.
		int row = 0;
		String msgString = ((i5OSLoginCredential)(Object)getAction()).getAdditionalText();
		if(msgString != null && !msgString.trim().equals(""))
		{
			additionalText = new WrappingLabel(((i5OSLoginCredential)(Object)getAction()).getAdditionalText());
			super.panelContent.addComponent(
					additionalText,
					0, row++, 0, 1, 1,
					new Insets(0, 0, 0, 0),
					GridBagConstraints.NORTHWEST,
					1.0,
					0.0);
		}
		// Each call passes gridx 0, width 0 (REMAINDER), height 1 and fill 2 (HORIZONTAL). Labels
		// get a 5-pixel top inset and no vertical weight, while fields get weighty 1.0 and share
		// the extra height.
		super.panelContent.addComponent(
		        (Component) systemLabel,
		        0, row++, 0, 1, 2,
		        new Insets(5, 0, 0, 0),
		        GridBagConstraints.WEST,
		        1.0,
		        0.0);
		super.panelContent.addComponent(
		        (Component) systemField,
		        0, row++, 0, 1, 2,
				new Insets(0, 0, 0, 0),
		        GridBagConstraints.NORTH,
		        1.0, 1.0
		);
		super.panelContent.addComponent(
		        (Component) userLabel,
		        0, row++, 0, 1, 2,
		        new Insets(5, 0, 0, 0),
		        GridBagConstraints.WEST,
		        1.0,
		        0.0);
		super.panelContent.addComponent(
		        (Component) userField,
		        0, row++, 0, 1, 2,
				new Insets(0, 0, 0, 0),
		        GridBagConstraints.NORTH,
		        1.0, 1.0
		);
		super.panelContent.addComponent(
				        (Component) promptLabel,
				        0, row++, 0, 1, 2,
				        new Insets(5, 0, 0, 0),
				        GridBagConstraints.WEST,
				        1.0,
				        0.0);
		super.panelContent.addComponent(
				        (Component) passwordField,
				        0, row++, 0, 1, 2,
						new Insets(0, 0, 0, 0),
				        GridBagConstraints.NORTH,
				        1.0, 1.0
				);
		registerKeyListeners();
		// Marks the panel built so prepareToShow does not call initializePanel again on later
		// visits.
		super.panelBuilt = true;
    }

	public boolean prepareToShow(CustomCodePanelProxy currentPanelDock) {
		if (!super.panelBuilt) {
			initializePanel();
		}
		/**
		 * Save the dock
		 */
		customPanel = currentPanelDock;

		// The prompt is read again on every visit, so a prompt changed on the action after the
		// build still shows.
		MnemonicString promptStr = new MnemonicString(((i5OSLoginCredential)(Object)getAction()).getPrompt());
		promptLabel.setText(promptStr.toString());
		if(additionalText != null) {
			additionalText.setDisplayText(((i5OSLoginCredential)(Object)getAction()).getAdditionalText());
		}
		return true;
	}

	/**
	 * Checks the input before moving to the next panel.
	 * @return true to allow the input panels to continue to the next panel.
     */
	public boolean canContinue () {
		i5OSLoginCredential loginCredentialAction = (i5OSLoginCredential)(Object)getAction();
		// A blank password passes only when the action allows blank input. The user name is stored
		// on the action before validation, so it is kept even when the signon fails.
		if ((passwordField.getText().length() > 0) || loginCredentialAction.getAllowBlankInput()) {
			//userField won't trigger any input validation but will still be saved
			//to the action.
			loginCredentialAction.setUser(userField.getText());
			try{
				// The i5OSObjectCoord is built only for its effect. A non-numeric connect max or
				// init value makes parseInt throw NumberFormatException, which the catch below
				// reports as a connection error.
				if (validateCredentials(systemField.getText(), userField.getText(), passwordField.getText())) {
					//Create the proxied AS/400 object.
					new i5OSObjectCoord(new String[] { systemField.getText(), userField.getText(), passwordField.getText() },
										true,
										Integer.parseInt(((i5OSLoginCredential)(Object)getAction()).getConnectMax()),
										Integer.parseInt(((i5OSLoginCredential)(Object)getAction()).getConnectInit()));
					return true;
				} else {
					rejectInput(localize("i5OSLoginCredentialInstallPanel.errDialog.narrative"));
					return false;
				}
			}catch(Exception e) {
				// Any exception, including an IOException from validateCredentials, ends here and
				// shows the connection-error message.
				rejectInput(localize("i5OSLoginCredentialInstallPanel.errDialog.connectionError"));
				return false;
			}
		} else {
			rejectInput(localize("i5OSLoginCredentialInstallPanel.pwdToContinueStr"));
			return false;
		}
	}

	/**
	 * Returns false when the AS400 constructor rejects an argument or validateSignon raises
	 * AS400SecurityException. A PropertyVetoException is only printed, and an IOException reaches
	 * the caller.
	 */
	public static boolean validateCredentials (String system, String user, String password) throws IOException {
		AS400 pub400 = null;
		try{
			pub400 = new AS400(system, user, password);
			// Turning off the GUI keeps the toolbox from opening its own signon prompt during
			// validateSignon.
			pub400.setGuiAvailable(false);
		} catch (PropertyVetoException err) {
			err.printStackTrace();
		} catch (ExtendedIllegalArgumentException err) {
			return false;
		}
		boolean successful;
		try {
			successful = pub400.validateSignon();
		} catch (AS400SecurityException err) {
			successful = false;
		}
		return successful;
    }

	/**
	 * Clears the password so the user must retype it, then returns focus to the password field.
	 */
	private void rejectInput(String errDialogMsg) {
		showErrorDialog (errDialogMsg);
		//Clear out the passwordField and set focus back.
		passwordField.setText("");
		passwordField.requestFocus();
    }

	/**
	 * Focuses the password field and repaints the additional text.
     */
	public void updateDisplay () {
		passwordField.requestFocus();
		if(additionalText != null) {
			additionalText.repaint();
		}
	}

	public String getTitleProxy() {
		return ((i5OSLoginCredential)(Object)getAction()).getStepTitle();
    }

	public String getAccessibleDescriptionProxy() {
		// May return null when the action has no additional text; no blank check is made here.
		return ((i5OSLoginCredential)(Object)getAction()).getAdditionalText();
    }


	/**
	 * Presses the default button when Enter is typed in the password field.
	 */
	public void keyPressed (KeyEvent e) {
		if(e.getSource()==passwordField) {
			if(e.getKeyCode() == e.VK_ENTER) {
				// A KeyActivatedButton receives the Enter event as a key release. Any other
				// default button is cast to JButton and clicked, and a failure there, such as a
				// ClassCastException, is only printed.
				DefaultButton defaultButton = AAMgr.getInstance().getAAFrame().getNavigation().getDefaultButton();
				if(defaultButton instanceof KeyActivatedButton) {
					((KeyActivatedButton)defaultButton).keyReleased(e);
				} else {
					try {
						((JButton)defaultButton).doClick();
					}catch(Throwable t){t.printStackTrace();}
				}
			}
		}
    }

	/**
	 * Present only to satisfy KeyListener; all handling happens in keyPressed.
	 */
	public void keyReleased (KeyEvent e) {}
	public void keyTyped (KeyEvent e) {}
}
