/*
 * Holds a title, a prompt and a variable name for a console step, and builds its console object
 * lazily. The getters return the stored strings as set, without variable substitution.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ZGInstallConsole;

/**
 * An action that runs only in a console install; the wizard passes it by.
 */
public class InstallConsoleAction extends Action {

	private String title;
	private String prompt;
	private String variableName;
	private InstallConsole console;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}

	public String getVariableName() {
		return variableName;
	}

	public InstallConsole getConsole() {
		// Made on first request and then reused, so every caller gets the same console bound to
		// this action.
		if (console == null) {
			console = new ZGInstallConsole(this);
		}
		return console;
	}


}
