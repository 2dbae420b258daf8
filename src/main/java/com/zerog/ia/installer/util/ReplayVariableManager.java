package com.zerog.ia.installer.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * Records the variables a run sets and writes them to the response file (-r) when the installer
 * exits, so that a later run can replay them with -f.
 */
public class ReplayVariableManager {

	private static final ReplayVariableManager instance = new ReplayVariableManager();

	private boolean enabled;
	private String outputFile;

	public static ReplayVariableManager getInstance() {
		return instance;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}

	public void reset() {
	}

	/**
	 * Records the variables a panel showed, so they are written even when the user kept their
	 * values.
	 */
	public void recordPanel(Vector variableNames, String panelTitle) {
		Vector names = VariableManager.getInstance().getSetVariableNames();
		for (int i = 0; variableNames != null && i < variableNames.size(); i++) {
			if (!names.contains(variableNames.elementAt(i))) {
				names.addElement(variableNames.elementAt(i));
			}
		}
	}

	/**
	 * Writes every variable that was set, when recording is on and a file was named.
	 */
	public void write() throws IOException {
		if (!enabled || outputFile == null) {
			return;
		}
		VariableManager vm = VariableManager.getInstance();
		Properties p = new Properties();
		Vector names = vm.getSetVariableNames();
		for (int i = 0; i < names.size(); i++) {
			String name = (String)names.elementAt(i);
			Object value = vm.getVariable(name);
			p.setProperty(name, value == null ? "" : value.toString());
		}
		OutputStream out = new FileOutputStream(outputFile);
		try {
			p.store(out, "Replay feature output");
		} finally {
			out.close();
		}
	}
}
