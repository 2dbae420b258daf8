package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.VariableManager;

import winreg.WindowsRegistry;

/**
 * Reads a value of the Windows registry into an installer variable. The registry is read
 * through the stand-in in stubs/ (winreg.WindowsRegistry).
 */
public class GetRegEntry extends Action {

	private String key;
	private String valueName;
	private String variable;

	public void setKey(String key) {
		this.key = key;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}

	/**
	 * The value, or null when the key or value is not in the registry.
	 */
	public String readValue(String key, String name) {
		return WindowsRegistry.getValue(VariableManager.getInstance().substitute(key), name);
	}

	/**
	 * Sets the variable to the value read; a value that is not there is a warning.
	 */
	public IAStatus installSelf() {
		IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
		String value = readValue(key, valueName);
		if (value == null) {
			status.addMessage("No registry value " + key + "\\" + valueName, IAStatus.WARNING);
		} else {
			VariableManager.getInstance().setVariable(variable, value);
		}
		return status;
	}
}
