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
}
