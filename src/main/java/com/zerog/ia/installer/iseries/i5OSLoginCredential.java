package com.zerog.ia.installer.iseries;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.installpanels.I5LoginCredentialInstallPanel;

/**
 * The IBM i sign-on panel's action: the labels of the system, user and password fields (with
 * '&' before a mnemonic), how the password is echoed, the connections to keep to the system
 * signed on, and the panel's texts.
 */
public class i5OSLoginCredential extends InstallPanelAction {

	private String prompt = "&Password:";
	private String system = "&System:";
	private String user = "&User:";
	private boolean useEchoCharacter = true;
	private char echoCharacter = '*';
	private String connectMax = "1";
	private String connectInit = "1";
	private String additionalText;
	private String stepTitle = "IBM i Sign-On";
	private boolean allowBlankInput;

	protected ZGInstallPanelProxy createPanel() {
		return new I5LoginCredentialInstallPanel(this);
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public boolean getUseEchoCharacter() {
		return useEchoCharacter;
	}

	public void setUseEchoCharacter(boolean useEchoCharacter) {
		this.useEchoCharacter = useEchoCharacter;
	}

	public char getEchoCharacter() {
		return echoCharacter;
	}

	public void setEchoCharacter(char echoCharacter) {
		this.echoCharacter = echoCharacter;
	}

	/**
	 * The most connections kept to the system signed on.
	 */
	public String getConnectMax() {
		return connectMax;
	}

	public void setConnectMax(String connectMax) {
		this.connectMax = connectMax;
	}

	/**
	 * The connections made at once to the system signed on.
	 */
	public String getConnectInit() {
		return connectInit;
	}

	public void setConnectInit(String connectInit) {
		this.connectInit = connectInit;
	}

	public String getAdditionalText() {
		return additionalText;
	}

	public void setAdditionalText(String additionalText) {
		this.additionalText = additionalText;
	}

	public String getStepTitle() {
		return stepTitle;
	}

	public void setStepTitle(String stepTitle) {
		this.stepTitle = stepTitle;
	}

	public boolean getAllowBlankInput() {
		return allowBlankInput;
	}

	public void setAllowBlankInput(boolean allowBlankInput) {
		this.allowBlankInput = allowBlankInput;
	}
}
