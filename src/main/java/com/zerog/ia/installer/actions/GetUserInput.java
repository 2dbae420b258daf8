package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.installpanels.GetUserInputPanel;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.VariableManager;

/**
 * A panel that asks the user for values: a prompt and groups of controls, each setting a
 * variable.
 */
public class GetUserInput extends InstallPanelAction {

	private String prompt;
	private Vector guiGroups = new Vector();

	public String getPrompt() {
		return VariableManager.getInstance().substitute(prompt);
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	/**
	 * The GUIGroupData of the panel, in order.
	 */
	public Vector getGuiGroups() {
		return guiGroups;
	}

	public void addGuiGroup(GUIGroupData group) {
		guiGroups.addElement(group);
	}

	public Vector getReplayVariables() {
		Vector names = new Vector();
		for (int i = 0; i < guiGroups.size(); i++) {
			Vector choices = ((GUIGroupData)guiGroups.elementAt(i)).getChoices();
			for (int c = 0; c < choices.size(); c++) {
				names.addElement(((String[])choices.elementAt(c))[1]);
			}
		}
		return names;
	}

	protected ZGInstallPanelProxy createPanel() {
		return new GetUserInputPanel(this);
	}
}
