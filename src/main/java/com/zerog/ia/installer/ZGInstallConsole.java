package com.zerog.ia.installer;

import java.io.IOException;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.VariableManager;

import unnamed.ConsoleStreams;

/**
 * The console of an InstallConsoleAction: prints its prompt on the console and, when the action
 * names a variable, reads the user's answer from standard input into it. Typing "back" asks for
 * the previous step.
 */
public class ZGInstallConsole implements InstallConsole {

	private final InstallConsoleAction action;

	public ZGInstallConsole(InstallConsoleAction action) {
		this.action = action;
	}

	public boolean setup() {
		return true;
	}

	public String getTitle() {
		return VariableManager.getInstance().substitute(action.getTitle());
	}

	public String getConsoleDetailTitle() {
		return null;
	}

	public boolean willPrintOwnTitleToConsole() {
		return false;
	}

	public void executeConsoleAction() throws PreviousRequestException {
		if (action.getPrompt() != null) {
			ConsoleStreams.consoleStream.println(VariableManager.getInstance().substitute(action.getPrompt()));
		}
		if (action.getVariableName() == null) {
			return;
		}
		ConsoleStreams.consoleStream.print(": ");
		ConsoleStreams.consoleStream.flush();
		String answer;
		try {
			answer = ConsoleStreams.readLine();
		} catch (IOException e) {
			answer = null;
		}
		answer = answer == null ? "" : answer.trim();
		if ("back".equalsIgnoreCase(answer)) {
			throw new PreviousRequestException();
		}
		VariableManager.getInstance().setVariable(action.getVariableName(), answer);
	}
}
