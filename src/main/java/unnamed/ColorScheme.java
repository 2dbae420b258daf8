package unnamed;

import java.awt.Color;

/**
 * The colours the installer's components are drawn with.
 */
public class ColorScheme
{
    public static Color getForeground()
    {
        return Color.black;
    }

    /** Behind text that can be edited. */
    public static Color getBackground()
    {
        return Color.white;
    }

    public static Color getDisabledBackground()
    {
        return new Color(238, 238, 238);
    }

    public static Color getDisabledForeground()
    {
        return Color.gray;
    }

    public static Color getPanelBackground()
    {
        return Color.white;
    }

    public static Color getFrameBackground()
    {
        return new Color(238, 238, 238);
    }
}
