package com.zerog.ia.installer.util;

import java.awt.Color;

import com.zerog.common.java.io.FileUtil;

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


	private static final String IMAGES = "com/zerog/ia/installer/images/";

	public static String defaultCurrentLabelIconName = "current.png";
	public static String defaultPreviousLabelIconName = "previous.png";
	public static String defaultFutureLabelIconName = "future.png";
	private boolean useBackgroundImage;
	private boolean useLabelBackgroundImage;
	private String backgroundImagePath = IMAGES;
	private String backgroundImageName = "background_default.png";
	private String labelBackgroundImagePath = IMAGES;
	private String labelBackgroundImageName = "labelBackground.png";
	private String currentLabelIconPath = IMAGES;
	private String currentLabelIconName = defaultCurrentLabelIconName;
	private String previousLabelIconPath = IMAGES;
	private String previousLabelIconName = defaultPreviousLabelIconName;
	private String futureLabelIconPath = IMAGES;
	private String futureLabelIconName = defaultFutureLabelIconName;

	public boolean getUseBackgroundImage() {
		return useBackgroundImage;
	}

	public void setUseBackgroundImage(boolean b) {
		useBackgroundImage = b;
	}

	public boolean getUseLabelBackgroundImage() {
		return useLabelBackgroundImage;
	}

	public void setUseLabelBackgroundImage(boolean b) {
		useLabelBackgroundImage = b;
	}

	/**
	 * The folder of the background of the wizard's frame as the project holds it, variables unresolved.
	 */
	public String getRawBackgroundImagePath() {
		return backgroundImagePath;
	}

	public String getBackgroundImagePath() {
		return FileUtil.convertToOsAppropriateSeparators(backgroundImagePath);
	}

	public void setBackgroundImagePath(String path) {
		backgroundImagePath = path;
	}

	public String getBackgroundImageName() {
		return backgroundImageName;
	}

	public void setBackgroundImageName(String name) {
		backgroundImageName = name;
	}

	/**
	 * The folder of the background of the step labels as the project holds it, variables unresolved.
	 */
	public String getRawLabelBackgroundImagePath() {
		return labelBackgroundImagePath;
	}

	public String getLabelBackgroundImagePath() {
		return FileUtil.convertToOsAppropriateSeparators(labelBackgroundImagePath);
	}

	public void setLabelBackgroundImagePath(String path) {
		labelBackgroundImagePath = path;
	}

	public String getLabelBackgroundImageName() {
		return labelBackgroundImageName;
	}

	public void setLabelBackgroundImageName(String name) {
		labelBackgroundImageName = name;
	}

	/**
	 * The folder of the icon of the current step as the project holds it, variables unresolved.
	 */
	public String getRawCurrentLabelIconPath() {
		return currentLabelIconPath;
	}

	public String getCurrentLabelIconPath() {
		return FileUtil.convertToOsAppropriateSeparators(currentLabelIconPath);
	}

	public void setCurrentLabelIconPath(String path) {
		currentLabelIconPath = path;
	}

	public String getCurrentLabelIconName() {
		return currentLabelIconName;
	}

	public void setCurrentLabelIconName(String name) {
		currentLabelIconName = name;
	}

	/**
	 * The folder of the icon of the steps done as the project holds it, variables unresolved.
	 */
	public String getRawPreviousLabelIconPath() {
		return previousLabelIconPath;
	}

	public String getPreviousLabelIconPath() {
		return FileUtil.convertToOsAppropriateSeparators(previousLabelIconPath);
	}

	public void setPreviousLabelIconPath(String path) {
		previousLabelIconPath = path;
	}

	public String getPreviousLabelIconName() {
		return previousLabelIconName;
	}

	public void setPreviousLabelIconName(String name) {
		previousLabelIconName = name;
	}

	/**
	 * The folder of the icon of the steps to come as the project holds it, variables unresolved.
	 */
	public String getRawFutureLabelIconPath() {
		return futureLabelIconPath;
	}

	public String getFutureLabelIconPath() {
		return FileUtil.convertToOsAppropriateSeparators(futureLabelIconPath);
	}

	public void setFutureLabelIconPath(String path) {
		futureLabelIconPath = path;
	}

	public String getFutureLabelIconName() {
		return futureLabelIconName;
	}

	public void setFutureLabelIconName(String name) {
		futureLabelIconName = name;
	}

}
