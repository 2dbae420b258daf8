package unnamed;

import javax.swing.JCheckBox;

/**
 * A check box of an install panel.
 */
public class CheckBoxComponent extends JCheckBox implements ToggleComponent {

	public CheckBoxComponent(String label) {
		super(label);
		setOpaque(false);
		setFont(FontSettings.defaultFont);
	}
}
