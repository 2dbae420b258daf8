package unnamed;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

import com.zerog.ia.installer.util.VariableManager;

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

    /** Whether the platform is a Unix whose files a package system tracks; none this program runs on. */
    public static final boolean IS_SP_UNIX = false;

    /** Whether a native uninstaller library is loaded; the program has none, it is all Java. */
    public static final boolean useNativeLoader = false;

    /** Whether the uninstall holds the registry lock while it runs: on Windows. */
    public static final boolean requiresRegistryLock = isWindows;

    /** This program has no test mode: native libraries and the registry are always used. */
    public static boolean isTestMode()
    {
        return false;
    }

    /**
     * The file a class path resource is read from: the jar holding it, or the file itself in a
     * class folder; null when there is no such resource.
     */
    public static String findResource(String name)
    {
        URL url = PlatformUtil.class.getClassLoader().getResource(name);
        if (url == null)
        {
            return null;
        }
        try
        {
            String s = url.toString();
            if (s.startsWith("jar:"))
            {
                s = s.substring(4, s.indexOf("!/"));
            }
            return new File(new URL(s).toURI()).getAbsolutePath();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** Whether the program runs from a macOS application bundle inside another one. */
    public static boolean isNestedAppBundle()
    {
        String s = findResource("unnamed/PlatformUtil.class");
        return isMacOSX && s != null && s.indexOf(".app/") != s.lastIndexOf(".app/");
    }

    /** A locale written as language_COUNTRY_variant, such as en_US. */
    public static Locale parseLocale(String s)
    {
        String[] parts = (s.trim() + "__").split("_", 3);
        return new Locale(parts[0], parts[1], parts[2].replace("_", ""));
    }

    /**
     * Whether files are removed by Java alone, because the platform's helper for the uninstall's
     * last files is missing: remove.exe in the home folder on Windows, the shell elsewhere.
     */
    public static boolean usesGenericCleanup()
    {
        return isWindows ? !new File(getHomeDirectory(), "remove.exe").isFile() : !new File("/bin/sh").isFile();
    }

    /** The program's home: the folder it was started in. */
    public static String getHomeDirectory()
    {
        return System.getProperty("user.dir");
    }

    /** Where the install leaves the uninstaller: the install folder, $USER_INSTALL_DIR$. */
    public static String getUninstallerDir()
    {
        return (String)VariableManager.getInstance().getVariable("USER_INSTALL_DIR");
    }

    public static String[] concat(String[] a, String[] b)
    {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** Sorts items[from..to], both ends included, in the comparator's order. */
    public static void sort(Object[] items, int from, int to, final ObjectComparator comparator)
    {
        Arrays.sort(items, from, to + 1, comparator::compare);
    }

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
