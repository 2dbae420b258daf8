package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.VariableManager;

/**
 * A panel action where the user chooses a folder, or a file when it searches for one: the
 * prompt above the path, a text above the prompt, the default path and file.
 */
public abstract class AbstractFileChooser extends InstallPanelAction {

	private String prompt;
	private String additionalText;
	private String defaultPath;
	private String defaultFile = "";
	private boolean canManuallyEnterPath = true;
	private boolean searchForFile;

	public String getPrompt() {
		return VariableManager.getInstance().substitute(prompt);
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getAdditionalText() {
		return VariableManager.getInstance().substitute(additionalText);
	}

	public void setAdditionalText(String additionalText) {
		this.additionalText = additionalText;
	}

	public String getDefaultPath() {
		return VariableManager.getInstance().substitute(defaultPath);
	}

	public void setDefaultPath(String defaultPath) {
		this.defaultPath = defaultPath;
	}

	public String getDefaultFile() {
		return defaultFile;
	}

	public void setDefaultFile(String defaultFile) {
		this.defaultFile = defaultFile;
	}

	public boolean getCanManuallyEnterPath() {
		return canManuallyEnterPath;
	}

	public void setCanManuallyEnterPath(boolean b) {
		canManuallyEnterPath = b;
	}

	public boolean getSearchForFile() {
		return searchForFile;
	}

	public void setSearchForFile(boolean b) {
		searchForFile = b;
	}

}
