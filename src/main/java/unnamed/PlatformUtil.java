package unnamed;

import java.io.File;

/**
 * Facts about the platform the program runs on.
 */
public class PlatformUtil
{
    private static final String osName = System.getProperty("os.name", "");

    public static final boolean isWindows = osName.startsWith("Windows");

    public static final boolean isMacOSX = osName.startsWith("Mac OS X") || osName.startsWith("Darwin");

    /** The classic Mac OS, before OS X. */
    public static final boolean isMacOS = osName.startsWith("Mac") && !isMacOSX;

    public static final boolean isUnix = !isWindows && !isMacOS;

    public static final String fileSeparator = File.separator;

    public static final char fileSeparatorChar = File.separatorChar;

    /** Whether a Windows path keeps its leading separator. */
    public static boolean keepRootSeparator = false;

    /** Whether spaces around paths are trimmed. */
    public static boolean trimPaths = true;

    /**
     * Whether only the runtime's classes are wanted, not the designer's: everywhere but at
     * design time.
     */
    public static boolean isRuntimeOnly()
    {
        return !java.beans.Beans.isDesignTime();
    }

    /**
     * Whether the installer runs from its own folder rather than from a self-extractor that
     * left its location in sea_loc.
     */
    public static boolean runsFromWorkingDirectory()
    {
        return MediaSpanUtil.findSeaLocFile(System.getProperty("user.dir")) == null;
    }

    /**
     * The path with the platform's separators, without doubled separators or a trailing one.
     */
    public static String normalizePath(String path)
    {
        if (path == null)
        {
            return null;
        }
        String p = path.replace('/', fileSeparatorChar).replace('\\', fileSeparatorChar);
        String doubled = fileSeparator + fileSeparator;
        int start = isWindows && p.startsWith(doubled) ? 2 : 0;
        while (p.indexOf(doubled, start) != -1)
        {
            int i = p.indexOf(doubled, start);
            p = p.substring(0, i) + p.substring(i + 1);
        }
        if (p.length() > 1 && p.endsWith(fileSeparator) && !(isWindows && p.length() == 3 && p.charAt(1) == ':'))
        {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
