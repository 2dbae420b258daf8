package com.zerog.ia.installer.util;

import java.util.Vector;

/**
 * A group of controls of a GetUserInput panel: its title, the kind of control, and its choices,
 * each a label and the variable it sets.
 */
public class GUIGroupData {

	public static final int TEXT_FIELDS = 0;
	public static final int CHECK_BOXES = 1;
	public static final int RADIO_BUTTONS = 2;
	public static final int LIST = 3;

	private String title;
	private int componentType;
	private Vector choices = new Vector();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getComponentType() {
		return componentType;
	}

	public void setComponentType(int componentType) {
		this.componentType = componentType;
	}

	public void addChoice(String label, String variableName) {
		choices.addElement(new String[] {label, variableName});
	}

	/**
	 * The choices, each {label, variable name}.
	 */
	public Vector getChoices() {
		return choices;
	}
}
