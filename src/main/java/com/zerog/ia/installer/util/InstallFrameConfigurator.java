package com.zerog.ia.installer.util;

import java.awt.Color;

/**
 * How the installer's frame looks: the decoration beside the panels (1 an image, 2 the list of
 * install steps) and the panels' colours.
 */
public class InstallFrameConfigurator {

	private int decorationType = 1;
	private Color panelBackground = Color.white;
	private Color foregroundColor = Color.black;

	public int getDecorationType() {
		return decorationType;
	}

	public void setDecorationType(int decorationType) {
		this.decorationType = decorationType;
	}

	public Color getPanelBackground() {
		return panelBackground;
	}

	public void setPanelBackground(Color panelBackground) {
		this.panelBackground = panelBackground;
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	public void setForegroundColor(Color foregroundColor) {
		this.foregroundColor = foregroundColor;
	}
}
