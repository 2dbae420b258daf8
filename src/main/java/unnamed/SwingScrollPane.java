package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * A scroll pane whose border may be hidden; its viewport takes its background.
 */
public class SwingScrollPane extends JScrollPane {

	public void setBorderVisible(boolean visible) {
		setBorder(visible ? BorderFactory.createEtchedBorder() : BorderFactory.createEmptyBorder());
	}

	public void setBackground(java.awt.Color color) {
		super.setBackground(color);
		if (getViewport() != null) {
			getViewport().setBackground(color);
		}
	}
}
