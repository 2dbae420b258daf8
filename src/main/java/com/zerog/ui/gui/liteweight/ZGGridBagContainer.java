package com.zerog.ui.gui.liteweight;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel laid out by a GridBagLayout, whose components are added with their constraints.
 */
public class ZGGridBagContainer extends JPanel {

	public ZGGridBagContainer() {
		super(new GridBagLayout());
		setOpaque(false);
	}

	/**
	 * Adds the component at column x, row y, spanning width by height cells (0 for the rest of
	 * the row or column), with its fill, insets, anchor and weights.
	 */
	public void addComponent(Component c, int x, int y, int width, int height, int fill, Insets insets, int anchor, double weightX, double weightY) {
		GridBagConstraints gbc = new GridBagConstraints(x, y, width, height, weightX, weightY, anchor, fill, insets, 0, 0);
		add(c, gbc);
	}
}
