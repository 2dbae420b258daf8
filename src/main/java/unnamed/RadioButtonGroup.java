package unnamed;

import java.awt.GridLayout;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Radio buttons of which one is chosen; each is known by its label.
 */
public class RadioButtonGroup extends JPanel implements InputComponent {

	private final ButtonGroup group = new ButtonGroup();

	public RadioButtonGroup() {
		super(new GridLayout(0, 1));
		setOpaque(false);
	}

	public void addChoice(String label) {
		JRadioButton button = new JRadioButton(label, group.getButtonCount() == 0);
		button.setOpaque(false);
		button.setFont(FontSettings.defaultFont);
		group.add(button);
		add(button);
	}

	public void setSelection(String label) {
		for (Enumeration e = group.getElements(); e.hasMoreElements();) {
			AbstractButton b = (AbstractButton)e.nextElement();
			if (b.getText().equals(label)) {
				b.setSelected(true);
			}
		}
	}

	/**
	 * The label of the chosen button, or "" when none is.
	 */
	public String getSelection() {
		for (Enumeration e = group.getElements(); e.hasMoreElements();) {
			AbstractButton b = (AbstractButton)e.nextElement();
			if (b.isSelected()) {
				return b.getText();
			}
		}
		return "";
	}
}
