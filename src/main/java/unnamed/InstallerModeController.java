package unnamed;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.util.IACommandLineParserNew;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

/**
 * Reads input settings from the command line and stores them for
 * later reference.
 *
 * @see InstallerModes
 */
public class InstallerModeController implements InstallerModes {

    // Static variables
    private static InstallerSettings settings = new InstallerSettings();
    private static int uiMode = 0;
    private static boolean uiModeLocked = false;
    private static boolean unattended = false;
    private static boolean rollingBack = false;
    private static String[] commandLineArgs = null;
    private static boolean wasGuiMode = false;
    private static boolean wasSilentMode = false;
    private static boolean showHelp = false;
    private static boolean pendingExit = false;
    private static boolean maintenanceEnabled = false;
    private static short maintenanceMode = -1;
    private static boolean modifyMode = false;


    //Static variables for SeaLocation
    private static boolean seaLookupDone = false;
    private static String seaFileName = null;
    private static String seaDirectory = null;


    public InstallerModeController() {
    }

    /**
     * Help information flag
     */
    public static boolean getShowHelp() {
        return showHelp;
    }

    /**
     * Sets the help information flag.
     */
    public static void setShowHelp(boolean showHelp) {
        InstallerModeController.showHelp = showHelp;
    }

    /**
     * Maintenance mode (if any) constant
     */
    public static short getMaintenanceMode() {
        return maintenanceMode;
    }

    /**
     * Sets the maintenance mode constant.
     */
    public static void setMaintenanceMode(short maintMode) {
        maintenanceMode = maintMode;
    }

    /**
     * "Modify Mode" indicator
     */
    public static boolean getModifyMode() {
        return modifyMode;
    }

    /**
     * Sets the "Modify Mode" indicator.
     */
    public static void setModifyMode(boolean modifyMode_) {
        modifyMode = modifyMode_;
    }

    /**
     * Processes the command line to determine what run-mode to assign
     * to the installer.
     */
    public static String processCommandLine(String args[]) {
        String methodName = new String("InstallerModeController::processIACommandLineOptions()");
        IACommandLineParserNew parser = null;
        String m = null;
        String r = "";
        String f = null;
        try {
            if (args.length > 0) {
                commandLineArgs = args;
                boolean printUsage = false;
                for (int i = 0; i < args.length; i++) {
                    // Help flags are detected before parsing so that usage is still shown when the
                    // parser rejects the arguments.
                    if ("-help".equalsIgnoreCase(args[i]) || "/help".equalsIgnoreCase(args[i]))
                        printUsage = true;
                }
                
                parser = IACommandLineParserNew.c();
                parser.setPrintErrorOnUnrecogonizedOption(true);
                try {
                	// A parse failure only requests usage; the process then exits below with 1001
                	// before any other option is applied.
                	parser.a(args);
                } catch (CommandLineParseException e) {
                	printUsage = true;
                }
                r = parser.e("r");
         
                String executorDirectoryPath = null;
                try {
                    if (PlatformUtil.runsFromWorkingDirectory()) {
                        executorDirectoryPath = new File(System.getProperty("user.dir")).getAbsolutePath();
                    } else {
                        // Only the first line of the lock file is read; it holds the full path of
                        // the extractor executable.
                        String extractorExecutablePath = new BufferedReader(new InputStreamReader(new FileInputStream(SeaLocation.getLockFile()),"UTF-8")).readLine();
                        File extractorExecutableFile = new File(extractorExecutablePath);
                        executorDirectoryPath = extractorExecutableFile.getParent();
                    }
                }
                catch (IOException e) {
                    // The warning is suppressed in silent mode (4); getUiMode() still holds its
                    // earlier value because initUiMode runs only at the end.
                    if( InstallerModeController.getUiMode() != 4 )
                        System.err.println("Installer: No 'sea_loc' in working directory, could not define $EXTRACTOR_EXECUTABLE$");
                }
                
                if (r!=null) {
                    ReplayVariableManager.getInstance().setEnabled(true);
                    String userdir = System.getProperty("user.dir");
                    
                    // An empty or unwritable -r value leaves r unchanged, so it is returned to the
                    // caller instead of being reset.
                    if(!r.equals("") && InstallerModeController.isWritablePath(r)) {

                        File rfile= new File(r);                        
                        // Paths outside the working directory are used as given; paths inside it
                        // are moved to the extractor directory, keeping the file name only when r
                        // contained no separator.
                        if(!rfile.getAbsolutePath().startsWith(userdir)) {
                        	ReplayVariableManager.getInstance().setOutputFile(r);
                        }
                        else {
                            // Example: "-r out.props" run from the working directory writes
                            // <extractor dir>/out.props, while "-r sub/out.props" writes
                            // <extractor dir>/installer.properties.
                            if(r.indexOf(File.separator) == -1) {
                                // executorDirectoryPath is still null when the lock file could not
                                // be read, which yields a path starting with "null".
                                ReplayVariableManager.getInstance().setOutputFile(executorDirectoryPath + File.separator + rfile.getName());
                            }
                            else {
                                ReplayVariableManager.getInstance().setOutputFile(executorDirectoryPath + File.separator + "installer.properties");
                            }
                        }
                        
                        r = ""; // reset it to zero length
                    }
                        
                } else {
                    // A bare "-r" with no value leaves parser.e("r") null, so replay is enabled
                    // here with the default file name in the extractor directory.
                    for (int i = 0; i < args.length; i++) {
                        if (args[i].equals("-r")) {
                            ReplayVariableManager.getInstance().setEnabled(true);
                            ReplayVariableManager.getInstance().setOutputFile(executorDirectoryPath + File.separator + "installer.properties");
                            
                        }
                    }
                    r = ""; // reset it to zero length
                }

                
                String locale = parser.e("l");
                String country = ""; // default is no country specified
                String variant = ""; // default is no variant specified
                if (locale != null) {
                    System.out.println("locale being set to: " + locale);
                    settings.put("locale", locale);
                    String language;
                    
                    // The split uses the first underscore only, so "en_US_x" gives language "en"
                    // and country "US_X"; a leading underscore (index 0) keeps the whole string as
                    // the language.
                    if (locale.indexOf("_") > 0) {
                        country = locale.substring(locale.indexOf("_") + 1);
                        language = locale.substring(0, locale.indexOf("_"));
                    } else {
                        language = locale;
                    }
                    

                    Locale locale1 = null;
                    locale1 = new Locale(language, country.toUpperCase());
                    Locale locale2 = IAResourceBundle.setDesiredResourceBundle(locale1).a().getLocale();
                    
                    // The resource bundle may resolve to a different locale; then the stored
                    // locale is replaced by the one LocaleManager reports.
                    if(!locale1.equals(locale2)) {
                        ConsoleStreams.messageStream.println("The desired locale is not supported by this installer.");
                        settings.put("locale", LocaleManager.getInstance().getLocale().toString());
                    }
                }

                if (parser.e("?") != null) {
                    printUsage = true;
                }

                // Help requests and parse errors end the JVM here; the sleep and endless loop keep
                // this thread from continuing into installation while exit runs.
                if (printUsage) {
                    printUsage(false);
                    System.exit(1001);
                    try {
                        Thread.sleep(1000l);
                    } catch (Throwable t) {
                    }
                    while(true){
                        // We want to keep this thread alive indefinately till JVM exits
                    }                    
                }

                f = parser.e("f");              
                DebugLog.log("propertiesFileName = " + f);
                
                unattended = (parser.e("u") != null);
                
                if (parser.e("d") != null) {
                    java.util.Properties p = System.getProperties();
                    p.put("lax.debug.all", "true");
                }
            }
            
            if(!unattended) {
                // A missing InstallProgressAction forces unattended mode even when -u was not
                // given; this runs with an empty argument list too.
                unattended = !Action.isFound("InstallProgressAction");
            }
            
            File propertiesFile = null;
            // A -f path is tried first as given, then relative to the extractor directory; a
            // directory at either place counts as not found.
            if (f != null) {
                propertiesFile = new File(f);
                if (!propertiesFile.exists() || propertiesFile.isDirectory()) {
                    String fullPath = getSeaDirectory() + File.separator + f;
                    propertiesFile = new File(fullPath);
                    if (!propertiesFile.exists() || propertiesFile.isDirectory()) {
                        propertiesFile = null;
                    }
                }
            }
            
            // Without a usable -f file, installer.properties in the extractor directory wins over
            // <seaFileName>.properties; both are skipped when they are directories.
            if (propertiesFile == null) {
                String seaDirectory = getSeaDirectory();
                seaDirectory += File.separator;               
                DebugLog.log("Default properties location = " + seaDirectory);
                String path = seaDirectory + "installer" + ".properties";
                propertiesFile = new File(path);

                if (!(propertiesFile.exists()) || propertiesFile.isDirectory()) {
                    path = seaDirectory + getSeaFileName() + ".properties";
                    propertiesFile = new File(path);
                    if (!propertiesFile.exists() || propertiesFile.isDirectory()) {
                        propertiesFile = null;
                    }
                }
            }

            String installerUI = "";
            // A properties file supplies the UI mode unless -i was given; -m is only consulted
            // when no properties file was found.
            if (propertiesFile != null) {
                installerUI = loadInstallerProperties(propertiesFile);
                if (parser == null || parser.e("i") == null) {
                    // No conflicting installer mode in args
                    m = installerUI;
                }
            } else if (parser != null && parser.e("m") != null) {
                // No Properties File so look at regular args
                m = parser.e("m");
            }

            // Passing -f without a usable file is fatal; it ends in the IllegalArgumentException
            // handler, which prints usage and exits with 1001.
            if (propertiesFile == null) {
                boolean propertiesIllegalOption = false;
                // This reads args even when the args.length check above was false, so args must
                // not be null here.
                for (int i = 0; i < args.length; i++) {
                    if (args[i].equals("-f")) {
                        propertiesIllegalOption = true;
                    }
                }
                if (propertiesIllegalOption) {
                    ConsoleStreams.consoleStream.println("Error! - Valid properties/response file not specified in command line and not found in default directory");
                    throw new IllegalArgumentException();
                }
            }

            // -i is applied last and so overrides both the properties file and -m; parser
            // properties are copied over settings loaded from the file, replacing equal keys.
            if (parser != null) {
                String interfaceParam = parser.e("i");
                if (interfaceParam != null) {
                    m = interfaceParam;
                }
                InstallerModeController.copyProperties(parser.getProperties(), settings);
            }      

        } catch (IllegalArgumentException iae) {
            printUsage(true);
            System.exit(1001);
            try {
                Thread.sleep(1000l);
            } catch (Throwable t) {
            }
            while(true){
               // We want to keep this thread alive indefinately till JVM exits                
            }        

        }
        // Runs even after a failed parse path falls through, so a null mode selects the platform
        // default and leaves the UI mode unlocked.
        initUiMode(m);

        // Returns "" whenever -r was handled or absent, so callers only see a non-empty value when
        // -r named an unwritable path.
        return ( r );
    }

    /**
     * Displays an explanation of the command line options
     */
    public static void printUsage(boolean printError) {
        String sf = getSeaFileName();
        if (sf == null) {
            sf = System.getProperty("lax.application.name");
        }

        String name = (sf == null ? "<NameOfInstaller>" : sf);

        if (printError) {
            ConsoleStreams.consoleStream.println("Command Line Arguments contain illegal values.");
            ConsoleStreams.consoleStream.println();
        }

        ConsoleStreams.consoleStream.println("Usage: " + name + " [-f <path_to_installer_properties_file> | -options]");
        ConsoleStreams.consoleStream.println("            (to execute the installer)");
        ConsoleStreams.consoleStream.println();
        ConsoleStreams.consoleStream.println("where options include:");
        ConsoleStreams.consoleStream.println("    -?");
        ConsoleStreams.consoleStream.println("            show this help text");
        ConsoleStreams.consoleStream.println("    -i [swing | console | silent]");
        ConsoleStreams.consoleStream.println("            specify the user interface mode for the installer");
        ConsoleStreams.consoleStream.println("    -D<name>=<value>");
        ConsoleStreams.consoleStream.println("            specify installer properties");
        ConsoleStreams.consoleStream.println("    -r <path_to_generate_response_file>");
        ConsoleStreams.consoleStream.println("            Generates response file.");

        ConsoleStreams.consoleStream.println("The options field may also include the following in case of uninstaller");
        ConsoleStreams.consoleStream.println("if it is enabled for Maintenance Mode");
        ConsoleStreams.consoleStream.println("    -add <feature_name_1> [<feature_name_2 ...]");
        ConsoleStreams.consoleStream.println("            Add Specified Features");
        ConsoleStreams.consoleStream.println("    -remove <feature_name_1> [<feature_name_2 ...]");
        ConsoleStreams.consoleStream.println("            Remove Specified Features");
        ConsoleStreams.consoleStream.println("    -repair");
        ConsoleStreams.consoleStream.println("            Repair Installation");
        ConsoleStreams.consoleStream.println("    -uninstall");
        ConsoleStreams.consoleStream.println("            Uninstall");
        ConsoleStreams.consoleStream.println();
        ConsoleStreams.consoleStream.println("notes:");
        ConsoleStreams.consoleStream.println("    1. the path to the installer properties file may be either absolute,");
        ConsoleStreams.consoleStream.println("       or relative to the directory in which the installer resides.");
        ConsoleStreams.consoleStream.println("    2. if an installer properties file is specified and exists, all other");
        ConsoleStreams.consoleStream.println("       command line options will be ignored.");
        ConsoleStreams.consoleStream.println("    3. if a properties file named either 'installer.properties' or ");
        ConsoleStreams.consoleStream.println("       <NameOfInstaller>.properties resides in the same directory as the");
        ConsoleStreams.consoleStream.println("       installer, it will automatically be used, overriding all other command");
        ConsoleStreams.consoleStream.println("       line options, unless the '-f' option is used to point to another valid");
        ConsoleStreams.consoleStream.println("       properties file.");
        ConsoleStreams.consoleStream.println("    4. if an installer properties file is specified but does not exist, the");
        ConsoleStreams.consoleStream.println("       default properties file, if present, will be used.  Otherwise, any");
        ConsoleStreams.consoleStream.println("       supplied command line options will be used, or if no additional");
        ConsoleStreams.consoleStream.println("       options were specified, the installer will be run using the default");
        ConsoleStreams.consoleStream.println("       settings.");
    }

    /** loads the installer properties into a properties object
     returns the user interface specified in the properties file */
    private static String loadInstallerProperties(File propertiesFile) {
        String out = "";
        if (propertiesFile != null) {
            try {
                DebugLog.log("Installer PropertiesFile = " + propertiesFile.getAbsolutePath());
                FileInputStream fis = new FileInputStream(propertiesFile);
                // The interface keys are removed after loading so they do not linger among the
                // general settings; ia.installer.interface takes precedence over INSTALLER_UI.
                settings.load(fis, true);
                out = settings.getProperty( "ia.installer.interface" );
                if( out == null ) { out = settings.getProperty( "INSTALLER_UI" ); }
                settings.remove( "ia.installer.interface" );
                settings.remove( "INSTALLER_UI" );
            } catch (FileNotFoundException fnfe) {
                DebugLog.warn("The installer properties file was not found.  Using installer defaults.");
            } catch (IOException ioe) {
                DebugLog.warn("Error loading the installer properties file.  Using installer defaults.");
            }
        }
        // Returns "" if the file cannot be read, and null if the file holds neither interface key.
        return out;
    }




    /**
     * Locks installer to UI mode.
     *
     * @param flag boolean value for controlling UI state
     */
    private static void setUiModeLocked(boolean flag) {
        uiModeLocked = flag;
    }


    /**
     * InstallerModeController::setInstallerUIModeFromCommandLineArgumens
     * Given the input string which represents the preferred installer's UI,
     * this method sets the class variable which determines which UI is used.
     * A given mode locks the UI mode; without one the platform default
     * from the system properties is used.
     */
    private static void initUiMode(String uiMode_) {

        String mn = new String("InstallerModeController::setInstallerUIModeFromCommandLineArgumens()");
        if (uiMode_ == null) {
            logMessage(mn, "mode=<null>");
        } else {
            logMessage(mn, "mode=" + uiMode_);
        }

        // An empty or null mode leaves the UI unlocked so later setUiModeIfUnlocked calls may
        // change it; any given mode locks it.
        if (uiMode_ == null || uiMode_.equals("")) {
            setUiModeLocked(false);
            uiMode_ = "";
            // macOS falls back to the Unix default and finally to "GUI"; other platforms default
            // to "", which leaves the UI mode unchanged.
            if (PlatformUtil.isMacOSX) {
                uiMode_ = System.getProperty("lax.installer.macosx.ui.default");
                if (uiMode_ == null) {
                    uiMode_ = System.getProperty("lax.installer.unix.ui.default", "GUI");
                }
                DebugLog.log("MacOSX Default UIMode is: " + uiMode_);
            } else if (PlatformUtil.isUnix) {
                uiMode_ = System.getProperty("lax.installer.unix.ui.default", "");
                DebugLog.log("Unix Default UIMode is: " + uiMode_);
            } else if (PlatformUtil.isWindows) {
                uiMode_ = System.getProperty("lax.installer.windows.ui.default", "");
                DebugLog.log("Windows Default UIMode is: " + uiMode_);
            }
        } else {
            setUiModeLocked(true);
        }

        if (uiMode_ != null && !uiMode_.trim().equals("")) {
            setUiMode(uiMode_);
        }
    }

    /**
     * Sets the user interface mode to be used for running the installer
     * or the uninstaller.
     *
     * @param uiMode_ the new user interface mode
     */
    public static void setUiMode(String uiMode_) {
        // Unknown names print a message and set mode 0, which isGuiMode treats as graphical.
        uiMode_ = uiMode_.trim().toUpperCase(IAResourceBundle.getDefaultLocale());
        // GUI and AWT both resolve through getFallbackUiMode, so a VM without graphics support
        // gets console mode (3) instead of 2.
        if (uiMode_.equals("GUI") || uiMode_.equals(InstallerModes.MODE_NAMES[2])) {
            uiMode = getFallbackUiMode();
        } else if (uiMode_.equals((InstallerModes.MODE_NAMES[1]))) {
            DebugLog.warn("AWT UI mode not supported.  Installer will run in SWING mode.");
            uiMode = getFallbackUiMode();
        } else if (uiMode_.equals("TEXT") || uiMode_.equals(InstallerModes.MODE_NAMES[3])) {
            uiMode = 3;
        } else if (uiMode_.equals(InstallerModes.MODE_NAMES[4])) {
            uiMode = 4;
        } else {
            ConsoleStreams.consoleStream.println();
            ConsoleStreams.consoleStream.println("'" + uiMode_ + "' is not a valid user interface mode.");
            ConsoleStreams.consoleStream.println();
            uiMode = 0;
        }
    }

    public static void setUiModeIfUnlocked(String uiMode_) {
        if(!uiModeLocked) {
            InstallerModeController.setUiMode(uiMode_);
        }
    }

    /**
     * Mode for running the installer with the graphical user interface.
     */
    public static int getGuiModeCode() {
        return  2;
}

/**
 * Determine whether we can run a GUI based upon the JVM.
 */
private static int getFallbackUiMode() {
    int fallbackUiMode;

    if (LifeCycleManager.p) {
        fallbackUiMode =  2;
    } else {
        ConsoleStreams.consoleStream.println();
        ConsoleStreams.consoleStream.println("Graphical installers are not supported by the VM. The console mode will be used instead...");
        ConsoleStreams.consoleStream.println();
        fallbackUiMode =  3;
    }

    return fallbackUiMode;
}

private static void loadSeaLocation() {
    // The lock file is read at most once; after a failure seaLookupDone stays true, so the fields
    // remain null and are not retried.
    if (!seaLookupDone) {
        try {
            String extractorExecutablePath = new BufferedReader(new InputStreamReader(new FileInputStream(SeaLocation.getLockFile()),"UTF-8")).readLine();
            File extractorExecutableFile = new File(extractorExecutablePath);
            seaDirectory = extractorExecutableFile.getParent();
            seaFileName = extractorExecutableFile.getName();

            // The last extension is dropped, so "setup.exe" gives "setup" for the
            // <name>.properties lookup.
            int pos = seaFileName.lastIndexOf(".");
            if (pos != -1) {
                seaFileName = seaFileName.substring(0, pos);
                DebugLog.log("seaFilename = " + seaFileName);
            }
        } catch (Exception e) {
            DebugLog.log("InstallerModeController: No lock file present.");
        }
    }
    seaLookupDone = true;
}

private static String getSeaFileName() {
    if (seaFileName == null) {
        loadSeaLocation();
    }
    return seaFileName;
}

private static String getSeaDirectory() {
    // During rollback, or once a directory is known, the value is always replaced by
    // LifeCycleManager.q rather than the cached value.
    if (seaDirectory == null && !InstallerModeController.getRollingBack()) {
        loadSeaLocation();
        if (seaDirectory == null) {
            DebugLog.log("Extractor Directory Not Found, using 'user.dir'");
            seaDirectory = System.getProperty("user.dir");
        }
    } else {
        seaDirectory = LifeCycleManager.q;
    }

    return seaDirectory;
}

/**
 * Gets the user interface mode to be used for running the installer
 * or the uninstaller.  This is 2 for the graphical interface, 3 for
 * the console, 4 for silent mode and 0 after an invalid mode was given.
 *
 * @return an integer value representing the UI mode
 */
public static int getUiMode() {
    return uiMode;
}

/**
 * Gets the locale specified at the command line.  This will be
 * <CODE>null</CODE> if no locale has been specified.
 *
 * @return string representation of the locale or <CODE>null</CODE>
*/
public static String getLocale() {
    return settings.getProperty("locale");
}

/**
 * Gets the setting for unattended mode.
 *
 * @return boolean indicator of unattended preference
 * @see #setUnattended
 */
public static boolean getUnattended() {
    return unattended;
}


/**
 * Sets the setting for unattended mode.
 *
 * @param unattended_ <CODE>true</CODE> for unattended mode
 * @see #getUnattended
 */
public static void setUnattended(boolean unattended_) {
    unattended = unattended_;
}


/**
 * Gets the indicator of whether maintenance mode was enabled.
 *
 * @return <CODE>true</CODE> if maintenance mode is enabled
 */
public static boolean getMaintenanceEnabled() {
    return maintenanceEnabled;
}


/**
 * Sets the indicator of whether maintenance mode is enabled.
 *
 * @param maintenanceEnabled_ <CODE>true</CODE> if maintenance mode is enabled
 */
public static void setMaintenanceEnabled(boolean maintenanceEnabled_) {
    maintenanceEnabled = maintenanceEnabled_;
}



/**
 * Gets a handle to the Installer's settings object.
 *
 * @return settings object
 */
public static Properties getSettings() {
    return settings;
}


/**
 * Copies every entry of the source properties into the destination
 * properties.
 *
 * @param sourceProperties
 */
private static void copyProperties(Properties sourceProperties, Properties destinationProperties) {
    for (Enumeration e = sourceProperties.keys(); e.hasMoreElements(); ) {
        String key = (String)e.nextElement();
        destinationProperties.put(key, sourceProperties.get(key));
    }
}


/**
 * Tracing hook for messages; does nothing.
 *
 * @param methodName the entering method name
 * @param message log message
 */
public static void logMessage(String methodName, String message) {
}


/**
 * Returns whether the installer runs in console mode.
 */
public static boolean isConsoleMode() {
    // Mode 0 and 2 both count as GUI, so exactly one of console, silent and GUI is true for any
    // mode value.
    if (uiMode == 4)
        return false;
    else if (uiMode == 3)
        return true;
    else
        return false;
}


/**
 * Returns whether the installer runs in silent mode.
 */
public static boolean isSilentMode() {
    if (uiMode == 4)
        return true;
    else
        return false;
}


/**
 * Returns whether the installer runs in neither silent nor console mode.
 */
public static boolean isGuiMode() {
    if ((uiMode == 4) || (uiMode == 3))
        return false;
    else
        return true;
}


/**
 * Gets the raw command line argument list as passed to the Installer
 * by the operating system.
 */
public static String[] getCommandLineArgs() {
    return commandLineArgs;
}


/**
 * If set we are playing the Install Rollback Actions.
 */
public static boolean getRollingBack() {
    return rollingBack;
}


/**
 * If set we are playing the Install Rollback Actions.
 */
public static void startRollback(boolean rollingBack_) {
    // The previous mode is remembered before uiMode is forced to silent (4) for the rollback.
    if (isGuiMode())
        wasGuiMode = true;
    if (isSilentMode())
        wasSilentMode = true;

    rollingBack = rollingBack_;
    uiMode = 4;
    if (rollingBack_) {
        // IA_ROLLBACK is made writable just long enough to set it to "true" and then made
        // read-only again; the set still happens when the variable is absent.
        ManagedVariable variable = (ManagedVariable)VariableManager.getInstance().getVariable("IA_ROLLBACK");
        if (variable != null) {
            variable.setWritable(true);
        }
        VariableManager.getInstance().setVariable("IA_ROLLBACK", "true");
        if (variable != null) {
            variable.setWritable(false);
        }
    } else {
        ManagedVariable variable = (ManagedVariable)VariableManager.getInstance().getVariable("IA_ROLLBACK");
        if (variable != null) {
            variable.setWritable(false);
        }
    }
}


/**
 * If set then we were running in Gui mode during installer execution.
 * This flag will only be set during a rollback.
 */
public static boolean getWasGuiMode() {
    return wasGuiMode;
}


/**
 * If set then we were running in Silent mode during installer execution.
 * This flag will only be set during a rollback.
 */
public static boolean getWasSilentMode() {
    return wasSilentMode;
}




    public static boolean isWritablePath(String path) 
    {
        String fileName = "";
        String pathSeparator = File.separator;
        String tempFilePath = "";
        boolean result = false;
        File inputF = new File(path);
        String tempPath;
        // For a directory, writability is tested with an installer.properties file inside it.
        if(inputF.isDirectory()) {
            String directoryPath = inputF.getAbsolutePath();
            if(!directoryPath.endsWith(File.separator)) {
                directoryPath += File.separator;
            }
            tempPath = directoryPath + "installer.properties";
        }
        else {
            tempPath = path;
        }

        try {
            // Opening the stream creates or truncates the file; an existing file at that path is
            // deleted afterwards when the test succeeds.
            FileOutputStream fileOutputStream = new FileOutputStream(tempPath);
            fileOutputStream.close();
            result = true;
        }
        catch(IOException ioException)
        {
            result = false;
        }
        finally {
            if(new File(tempPath).exists() && result) {
                new File(tempPath).delete();
            }
        }
        return result;
    }
 
    /**
     * This method returns the enabled/disabled status of AddFeatures state in the
     *   Maintenance Mode.
     *
     * @return a boolean value that is true if Modify Features is allowed and false
     *         otherwise
     */
    public static boolean isModifyFeaturesAllowed()
    {
        boolean modifyFeaturesAllowed = false;

        if (getMaintenanceEnabled())
        {
            short maintMode = getMaintenanceMode();
            // Only maintenance modes 1 and 3 allow feature changes, and only while maintenance is
            // enabled.
            if (maintMode == 1 ||
                maintMode == 3)
            {
                modifyFeaturesAllowed = true;
            }
        }

        return modifyFeaturesAllowed;
    }
        
    /**
     * This method returns the enabled/disabled status of AddFeatures state in the
     *   Maintenance Mode.
     *
     * @return a boolean value that is true if Modify Features is allowed and false
     *         otherwise
     */
    public static boolean isFeatureChangeAllowed(Installer install)
    {
        boolean featureChangeAllowed = false;

        if (getMaintenanceEnabled())
        {
            // Also requires add-features or repair to be enabled in the installer's maintenance
            // configuration.
            if ((install.getMaintModeConfigs().isAddFeaturesEnabled()) || install.getMaintModeConfigs().isRepairInstallsEnabled())
            {
            short maintMode = getMaintenanceMode();
            if (maintMode == 1 ||
                maintMode == 3)
            {
                featureChangeAllowed = true;
            }
        }
        }
        return featureChangeAllowed;
    }
		

    private static boolean aborting = false;

    /**
     * Whether the install is being abandoned after a fatal error.
     */
    public static boolean isAborting() {
        return aborting;
    }

    public static void setAborting(boolean aborting_) {
        aborting = aborting_;
    }

    /**
     * Whether this installer runs for itself rather than as a merge module of another.
     */
    public static boolean isPrimaryInstall() {
        return !LifeCycleManager.isMergeModule();
    }

    /**
     * Whether a subinstaller runs its pre-install actions even when told to skip them.
     */
    public static boolean isPreInstallForced() {
        return "true".equals(VariableManager.getInstance().substitute("$subinstaller.force_pre_install$"));
    }

    /**
     * Whether another program runs this uninstall and says where its uninstaller is
     * (LifeCycleManager.uninstallerPath).
     */
    public static boolean isManagedUninstall() {
        return LifeCycleManager.uninstallerPath != null;
    }

    /**
     * The mode the uninstaller runs in when its command line chose none.
     */
    public static void setDefaultMode(String mode) {
        setUiModeIfUnlocked(mode);
    }

    /**
     * Whether a Windows drive letter whose colon was lost in the uninstaller's settings is mended.
     */
    public static boolean needsDrivePrefixFix() {
        return true;
    }
}
