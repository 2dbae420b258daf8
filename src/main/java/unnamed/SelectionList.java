/*
 * A JList of the given choices in the default font. indexOf finds a choice by equality and returns
 * -1 when it is absent. getSelectedObjects returns the selected values in list order.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JList;

/**
 * A list of choices, any of which may be selected.
 */
public class SelectionList extends JList implements InputComponent {

	public SelectionList(Vector choices) {
		super(choices);
		setFont(FontSettings.defaultFont);
	}

	public int indexOf(String choice) {
		for (int i = 0; i < getModel().getSize(); i++) {
			if (getModel().getElementAt(i).equals(choice)) {
				return i;
			}
		}
		return -1;
	}

	public Object[] getSelectedObjects() {
		return getSelectedValuesList().toArray();
	}
}
