package unnamed;

import java.awt.Color;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

/**
 * A panel of the install wizard as the frame shows it.
 */
public interface InstallPanelView {

	String getName();

	/**
	 * Readies the panel to be shown; false when it should be skipped.
	 */
	boolean setupUI(CustomCodePanelProxy proxy);

	void setBackground(Color color);

	String getTitle();

	String getAccessibleDescription();

	void invalidate();

	void validate();

	void doLayout();

	/**
	 * Tells the panel it is now on the screen.
	 */
	void panelIsDisplayed();

	/**
	 * Whether Next may leave the panel.
	 */
	boolean okToContinue();

	/**
	 * Whether Previous may leave the panel.
	 */
	boolean okToGoPrevious();
}
