/*
 * Lays out one group of a GetUserInput panel in a single grid column: an optional title, then
 * controls for each choice in the form the group's component type picks. Each control is
 * registered with the registry under the choice's second string. Rows are counted up from zero, so
 * every label and control gets a row of its own. Only controls that implement InputComponent go
 * into the list that getComponentList returns.
 */
package com.zerog.ia.installer.installpanels;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import unnamed.CheckBoxComponent;
import unnamed.ComponentFactory;
import unnamed.GroupComponentRegistry;
import unnamed.InputComponent;
import unnamed.MnemonicLabel;
import unnamed.RadioButtonGroup;
import unnamed.SelectionList;
import unnamed.TextInputField;
import unnamed.WrappingLabel;

/**
 * Shows one group of a GetUserInput panel: its title and its controls, each registered with
 * the variable it sets.
 */
public class GUIGroupContainer extends ZGGridBagContainer {

	/**
	 * Holds only InputComponent controls, in the order they were added. getComponentList hands out
	 * this same vector.
	 */
	private final Vector components = new Vector();

	public GUIGroupContainer(GroupComponentRegistry registry, GUIGroupData data) {
		int row = 0;
		// A null or blank title adds no label, so the first control takes row 0.
		if (data.getTitle() != null && data.getTitle().trim().length() > 0) {
			WrappingLabel title = new WrappingLabel(VariableManager.getInstance().substitute(data.getTitle()));
			title.setWidth(380);
			addComponent(title, 0, row++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
		}
		Vector choices = data.getChoices();
		RadioButtonGroup radio = null;
		Vector listChoices = new Vector();
		for (int i = 0; i < choices.size(); i++) {
			// Each choice holds the label text at index 0 (variables substituted, and it may carry
			// a mnemonic) and the variable name it registers under at index 1.
			String[] choice = (String[])choices.elementAt(i);
			MnemonicString label = new MnemonicString(VariableManager.getInstance().substitute(choice[0]));
			switch (data.getComponentType()) {
				case GUIGroupData.TEXT_FIELDS:
					MnemonicLabel l = ComponentFactory.createLabel(label.toString());
					TextInputField field = ComponentFactory.createTextField();
					l.setLabelFor((Component)field);
					l.setDisplayedMnemonic(label.getMnemonicChar());
					add(l, row++, new Insets(3, 0, 0, 0));
					add((Component)field, row++, new Insets(0, 0, 0, 0));
					registry.registerComponent(choice[1], field);
					break;
				case GUIGroupData.CHECK_BOXES:
					CheckBoxComponent box = new CheckBoxComponent(label.toString());
					box.setMnemonic(label.getMnemonicChar());
					add(box, row++, new Insets(0, 0, 0, 0));
					registry.registerComponent(choice[1], box);
					break;
				case GUIGroupData.RADIO_BUTTONS:
					// All radio choices share one group, added once at the row of the first
					// choice, so three radio choices take one row, not three.
					if (radio == null) {
						radio = new RadioButtonGroup();
						add(radio, row++, new Insets(0, 0, 0, 0));
					}
					radio.addChoice(label.toString());
					registry.registerChoiceComponent(choice[1], radio, label.toString());
					break;
				// Any other type only collects the label. The list is made after the loop so that
				// it holds every label.
				default:
					listChoices.addElement(label.toString());
			}
		}
		if (data.getComponentType() == GUIGroupData.LIST) {
			SelectionList list = new SelectionList(listChoices);
			add(list, row++, new Insets(0, 0, 0, 0));
			// listChoices matches choices index for index, because the default branch adds exactly
			// one label per choice.
			for (int i = 0; i < choices.size(); i++) {
				registry.registerChoiceComponent(((String[])choices.elementAt(i))[1], list, (String)listChoices.elementAt(i));
			}
		}
	}

	private void add(Component c, int row, Insets insets) {
		// Every control spans the full width with weight 1.0 across and 0.0 down, anchored at the
		// top left.
		addComponent(c, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, insets, GridBagConstraints.NORTHWEST, 1.0, 0.0);
		if (c instanceof InputComponent) {
			components.addElement(c);
		}
	}

	/**
	 * Lays the controls out again, as their texts may have changed.
	 */
	public void refreshComponents() {
		revalidate();
		repaint();
	}

	public List getComponentList() {
		return components;
	}
}
