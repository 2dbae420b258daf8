package unnamed;

/**
 * Facts about the platform the program runs on.
 */
public class PlatformUtil
{
    private static final String osName = System.getProperty("os.name", "");

    public static final boolean isWindows = osName.startsWith("Windows");
}
