package unnamed;

import java.awt.Font;

/**
 * The fonts the installer's panels draw their texts with.
 */
public class FontSettings {

	public static Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
	public static Font promptFont = defaultFont;
	public static Font descriptionFont = defaultFont;
	public static Font labelFont = new Font("Dialog", Font.BOLD, 12);
	public static Font pathFont = defaultFont;
	public static Font textFont = defaultFont;

	/** The height of a panel's text area: about four lines of textFont. */
	public static int textHeight = textFont.getSize() * 6;
}
