/*
 * Holds a help text and its title, with a flag for whether to show it. The fields are plain and
 * unchecked.
 */
package com.zerog.ia.installer.util;

/**
 * The help text of the installer or of one panel.
 */
public class Help {

	/**
	 * False until setShowHelp is called.
	 */
	private boolean showHelp;
	private String helpText;
	private String title;

	public boolean getShowHelp() {
		return showHelp;
	}

	public void setShowHelp(boolean showHelp) {
		this.showHelp = showHelp;
	}

	public String getHelpText() {
		return helpText;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
