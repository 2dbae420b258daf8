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

	/**
	 * Prints the prompt and, when the action names a variable, reads its value: Enter keeps the
	 * variable's value shown as the default; a variable without one needs an answer and is asked
	 * again until it gets one.
	 */
	public void executeConsoleAction() throws PreviousRequestException {
		VariableManager vm = VariableManager.getInstance();
		if (action.getPrompt() != null) {
			ConsoleStreams.consoleStream.println(vm.substitute(action.getPrompt()));
		}
		if (action.getVariableName() == null) {
			return;
		}
		Object current = vm.getVariable(action.getVariableName());
		String defaultValue = current == null ? "" : current.toString();
		String answer = "";
		while (answer.length() == 0) {
			if (defaultValue.length() > 0) {
				ConsoleStreams.consoleStream.println("  Default: " + defaultValue);
			}
			ConsoleStreams.consoleStream.print(": ");
			ConsoleStreams.consoleStream.flush();
			try {
				answer = ConsoleStreams.readLine();
			} catch (IOException e) {
				answer = null;
			}
			if (answer == null) {
				// the input has ended: keep what there is
				answer = defaultValue;
				break;
			}
			answer = answer.trim();
			if ("back".equalsIgnoreCase(answer)) {
				throw new PreviousRequestException();
			}
			if (answer.length() == 0) {
				answer = defaultValue;
			}
			if (answer.length() == 0) {
				ConsoleStreams.consoleStream.println("An answer is required.");
			}
		}
		vm.setVariable(action.getVariableName(), answer);
	}
}
