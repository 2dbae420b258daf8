package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import unnamed.BidiSupport;
import unnamed.CheckBoxComponent;
import unnamed.ComponentFactory;
import unnamed.ColorScheme;
import unnamed.FontSettings;
import unnamed.GuiUtil;
import unnamed.PaddedTextFieldPanel;
import unnamed.GroupComponentRegistry;
import unnamed.InputComponent;
import unnamed.RadioButtonGroup;
import unnamed.SelectionList;
import unnamed.SwingScrollPane;
import unnamed.TextInputField;
import unnamed.ToggleComponent;

/**
 * Install panel that shows a prompt and a stack of GUI groups, and moves each registered input
 * component's value between the component and its installer variable.
 */
public class GetUserInputPanel extends ZGInstallPanelProxy implements GroupComponentRegistry
{
	private static VariableManager variables=VariableManager.getInstance();
	private PaddedTextFieldPanel promptArea;
	private ZGGridBagContainer groupsPanel;
	/**
	 * Maps a variable name to either an InputComponent or a two-element Vector of the choice
	 * component and its choice string. Each name holds one entry, so registering a name again
	 * replaces the earlier component.
	 */
	public Hashtable componentsByVariable = new Hashtable();
	private GetUserInput userInputAction;
	private GUIGroupContainer[] groupContainers;
	private BidiUtil bidiUtil = BidiSupport.getBidiUtil();
	/**
	 * Creates the panel for the given action.
	 *
	 * @param getUserInputAction the <code>GetUserInput</code> action.
     */
    public GetUserInputPanel(InstallPanelAction getUserInputAction) {
		super(getUserInputAction);
        this.userInputAction = (GetUserInput) getUserInputAction;
    }

    /**
	 * Prepares the panel before it is shown.
	 * @param currentPanelDock the current panel dock
     */
	public boolean prepareToShow(CustomCodePanelProxy currentPanelDock) {
		// This always returns true, so the panel is never skipped; refresh builds the panel on the
		// first call only.
		refresh();
		return true;
	}


	/**
	 * Updates the components displayed in the panel and loads their values from variables.
     */
	public void refresh () {
		//If this panel hasn't been built yet, build it.
		if(super.panelBuilt) {
			showPrompt();
			// Variables are loaded after the GUI is built or refreshed, so that every component
			// registered during the build already exists and receives the current value.
			refreshGroups();
		} else {
			initialize();
		}
		loadVariables();
    }

	/**
	 * Displays the prompt that this panel presents to the user.
	 */
	private void showPrompt() {
		if(hasText(userInputAction.getPrompt())) {
			promptArea.setText(bidiUtil.formatText(
				userInputAction.getPrompt()));
		}
    }

	private boolean hasText(String toCheck) {
		// Treats null, "" and whitespace-only strings as no text.
		return ((toCheck != null) && !toCheck.trim().equals(""));
    }

	/**
	 * Repaints GUIGroup components.
	 */
	private void refreshGroups () {
		// This stays null when the action has no GUI groups, because buildGui returns before
		// creating the containers.
		if (groupContainers!=null) {
			for (int i=0; i<groupContainers.length; i++) {
				groupContainers[i].refreshComponents();
			}
		}
	}

	private void initialize() {
		buildGui();
		showPrompt();
		layoutComponents();
		// This is set only after layout, so a failure during the build leaves the panel unbuilt
		// and the next refresh tries again.
		super.panelBuilt = true;
	}

	/**
	 * Adds prompt and gui components to panel.
     */
	private void buildGui() {
		/**
		 * Create the text area that displays the prompt for this panel.
		 */
		promptArea = new PaddedTextFieldPanel(getDisplaySettings(), FontSettings.defaultFont);
		// Hide the caret and the cursor when the prompt gets the focus.
		promptArea.getTextField().addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent focusEvent) {}
			public void focusGained(FocusEvent focusEvent)  {
				// The prompt is read-only, so the caret is hidden again on every focus gain.
				promptArea.getCaret().setVisible(false);
				promptArea.setCursor(null);
			}
		});
		promptArea.getCaret().setVisible(false);
		promptArea.setEditable(false);
		promptArea.setFont(FontSettings.promptFont);
		promptArea.setText(bidiUtil.formatText(
			userInputAction.getPrompt()));

		// With no groups, groupsPanel stays null, but layoutComponents still places it in the
		// scroller.
		if (userInputAction.getGuiGroups() == null) return;

		this.groupsPanel = createGroupsPanel();
		Color bgColor = (ComponentFactory.backgroundColor == null ?  ColorScheme.getPanelBackground() : ComponentFactory.backgroundColor);
		groupsPanel.setBackground(bgColor);

		// Add the groups to the groups panel.
		Vector groups = new Vector(userInputAction.getGuiGroups().size());
		for (int i=0; i<userInputAction.getGuiGroups().size(); i++) {
			GUIGroupData oneGroupData = (GUIGroupData)userInputAction.getGuiGroups().elementAt(i);
			GUIGroupContainer oneGroup = GUIGroupContainerFactory.createContainer(GuiUtil.findFrame((Component) userInputAction.getPanelView()), this, oneGroupData);

			groups.addElement(oneGroup);

			// Only groups after the first get a 10px gap above them.
			int topPad = (i == 0 ) ? 0 : 10;

			if (BidiSupport.getBidiUtil().getOrientation().isLeftToRight()) {
				// The last group takes REMAINDER height and weighty 1.0, so it absorbs the extra
				// vertical space and the groups above stay packed at the top.
				groupsPanel.addComponent(
					oneGroup,
					0,
					i,
					GridBagConstraints.REMAINDER,
					(i+1) == userInputAction.getGuiGroups().size() ? GridBagConstraints.REMAINDER : 1,
					GridBagConstraints.HORIZONTAL,
					new Insets(topPad, 0, 0, 20),
					GridBagConstraints.NORTHWEST,
					1.0,
					(i+1) == userInputAction.getGuiGroups().size() ? 1.0 : 0.0);
			} else {
				// In right-to-left layouts the groups anchor NORTHEAST and get an extra 10px left
				// inset.
				groupsPanel.addComponent(
					oneGroup,
					0,
					i,
					GridBagConstraints.REMAINDER,
					(i+1) == userInputAction.getGuiGroups().size() ? GridBagConstraints.REMAINDER : 1,
					GridBagConstraints.HORIZONTAL,
					new Insets(topPad, 10, 0, 20),
					GridBagConstraints.NORTHEAST,
					1.0,
					(i+1) == userInputAction.getGuiGroups().size() ? 1.0 : 0.0);
			}
		}

		groupContainers = new GUIGroupContainer[groups.size()];
		groups.copyInto(groupContainers);
    }

	private ZGGridBagContainer createGroupsPanel() {
		// Both sizes report 20px less width than the superclass, matching the 20px right inset
		// given to each group. For example, a preferred width of 400 is reported as 380.
		return new ZGGridBagContainer() {
			public Dimension getPreferredSize() {
				Dimension parentPreferredSize = super.getPreferredSize();
				parentPreferredSize.width -= 20;
				return parentPreferredSize;
			}
			public Dimension getSize() {
				Dimension parentSize = super.getSize();
				parentSize.width -= 20;
				return parentSize;
			}
        };
	}

	/**
	 * Rows are assigned in order, so without a prompt the scroller moves up to row 0.
	 */
	private void layoutComponents() {
		int row = 0;

		/**
		 * An empty prompt shouldn't be displayed.
		 */
		if(hasText(userInputAction.getPrompt())) {
			super.panelContent.addComponent(
			        promptArea,
			        0, row++, 0, 1, 1,
			        new Insets(0, 0, 10, 0),
			        GridBagConstraints.NORTHWEST, 1.0, 0.0);
		}

		//Make a scrollpane out of the groupsPanel
		SwingScrollPane scroller = ComponentFactory.createScrollPane(5, 2);
		Color bgColor = (ComponentFactory.backgroundColor == null ?  ColorScheme.getPanelBackground() : ComponentFactory.backgroundColor);
		scroller.setBackground(bgColor);
		scroller.setViewportView((Component) groupsPanel);
		scroller.setBorderVisible(false);

		//Fix the horizontal scrollbar position if necessary
		if (!BidiSupport.getBidiUtil().getOrientation().isLeftToRight()) {
			((SwingScrollPane)scroller).getHorizontalScrollBar().setValue(((SwingScrollPane)scroller).getHorizontalScrollBar().getMaximum());
		}

		//Add the scroller to the panel.
		super.panelContent.addComponent(
				(Component) scroller,
				0, row++, 0, 0, 1,
		        new Insets(0, 0, 0, 0),
		        GridBagConstraints.NORTHWEST, 1.0, 1.0);
	}


	/**
	 * Repaints the text area containing this panel's prompt.
	 */
    public void updateDisplay() {
		if(promptArea != null) {
			promptArea.repaint();
		}
    }

    /**
	 * Stores this panel's gui component values in their respective variables.
     * @return true if input was valid.
     */
    public boolean canContinue () {
		// Always returns true, because no input is validated here. saveVariables throws
		// IllegalStateException if a registered entry has an unrecognized type.
		saveVariables();
		return true;
    }

	private void loadVariables() {
		//Load up the gui components with values obtained from variables.
		Enumeration variables = componentsByVariable.keys();
		while (variables.hasMoreElements()) {
			String variableName = (String)variables.nextElement();
			// Shadows the static VariableManager field by name; this.variables still refers to the
			// static field.
			Object set = this.variables.getVariable(variableName);
			String value = set == null ? null : set.toString();
			// Empty or unset variables leave the component at its current state and do not clear
			// it.
			if (value == null || value.trim().equals("")) {
				continue;
			}
			Object component = componentsByVariable.get(variableName);
			if (component instanceof TextInputField) {
				((TextInputField)component).setText(value);
			} else if (component instanceof CheckBoxComponent) {
				((CheckBoxComponent)component).setSelected(value.equals("1") ? true : false);
			} else if (component instanceof ToggleComponent) {
				((ToggleComponent)component).setSelected(value.equals("1") ? true : false);
			} else if (component instanceof Vector) {
				Vector group = (Vector)component;
				// A choice entry always has the component at index 0 and the choice string at
				// index 1, as built by registerChoiceComponent.
				Object realComp = group.elementAt(0);
				String choice = (String)group.elementAt(1);
				if (realComp instanceof RadioButtonGroup) {
					//Just select the value for a radio button.
					if(value.equals("1"))
						((RadioButtonGroup)realComp).setSelection(choice);
				} else if (realComp instanceof SelectionList) {
					int index = ((SelectionList)realComp).indexOf(choice);
					// The selection changes only when the value "1" or "0" disagrees with the
					// current state; any other value leaves it as it is.
					if (!((SelectionList)realComp).isSelectedIndex(index) && value.equals("1")) {
						((SelectionList)realComp).addSelectionInterval(index, index);
					} else if (((SelectionList)realComp).isSelectedIndex(index) && value.equals("0")) {
						((SelectionList)realComp).removeSelectionInterval(index, index);
					}
				}
			}
		}
    }

	private void saveVariables() {
		//Load up variables with the values entered in this panel.
		Enumeration components = componentsByVariable.keys();
		while (components.hasMoreElements()) {
			String variableName = (String)components.nextElement();
			Object component = componentsByVariable.get(variableName);
			String variableValue = null;

			//Save the input from the components.
			if (component instanceof TextInputField) {
				variableValue = ((TextInputField)component).getText();
			} else if (component instanceof CheckBoxComponent) {
				variableValue = ((CheckBoxComponent)component).isSelected() ? "1" : "0";
			} else if (component instanceof ToggleComponent) {
				variableValue = ((ToggleComponent)component).isSelected() ? "1" : "0";
			} else if (component instanceof Vector) {
				Vector group = (Vector)component;
				Object realComp = group.elementAt(0);
				if (realComp instanceof RadioButtonGroup) {
					//If the radio button's association is the group's selection, set
					//the variable to 1.
					variableValue =
						(((RadioButtonGroup)realComp).getSelection()).equals(getOrientedValue(group)) ? "1" : "0";
				} else if (realComp instanceof SelectionList) {
					variableValue = "0";
					Object[] selectedComps = ((SelectionList)realComp).getSelectedObjects();
					for (int i=0; i<selectedComps.length; i++) {
						// Compares the toString of each selected item with the raw, unoriented
						// choice string.
						if (selectedComps[i].toString().equals(group.elementAt(1))) {
							variableValue = "1";
							break;
						}
					}
				} else {
					throw new IllegalStateException("Unrecognized component type: " + realComp + "(variable: " + variableName + ")");
				}
			} else {
				throw new IllegalStateException("Unrecognized component type: " + component + "(variable: " + variableName + ")");
			}
			if (variableValue != null) {
				variables.setVariable(variableName, variableValue);
			}
		}
    }

	private String getOrientedValue(Vector group) {
		return BidiSupport.getBidiUtil().applyTextOrientation((String)group.elementAt(1), BidiSupport.getBidiUtil().getOrientation());
    }

	public String getTitleProxy() {
        return userInputAction.getTitle();
    }

    public String getAccessibleDescriptionProxy() {
		if (hasText(userInputAction.getPrompt())) { return userInputAction.getPrompt(); }
		return "";
    }


	/**
	 * If an <code>InputComponent</code> is added to the vector of gui
	 * group components, this method should be used to indicate which variable
	 * corresponds to the component. Otherwise, the input by the user will not
	 * be saved in the variable.
	 *
	 * @param variableName the variable the component users input corresponds to.
	 * @param component the <code>InputComponent</code>.
     */
	public void registerComponent (String variableName, InputComponent component) {
		componentsByVariable.put(variableName, component);
    }

	/**
	 * If a choice is added to the vector of gui group components, this method
	 * should be used to indicate which variable corresponds to the component.
	 * Otherwise, the input by the user will not be saved in the variable.
	 *
	 * @param variableName the name of the variable that the choice corresponds to.
	 * @param component the <code>InputComponent</code> that allows user
	 * 				 choice. (<code>SelectionList</code>, <code>RadioButtonGroup</code>, etc.)
	 * @param choice the choice.
     */
	public void registerChoiceComponent (String variableName, InputComponent component, String choice) {
		// The order matters: element 0 is the component and element 1 is the choice, and
		// loadVariables and saveVariables read them by these positions.
		Vector componentChoice = new Vector(2);
		componentChoice.addElement(component);
		componentChoice.addElement(choice);
		componentsByVariable.put(variableName, componentChoice);
    }

    /**
     * Collects the components of all gui groups of this panel.
	 *
	 * @param components the <code>List</code> that receives the components.
     */
	public void collectComponents (List components) {
		// Adds nothing when the panel has no groups or has not been built.
		if (groupContainers != null) {
			for (int i=0; i<groupContainers.length; i++) {
				List groupComps = groupContainers[i].getComponentList();
				if (groupComps != null) {
			        for (Iterator iter = groupComps.iterator(); iter.hasNext(); ) {
						components.add(iter.next());
					}
				}
			}
		}
	}


}
