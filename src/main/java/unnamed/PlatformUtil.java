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

    /** The classic Mac OS, whose old virtual machines need workarounds. */
    public static final boolean isLegacyPlatform = isMacOS;

    public static final String javaVersion = System.getProperty("java.version", "");

    /** Whether the platform's installers keep their files in Execute.zip. */
    public static final boolean usesExecuteArchive = isLegacyPlatform;

    /** Whether jars unpacked by the installer are recorded, to be removed at its end. */
    public static final boolean tracksSignedJars = isMacOSX;

    /** Whether panels are laid out without their decoration (a console or a small screen). */
    public static boolean compactLayout = false;

    public static final String fileSeparator = File.separator;

    public static final char fileSeparatorChar = File.separatorChar;

    /** Whether a Windows path keeps its leading separator. */
    public static boolean keepRootSeparator = false;

    /** Whether spaces around paths are trimmed. */
    public static boolean trimPaths = true;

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

    /**
     * The folder and the name joined; null when there is no name.
     */
    public static String joinPath(String folder, String name)
    {
        if (name == null)
        {
            return null;
        }
        if (folder == null || folder.length() == 0)
        {
            return name;
        }
        return normalizePath(folder + fileSeparator + name);
    }

    /**
     * The path of the installer's script in its folder.
     */
    public static String getInstallerPath()
    {
        return new File(com.zerog.ia.installer.LifeCycleManager.q, "InstallScript.iap_xml").getAbsolutePath();
    }

    /**
     * Whether the installer runs from a jar rather than from its folder.
     */
    public static boolean isJarInstaller()
    {
        return PlatformUtil.class.getProtectionDomain().getCodeSource().getLocation().getPath().endsWith(".jar");
    }

    /**
     * The folder the uninstaller is left in: the install folder's Uninstall folder.
     */
    public static String getUninstallerDir()
    {
        return new File(com.zerog.ia.installer.util.VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"), "Uninstall").getPath();
    }

    /**
     * Makes a jar the installer unpacked readable for the code that loads it.
     */
    public static void prepareExtractedFile(File file)
    {
        file.setReadable(true, false);
    }

    /**
     * The path with its variables, as the platform writes it; a folder path is made absolute.
     */
    public static String resolvePath(String path, boolean isFile)
    {
        if (path == null)
        {
            return null;
        }
        String resolved = normalizePath(com.zerog.ia.installer.util.VariableManager.getInstance().substitute(path));
        return isFile ? resolved : new File(resolved).getAbsolutePath();
    }
}
