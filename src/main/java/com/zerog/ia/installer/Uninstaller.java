/*
 * Drives an unattended uninstall through one shared instance: configure() reads the uninstaller
 * properties, and uninstall() then walks the installer's uninstall categories. Each category's
 * action tree is flattened, and each action runs when its feature bundles are selected for
 * removal, while start, progress, text, error, finish and exit events go to registered listeners.
 * configure() must run before uninstall(), because it builds the descriptor list, the
 * install-folder variable and the protected-path vectors that later calls read. Paths the
 * uninstaller itself depends on are kept in vectors; isUnremovable() checks them, and
 * getUnremovablePaths() returns them in reverse order. On Windows, committing a full uninstall
 * also removes the product's uninstall registry key.
 */
package com.zerog.ia.installer;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.ActionContainer;
import com.zerog.ia.installer.actions.ExecuteUninstallAction;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallProgressAction;
import com.zerog.ia.installer.actions.MakeRegEntry;
import com.zerog.ia.installer.actions.None;
import com.zerog.ia.installer.actions.UninstallCategory;
import com.zerog.ia.installer.exceptions.InvalidLogException;
import com.zerog.ia.installer.uninstall.Category;
import com.zerog.ia.installer.uninstall.CategoryList;
import com.zerog.ia.installer.uninstall.DescriptorList;
import com.zerog.ia.installer.uninstall.PostProcessedDirectory;
import com.zerog.ia.installer.uninstall.UninstallHost;
import com.zerog.ia.installer.uninstall.UninstallService;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.registry.FeatureDescriptor;
import com.zerog.registry.UUID;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

import unnamed.ActionHolder;
import unnamed.Win64Errors;
import unnamed.Win64Support;
import unnamed.DialogFactory;
import unnamed.WindowsRegistryLock;
import unnamed.DebugLog;
import unnamed.ProgressEvent;
import unnamed.UninstallListener;
import unnamed.UninstallRegistryHook;
import unnamed.UninstallFileHook;
import unnamed.RestartPolicy;
import unnamed.PlatformUtil;
import unnamed.ConsoleStreams;
import unnamed.ManagedFile;
import unnamed.ServiceEntry;
import unnamed.NamedFeature;
import unnamed.Wow64Redirect;
import unnamed.UninstallException;
import unnamed.InstallerModeController;
import unnamed.UninstallerInterface;
import unnamed.ZeroGXMLScriptReader;

public class Uninstaller implements UninstallerInterface{
    /**
     * Created lazily by getInstance(); main() and every other caller share this one object.
     */
    private static Uninstaller instance=null;
    private static Hashtable instanceCache = new Hashtable();
    /**
     * Static, so every reader sees the value configure() last set from the "locale" property, or
     * Locale.US when that property is absent.
     */
    private static Locale locale=null;
    private Properties uninstallerProperties;
    private String productName;
    private ActionHolder defaultAction;
    /**
     * Read by configure(); a missing or non-numeric value makes configure() throw
     * IllegalStateException.
     */
    private int uninstallerDirDepth;
    /**
     * Set to true only by markCommitted(), which runs after the uninstall run and the global
     * registry update have both returned normally.
     */
    private boolean committed = false;
    private boolean featureUninstallEnabled;
    private UUID uninstallerComponentId;
    /**
     * Each entry's referenced service supplies post-process delete paths and root folders;
     * getPostProcessRoots() skips services that are not PostProcessedDirectory instances.
     */
    public Vector uninstallServices = new Vector();
    /**
     * main() looks for each of these names in the working folder and adds every file found to
     * uninstallerAddedPaths, so it is reported among the unremovable paths.
     */
    private static final String[] uninstallerFileNames = {
        "uninstaller.jar",
        "uninstaller.properties",
        "remove.exe",
        "ia_remove.sh",
        "iawin32.dll",
        "ZGWin32LaunchHelper.exe"
    };
    /**
     * Set at the start of uninstall(), before any work, so it reads true even when the run later
     * fails.
     */
    private boolean uninstallPhaseReached = false;
    private Installer installer;
    /**
     * collectRemovablePaths() copies each non-null entry and, for a Mac .app bundle, every path
     * inside it.
     */
    public final Vector uninstallerAddedPaths=new Vector();
    /**
     * Set by configure(); for a nested app bundle it is moved three folder levels above the plain
     * exe folder.
     */
    public String uninstallerExeDirectory=null;
    /**
     * True only when the exe folder string equals the normalized userInstallDir string exactly.
     */
    public boolean exeDirIsUserInstallDir=false;
    /**
     * Cleared at the start of uninstall(); entries carry a localized folder prefix, which
     * removeResult() strips before comparing.
     */
    public final Vector resultPaths=new Vector();
    /**
     * Holds plain paths; getUnremovablePaths() appends them and removeResult() prunes them.
     */
    public final Vector pendingPaths=new Vector();
    /**
     * Filled by configure() in this order: the user install folder, then the exe folder, its
     * "resource" folder and its "InstData" folder.
     */
    public final Vector installDirs=new Vector();
    /**
     * Used as prefixes: any path that starts with one of these is protected.
     */
    private Vector resourcePaths = new Vector();
    /**
     * Used as exact paths, compared without case on Windows; configure() and collectAppLaxFiles()
     * fill it.
     */
    private Vector uninstallerFilePaths = new Vector();
    /**
     * Filled only through addUnremovablePath(); duplicates are allowed.
     */
    private Vector unremovablePaths = new Vector();
    /**
     * Built in configure(); until then it is null, so getUnremovablePaths(), removeRegistryEntry()
     * and the category methods need configure() first.
     */
    private DescriptorList descriptorList = null;
    /**
     * Cache for getUninstallerJarDirectory(); main() sets it directly to the working folder, which
     * skips the class-resource lookup.
     */
    private String jarDirectory = null;
    /**
     * Cache for getUninstallerExeDirectory(); it is computed once and is not refreshed if the jar
     * folder changes later.
     */
    private String exeDirectory = null;
    /**
     * Cache for getUninstallerDotAppDirectory(); it stays null off Mac OS X.
     */
    private String dotAppDirectory = null;
    private String lineSeparator = System.getProperty("line.separator");
    /**
     * Copy-on-write: addListener() and removeListener() swap in a modified clone, so the fire
     * methods can walk the vector they read without locking.
     */
    private transient Vector listeners;
    private boolean asksUserAboutRestart = false;
    /**
     * Rebuilt from descriptorList by initCategories() at every uninstall() start; getCategories()
     * builds it lazily when it is still null.
     */
    private CategoryList categoryList = null;

    /**
     * The constructor, which loads native libraries and sets up the default action, runs only on
     * the first call; the method lock stops two threads from creating two instances.
     */
    public static synchronized Uninstaller getInstance() {
        if (instance == null) {
            instance = new Uninstaller();
        }
        return instance;
    }

    /**
     * Beans.isDesignTime() is true inside a bean builder; in that case native loading and action
     * setup are skipped.
     */
    private Uninstaller() {
        if (!Beans.isDesignTime()) {
            initialize();
        }
    }

    public synchronized Locale getLocale() {
        return locale;
    }

    public synchronized boolean isCommitted() {
        return committed;
    }

    public synchronized boolean isFeatureUninstallEnabled() {
        return featureUninstallEnabled;
    }

    public Vector getCategories() {
        if(categoryList==null) initCategories();
        return categoryList.getCategories();
    }

    /**
     * Runs during construction, before any listener can be added, so the error and exit events
     * that handleException() fires here have no receivers and the stack trace is the only output.
     */
    private void initialize() {
        try {
            initializeActions();
        } catch (UninstallException ex) {
            handleException(ex);
        }
    }

    /**
     * Steps run in order: native libraries, magic folder paths, then the default holder for a None
     * action. Any Throwable while building that holder is printed and rethrown as
     * UninstallException.
     */
    private void initializeActions() throws UninstallException {
        loadNativeLibraries();
        initializeMagicFolders();
        try {
            defaultAction = new ActionHolder(None.class.getName(), new None());
        } catch ( Throwable e) {
            e.printStackTrace();
            throw new UninstallException("com.zerog.ia.installer.actions.None not found or not correct.");
        }
    }

    private void initializeMagicFolders() {
        MagicFolder.setInitializePaths(null,true);
    }

    public DescriptorList getUninstallDescriptorList() {
        return descriptorList;
    }

    /**
     * Prints the trace, fires onError, pauses 5 seconds only on Mac OS X under Java 1.3.0, then
     * exits with -1 through exitWithCode(). With main()'s listener registered, that exit ends the
     * process, so this call does not return.
     */
    public void handleException(Exception e) {
        e.printStackTrace();
        fireError(new ProgressEvent(this));
        if (PlatformUtil.isMacOSX && "1.3.0".equals(PlatformUtil.javaVersion))
            try {
                Thread.sleep(5000L);
            } catch (Exception _ex) {
            }
        exitWithCode(-1);
    }

    /**
     * The restart flag is worked out only for a managed uninstall on Windows with restarts not
     * suppressed; every other case sends an exit event with restart off. Listeners receive the
     * code through onExit().
     */
    public void exitWithCode(int code) {
        ProgressEvent progressevent = new ProgressEvent(this);
        progressevent.setExitCode(code);
        if (PlatformUtil.isWindows && InstallerModeController.isManagedUninstall() && !LifeCycleManager.isRestartSuppressed())
            applyRestartFlag(progressevent);
        else
            progressevent.setRestart(false);
        fireExit(progressevent);
    }

    /**
     * committed is set before the registry key is removed, so it already reads true while
     * removeRegistryEntry() runs.
     */
    private void markCommitted() throws InvalidLogException {
        committed = true;
        if (PlatformUtil.isWindows)
            removeRegistryEntry();
    }

    /**
     * Gathers, in order: explicit unremovable paths, the Mac .app bundle and its contents,
     * uninstaller files for a full uninstall, collectRemovablePaths() output, up to three parent
     * folders of the jar folder on Mac, pending paths and post-process delete paths. The result is
     * then returned in reverse order.
     */
    public synchronized String[] getUnremovablePaths() throws FileNotFoundException {
        Vector vector = new Vector(25);
        Enumeration enumeration = unremovablePaths.elements();
        while (enumeration.hasMoreElements())
            vector.addElement(enumeration.nextElement());

        DebugLog.log("Uninstaller Bundle Files:");
        // Only on a full Mac uninstall: the enclosing .app bundle is added first, then every path
        // inside it through collectAppBundlePaths().
        if (PlatformUtil.isMacOSX && descriptorList.isFullUninstall()) {
            String s = getUninstallerDotAppDirectory();
            if (s != null) {
                DebugLog.log(s);
                vector.addElement(s);
                collectAppBundlePaths(s, vector);
            }
        }
        File file1;
        File file2;
        File file3;
        DebugLog.log((new StringBuffer()).append("get unremovable paths is full uninstall? :").append(descriptorList.isFullUninstall()).toString());
        // A full uninstall adds the registry XML beside the jar and the "resource" folder without
        // checking that they exist. It adds "InstData" and, on Mac, its makeExecutable and
        // Contents entries only when each one exists on disk.
        if (descriptorList.isFullUninstall()) {
            if (getUninstallerJarDirectory() != null)
                vector.addElement((new File(getUninstallerJarDirectory(), ".com.zerog.registry.xml")).getAbsolutePath());
            if (getUninstallerExeDirectory() != null) {
                vector.addElement((new File(getUninstallerExeDirectory(), "resource")).getAbsolutePath());
                File file = new File(getUninstallerExeDirectory(), "InstData");
                if (file.exists()) {
                    vector.addElement((new File(getUninstallerExeDirectory(), "InstData")).getAbsolutePath());
                    // Inside each folder, the files are added before the folder itself, so after
                    // the final reversal the folder comes before its files.
                    if (PlatformUtil.isMacOSX) {
                        File file5 = new File(file.getAbsolutePath(), "makeExecutable");
                        if (file5.exists()) {
                            File file8 = new File(file5.getAbsolutePath(), "laxunix.sh");
                            if (file8.exists())
                                vector.addElement(file8.getAbsolutePath());
                            vector.addElement(file5.getAbsolutePath());
                        }
                        File file6 = new File(file.getAbsolutePath(), "Contents");
                        if (file6.exists()) {
                            File file9 = new File(file6.getAbsolutePath(), "JavaApplicationStub");
                            if (file9.exists())
                                vector.addElement(file9.getAbsolutePath());
                            File file10 = new File(file6.getAbsolutePath(), "LaunchAnywhere.icns");
                            if (file10.exists())
                                vector.addElement(file10.getAbsolutePath());
                            File file11 = new File(file6.getAbsolutePath(), "PkgInfo");
                            if (file11.exists())
                                vector.addElement(file11.getAbsolutePath());
                            vector.addElement(file6.getAbsolutePath());
                        }
                    }
                }
            }
        }
        // Adds the uninstaller's own files, resource and InstData contents, the exe folder and the
        // user install folder.
        collectRemovablePaths(vector);
        // Climbs three levels above the jar folder. A missing jar folder or a null parent throws,
        // and the empty catch keeps whatever levels were already added.
        try {
            if (PlatformUtil.isMacOSX && descriptorList.isFullUninstall()) {
                file1 = new File(new File(getUninstallerJarDirectory()).getParent());
                if (file1.exists())
                    vector.addElement(file1.getAbsolutePath());
                file2 = new File(file1.getParent());
                if (file2.exists())
                    vector.addElement(file2.getAbsolutePath());
                file3 = new File(file2.getParent());
                if (file3.exists())
                    vector.addElement(file3.getAbsolutePath());
            }
        } catch (Exception _ex) {
        }
        DebugLog.log("Uninstaller Results:");
        // Pending paths come after everything above and are followed only by the post-process
        // delete paths.
        String as2[] = getPendingPaths();
        for (int i = 0; i < as2.length; i++)
            vector.addElement(as2[i]);

        ServiceEntry entry;
        // Every entry's service is cast to PostProcessedDirectory here, without the type check
        // that getPostProcessRoots() makes.
        for (Enumeration enumeration1 = uninstallServices.elements(); enumeration1.hasMoreElements(); ) {
            entry = (ServiceEntry)enumeration1.nextElement();
            PostProcessedDirectory directory = (PostProcessedDirectory) entry.getRef().service;
            String as3[] = directory.pathsForPostProcessDelete();
            for (int i = 0; i < as3.length; i++) vector.addElement(as3[i]);

        }

        // Return the collected paths in reverse order
        String as1[] = new String[vector.size()];
        // Index (length-1)-i reverses the vector; for collected [a, b, c], as1 becomes [c, b, a].
        for (int i = 0; i < vector.size(); i++) as1[i] = (String)vector.elementAt((as1.length - 1) - i);

        return(  as1);
    }

    /**
     * Appends to the caller's vector in a fixed order: added uninstaller paths with any bundle
     * contents, the exact uninstaller file paths, each entry of "resource", each entry of
     * "InstData", then the exe folder and the user install folder.
     */
    private void collectRemovablePaths(Vector vector) {
        Enumeration enumeration = uninstallerAddedPaths.elements();
        while (enumeration.hasMoreElements()) {
            String s = (String)enumeration.nextElement();
            DebugLog.log((new StringBuffer()).append("UNINSTALLER FILE ADDED TO UNEREMOVABLE PATHS:").append(s).toString());
            if (s != null) {
                vector.addElement(s);
                collectAppBundlePaths(s, vector);
            }
        }
        enumeration = uninstallerFilePaths.elements();
        while (enumeration.hasMoreElements()) {
            String s1 = (String)enumeration.nextElement();
            DebugLog.log((new StringBuffer()).append("UNINSTALLER FILE ADDED TO UNEREMOVABLE PATHS FROM UNINSTALLER RESOURCE FILES:").append(s1).toString());
            if (s1 != null)
                vector.addElement(s1);
        }
        File file = new File(getUninstallerExeDirectory(), "resource");
        // File.list() returns null when the folder is missing or unreadable; the loop guard then
        // adds nothing.
        String as[] = file.list();
        for (int i = 0; as != null && i < as.length; i++) {
            String s2 = (new File(file, as[i])).getAbsolutePath();
            DebugLog.log((new StringBuffer()).append("UNINSTALLER RESOURCE FILE ADDED TO UNEREMOVABLE PATHS FROM UNINSTALLER RESOURCE FILES:").append(s2).toString());
            vector.addElement(s2);
        }

        File file1 = new File(getUninstallerExeDirectory(), "InstData");
        if (file1.exists()) {
            as = file1.list();
            for (int j = 0; as != null && j < as.length; j++) {
                String s3 = (new File(file1, as[j])).getAbsolutePath();
                DebugLog.log((new StringBuffer()).append("UNINSTALLER INSTALLER DATA FILES ADDED TO UNEREMOVABLE PATHS FROM UNINSTALLER INSTALLERDATA FILES:").append(s3).toString());
                vector.addElement(s3);
            }
        }
        File file2 = new File(getUninstallerExeDirectory());
        // Both paths are compared in absolute form. If the exe folder and userInstallDir are both
        // /opt/app, only the user folder entry is added.
        File file3 = new File(FileUtil.normalizeFileName(uninstallerProperties.getProperty("userInstallDir")));
        if (!file3.getAbsolutePath().equals(file2.getAbsolutePath()))
            vector.addElement(file2.getAbsolutePath());
        // The check uses the absolute path string, so the user folder is skipped only when exactly
        // that string was passed to addUnremovablePath().
        if (!unremovablePaths.contains(file3.getAbsolutePath()))
            vector.addElement(file3.getAbsolutePath());
    }

    /**
     * Acts only on Mac OS X, for a name ending in ".app" in any case that is an existing folder. A
     * FileNotFoundException while listing is logged as a warning and adds nothing.
     */
    private void collectAppBundlePaths(String s, Vector vector) {
        if (PlatformUtil.isMacOSX && s.toLowerCase().endsWith(".app")) {
            ManagedFile fileentry = new ManagedFile(s);
            if (fileentry.exists() && fileentry.isDirectory())
                try {
                    String as[] = fileentry.listAllPaths(true);
                    for (int i = 0; as != null && i < as.length; i++)
                        vector.addElement(as[i]);

                } catch (FileNotFoundException filenotfoundexception) {
                    DebugLog.warn(filenotfoundexception.getMessage());
                }
        }
    }

    public boolean getUninstallPhaseReached() {
        return uninstallPhaseReached;
    }

    /**
     * Steps run in order: store the installer, flag the status log, set the phase flag, rebuild
     * the categories, clear the results, set $UNINSTALL_SUCCESS$ to SUCCESS, run the actions,
     * update the global registry unless the installer opts out, then commit. The three caught
     * exception types all go to handleException().
     */
    public void uninstall(Installer newInstaller) {
        installer = newInstaller;
        IAStatusLog.getInstance().setUninstallWasStarted(true);
        uninstallPhaseReached = true;
        initCategories();
        resultPaths.removeAllElements();
        com.zerog.ia.installer.util.VariableManager.getInstance().setVariable("$UNINSTALL_SUCCESS$", "SUCCESS");
        // WOW64 redirection is switched off unless the installer enables WOW64 uninstall; the
        // finally block tests the same condition, so redirection is restored even after an
        // exception.
        if (!installer.isEnableWOW64Uninstall())
            Wow64Redirect.disable();
        try {
            // Taken only on platforms that require it, before any action runs.
            if (PlatformUtil.requiresRegistryLock)
                WindowsRegistryLock.getInstance().acquire();
            runUninstall(installer);
            if (!installer.getNotUpdateGlobalRegistry())
                descriptorList.updateGlobalRegistry();
            // Reached only when runUninstall() and the registry update return normally, so a
            // failed run never marks the uninstall committed.
            markCommitted();
        } catch (UninstallException ex) {
            handleException(ex);
        } catch (InvalidLogException e) {
            handleException(e);
        }catch(NullPointerException e){
            handleException(e);
        } finally {
            if (!installer.isEnableWOW64Uninstall())
                Wow64Redirect.current().restore();
        }
        // Fired after the try block, including after handleException(), unless an exit listener
        // has already ended the process.
        fireFinished(new ProgressEvent(this));
    }

    public Installer getInstaller() {
        return installer;
    }

    /**
     * Changes the hosts' child vectors in place and returns the same vector; a null or empty
     * vector is returned unchanged. The first host gets a customcode action; the last host gets
     * seven actions in a fixed order. One host alone receives both sets.
     */
    private Vector addPostProcessActions(Vector vector) {
        Vector vector1 = vector;
        if (vector1 == null || vector1.size() == 0) return vector1;
        for (int i = 0; i < vector1.size(); i++) {
            UninstallHost host = (UninstallHost)vector1.elementAt(i);
            if (i == 0) {
                Vector vector2 = host.getVisualChildrenVector();
                ExecuteUninstallAction executeuninstallaction = new ExecuteUninstallAction();
                executeuninstallaction.setResourceType("customcode");
                // With existing children [A, B, Z], the action is inserted before the last one:
                // [A, B, customcode, Z]. A host with no children gets it appended instead.
                if (vector2 != null && vector2.size() != 0) vector2.insertElementAt(((Action)(executeuninstallaction)), vector2.size() - 1); else host.addInstallChildAndItsVisualChildren(((Action)(executeuninstallaction)));
            }
            if (i == vector1.size() - 1) {
                Vector vector3 = host.getVisualChildrenVector();
                ExecuteUninstallAction executeuninstallaction1 = new ExecuteUninstallAction();
                executeuninstallaction1.setResourceType("customcode_post");
                ExecuteUninstallAction executeuninstallaction2 = new ExecuteUninstallAction();
                executeuninstallaction2.setResourceType("rpm_entry");
                ExecuteUninstallAction executeuninstallaction3 = new ExecuteUninstallAction();
                executeuninstallaction3.setResourceType("environment");
                ExecuteUninstallAction executeuninstallaction4 = new ExecuteUninstallAction();
                executeuninstallaction4.setResourceType("win_service");
                ExecuteUninstallAction executeuninstallaction5 = new ExecuteUninstallAction();
                executeuninstallaction5.setResourceType("iseries");
                ExecuteUninstallAction executeuninstallaction6 = new ExecuteUninstallAction();
                executeuninstallaction6.setResourceType("hpux_package");
                ExecuteUninstallAction executeuninstallaction7 = new ExecuteUninstallAction();
                executeuninstallaction7.setResourceType("solaris_package");
                // Each insert goes at size()-1 after the previous insert has grown the vector, so
                // the seven keep their listed order and the host's original last child stays last.
                if (vector3 != null && vector3.size() != 0) {
                    vector3.insertElementAt(((Action)(executeuninstallaction1)), vector3.size() - 1);
                    vector3.insertElementAt(((Action)(executeuninstallaction2)), vector3.size() - 1);
                    vector3.insertElementAt(((Action)(executeuninstallaction3)), vector3.size() - 1);
                    vector3.insertElementAt(((Action)(executeuninstallaction4)), vector3.size() - 1);
                    vector3.insertElementAt(((Action)(executeuninstallaction5)), vector3.size() - 1);
                    vector3.insertElementAt(((Action)(executeuninstallaction6)), vector3.size() - 1);
                    vector3.insertElementAt(((Action)(executeuninstallaction7)), vector3.size() - 1);
                } else {
                    host.addInstallChildAndItsVisualChildren(((Action)(executeuninstallaction1)));
                    host.addInstallChildAndItsVisualChildren(((Action)(executeuninstallaction2)));
                    host.addInstallChildAndItsVisualChildren(((Action)(executeuninstallaction3)));
                    host.addInstallChildAndItsVisualChildren(((Action)(executeuninstallaction4)));
                    host.addInstallChildAndItsVisualChildren(((Action)(executeuninstallaction5)));
                    host.addInstallChildAndItsVisualChildren(((Action)(executeuninstallaction6)));
                    host.addInstallChildAndItsVisualChildren(((Action)(executeuninstallaction7)));
                }
            }
        }
        return vector1;
    }

    /**
     * Keeps the categories whose own rules pass, in their listed order, and adds the post-process
     * actions. For each category it then fires a start event, flattens the visual children and
     * runs each action, updating progress as it goes.
     */
    private void runUninstall(Installer inst) throws UninstallException {
        int i = 0;
        IAStatus status = new IAStatus("");
        Vector vector = inst.getUninstallCategories();
        Vector vector1 = getSelectedInstallBundleVector();
        UninstallCategory auninstallcategory[] = new UninstallCategory[vector.size()];
        for (int l = 0; l < auninstallcategory.length; l++) {
            UninstallCategory uninstallcategory = (UninstallCategory)vector.elementAt(l);
            // i counts the categories kept; trailing array slots stay null, and only the first i
            // are copied into vector4.
            if (uninstallcategory.checkRulesSelf(null)) auninstallcategory[i++] = uninstallcategory;
        }
        Vector vector4 = new Vector();
        for (int i1 = 0; i1 < i; i1++) vector4.add(((UninstallCategory)(auninstallcategory[i1])));
        vector = addPostProcessActions(vector4);
        if (vector != null && vector.size() > 0) {
            for (int i1 = 0; i1 < vector.size(); i1++) {
                int j1 = 0;
                float f = 0.0F;
                fireStarted(new ProgressEvent(this));
                setItemPercentDone(0);
                setItemDisplayText("");
                Vector vector3 = ((UninstallHost)vector.elementAt(i1)).getVisualChildrenVector();
                Vector vector5 = new Vector();
                if (vector3 != null && vector3.size() > 0) {
                    for (Enumeration enumeration = vector3.elements(); enumeration.hasMoreElements();) {
                        Object obj = (Action) enumeration.nextElement();
                        // Only a container whose rules pass is expanded, through
                        // getAllVisualChildren() and flattenActions(); a container that fails its
                        // rules is added whole as a single entry.
                        if (obj instanceof ActionContainer && ((InstallPiece)obj).checkRulesSelf(null)) {
                            Vector vector2 = ((InstallPiece)obj).getAllVisualChildren();
                            if (vector2 != null)
                                vector5.addAll(flattenActions(vector2));
                            continue;
                        }
                        vector5.addElement(obj);
                    }

                    float f1 = vector5.size();
                    for (Enumeration enumeration1 = vector5.elements(); enumeration1.hasMoreElements();) {
                        int k = (int)(((float)j1 / (float)f1) * 100.0);
                        // Progress is set before each action. With 4 actions: 0/4*99=0,
                        // 1/4*99=24.75→24, 2/4*99=49.5→49, 3/4*99=74.25→74; 100 is set only after
                        // the loop.
                        setItemPercentDone((int)(((float)j1 / (float)f1) * 99.0));
                        Object obj1 = (Action) enumeration1.nextElement();
                        if (obj1 instanceof ExecuteUninstallAction) {
                            // ExecuteUninstallAction entries skip the bundle check and run
                            // whenever their own rules pass.
                            if (((Action)(obj1)).checkRulesSelf(null))
                                executeUninstallAction(((Action)(obj1)));
                        } else {
                            boolean flag = false;
                            try {
                                // The bundles are two levels up: the parents of each of the
                                // action's install parents. collectInstallBundles() returns an
                                // empty vector, never null.
                                Vector vector6 = collectInstallBundles(((InstallPiece)obj1).getInstallParentsVector());
                                // The action runs if any of its bundles is selected for uninstall
                                for (int k1 = 0; k1 < vector6.size(); k1++) {
                                    if (vector1.contains((InstallBundle)vector6.elementAt(k1))) {
                                        flag = true;
                                        break;
                                    }
                                }

                                // Outside a managed uninstall, an action runs only if one of its
                                // bundles is selected. In a managed uninstall, an action with
                                // bundles runs whether or not they are selected, and an action
                                // with no bundles does not run, because flag stays false.
                                if (((Action)(obj1)).checkRulesSelf(null) && ((Action)(obj1)).isBelongsToUninstallPhase()) {
                                    if (!InstallerModeController.isManagedUninstall() || vector6 == null || vector6.size() <= 0) {
                                        if (flag)
                                            if (obj1 instanceof InstallConsoleAction)
                                                runConsoleAction(((Action)(obj1)));
                                            else
                                                status = ((Action)(obj1)).installSelf();
                                    } else if (obj1 instanceof InstallConsoleAction)
                                        runConsoleAction(((Action)(obj1)));
                                    else
                                        status = ((Action)(obj1)).installSelf();
                                }
                                // Adds status after every non-ExecuteUninstallAction entry,
                                // whether or not it ran; status holds the last value installSelf()
                                // returned, starting from an IAStatus with empty text.
                                if (status != null) IAStatusLog.getInstance().addStatus(status);
                            } catch (Exception exception) {
                                if (status != null) IAStatusLog.getInstance().addStatus(status);
                                exception.printStackTrace();
                            }
                        }
                        j1++;
                    }

                }
                // Whatever the action count, each category finishes by setting progress to 100 and
                // clearing the text twice, with 300 ms and 200 ms pauses.
                try {
                    Thread.sleep(300L);
                } catch (Exception _ex) {
                }
                setItemPercentDone(100);
                setItemDisplayText("");
                try {
                    Thread.sleep(200L);
                } catch (Exception _ex) {
                }
                setItemPercentDone(100);
                setItemDisplayText("");
            }

        }
    }

    /**
     * Runs only in console mode and only when the console is a ZGInstallConsole and the action's
     * rules pass; in other modes a console action does nothing here.
     */
    private void runConsoleAction(Action action) {
        if (action instanceof InstallConsoleAction && InstallerModeController.isConsoleMode()) {
            InstallConsole installconsole = ((InstallConsoleAction)action).getConsole();
            if (installconsole instanceof ZGInstallConsole) {
                ZGInstallConsole zginstallconsole = (ZGInstallConsole)installconsole;
                if (action.checkRulesSelf(null) && zginstallconsole != null) {
                    try {
                        runConsole(installconsole);
                    } catch (PreviousRequestException previousrequestexception) {
                        previousrequestexception.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless setup() returns true. It prints three blank lines, then either a rule
     * line, the title and an underline of one dash per title character (title "Done" gives
     * "----"), or the console's detail title when the console prints its own title.
     */
    private void runConsole(InstallConsole installconsole) throws PreviousRequestException {
        try {
            if (installconsole != null && installconsole.setup()) {
                ConsoleStreams.consoleStream.println();
                ConsoleStreams.consoleStream.println();
                ConsoleStreams.consoleStream.println();
                if (!installconsole.willPrintOwnTitleToConsole()) {
                    ConsoleStreams.consoleStream.println("===============================================================================");
                    String s = installconsole.getTitle();
                    if (s != null && !s.trim().equals(""))
                        ConsoleStreams.printTitle(s);
                    int i = 0;
                    while (s != null && i < s.length()) {
                        ConsoleStreams.consoleStream.print("-");
                        i++;
                    }
                    ConsoleStreams.consoleStream.println();
                } else {
                    String s1 = installconsole.getConsoleDetailTitle();
                    if (s1 != null && !s1.trim().equals(""))
                        ConsoleStreams.consoleStream.println(installconsole.getConsoleDetailTitle());
                }
                ConsoleStreams.consoleStream.println();
                installconsole.executeConsoleAction();
            }
        } catch (RuntimeException runtimeexception) {
            ConsoleStreams.consoleStream.println((new StringBuffer()).append("Exception executing console action: ").append(installconsole.getTitle()).toString());
            runtimeexception.printStackTrace(ConsoleStreams.consoleStream);
        }
    }

    /**
     * Acts only on resource types the category registry knows. It runs the first category, in
     * getCategories() order, whose entry names include the type, and the break stops any later
     * match from also running.
     */
    private void executeUninstallAction(Action action) throws UninstallException {
        ExecuteUninstallAction executeuninstallaction = (ExecuteUninstallAction)action;
        String s = executeuninstallaction.getResourceType();
        if (categoryList.typeRegistry.isKnownType(s)) {
            // Runs the first category whose entries include this resource type
            for (Enumeration enumeration = getCategories().elements(); enumeration.hasMoreElements();) {
                Category category1 = (Category)enumeration.nextElement();
                Vector vector = new Vector();
                ActionHolder holders[] = (ActionHolder[])category1.getEntries();
                for (int i = 0; i < holders.length; i++) vector.addElement(holders[i].getName());

                if (vector.contains(s)) {
                    executeuninstallaction.executeCategory(category1);
                    break;
                }
            }

        }
    }

    /**
     * Takes the feature descriptors that are not retained, collects their short names, and
     * resolves each name through installer.getFeature(). It needs the installer field, which
     * uninstall() sets.
     */
    public Vector getSelectedInstallBundleVector() {
        Vector vector = new Vector();
        Vector vector1 = new Vector();
        Vector vector2 = new Vector();
        Enumeration enumeration = getUninstallDescriptorList().getFeatureDescriptors().elements();
        while (enumeration.hasMoreElements()) {
            FeatureDescriptor featuredescriptor = (FeatureDescriptor)enumeration.nextElement();
            if (!containsDescriptor(getUninstallDescriptorList().getRetainedFeatures(), featuredescriptor))
                vector.addElement(featuredescriptor);
        }
        for (int i = 0; i < vector.size(); i++)
            vector2.add(((NamedFeature)vector.elementAt(i)).getShortName());

        for (int j = 0; j < vector2.size(); j++)
            vector1.add(installer.getFeature((String)vector2.elementAt(j)));

        return vector1;
    }

    /**
     * Collects the install parents of every input element; null bundles are skipped and duplicates
     * are kept. An input of null or an empty vector gives an empty vector.
     */
    private Vector collectInstallBundles(Vector vector) {
        Vector vector1 = new Vector();
        if (vector == null || vector.size() == 0) return vector1;
        for (int i = 0; i < vector.size(); i++) {
            Vector vector2 = ((InstallComponent)vector.elementAt(i)).getInstallParentsVector();
            if (vector2 != null && vector2.size() != 0) {
                for (int j = 0; j < vector2.size(); j++) {
                    InstallBundle bundle = (InstallBundle)vector2.elementAt(j);
                    if (bundle != null)
                        vector1.add(bundle);
                }

            }
        }
        return vector1;
    }

    /**
     * Matches by short name when either descriptor has one, and by full name only when both lack
     * it. A retained short name "core" against a null short name gives no match.
     */
    private boolean containsDescriptor(Vector vector, FeatureDescriptor featuredescriptor) {
        if (vector == null)
            return false;
        Enumeration enumeration = vector.elements();
        do {
            if (!enumeration.hasMoreElements())
                break;
            FeatureDescriptor featuredescriptor1 = (FeatureDescriptor)enumeration.nextElement();
            boolean flag;
            if (featuredescriptor1.getShortName() == null && featuredescriptor.getShortName() == null)
                flag = featuredescriptor1.getName().equals(featuredescriptor.getName());
            else
                flag = featuredescriptor1.getShortName() != null && featuredescriptor.getShortName() != null && featuredescriptor1.getShortName().equals(featuredescriptor.getShortName());
            if (flag)
                return true;
        } while (true);
        return false;
    }

    /**
     * Each call creates a new event and sends it straight to the listeners through fireProgress().
     */
    public void setItemPercentDone(int i) {
        fireProgress(new ProgressEvent(this, i));
    }

    public void setItemDisplayText(String s) {
        fireDisplayText(new ProgressEvent(this, s));
    }

    /**
     * Steps run in order: locale, default UI mode, directory depth, user install folder, exe
     * folder and protected paths, lax files, hooks, descriptor list, then the feature-uninstall,
     * never-restarts, asks-about-restart and uninstaller component ID flags.
     */
    public void configure(Properties properties) {
        if (properties == null)
            handleException(new FileNotFoundException("Unable to find the uninstaller.properties file."));
        uninstallerProperties = properties;
        String s = uninstallerProperties.getProperty("locale");
        if (s == null)
            locale = Locale.US;
        else
            locale = PlatformUtil.parseLocale(s);
        String s1 = uninstallerProperties.getProperty("defaultUIMode");
        if (s1 != null)
            InstallerModeController.setDefaultMode(s1);
        try {
            // new Integer(null) also throws NumberFormatException, so a missing property ends in
            // the same IllegalStateException as a malformed one.
            uninstallerDirDepth = (new Integer(uninstallerProperties.getProperty("uninstallerDirDepth"))).intValue();
            DebugLog.log((new StringBuffer()).append("@@@@ Set numUninstallerParentSegs to ").append(uninstallerDirDepth).toString());
        } catch (NumberFormatException numberformatexception) {
            throw new IllegalStateException("Unable to initialize the Uninstaller object because the directory depth of the uninstaller (uninstallerDirDepth) has NOT been defined in the uninstaller.properties file.");
        }
        String s2 = uninstallerProperties.getProperty("userInstallDir");
        // Restore a missing colon after the drive letter
        if (InstallerModeController.needsDrivePrefixFix() && PlatformUtil.isWindows && s2 != null && !"".equals(s2)) {
            String s3 = s2.substring(0, 1);
            // Example: "C\Program Files\App" becomes "C:\Program Files\App". A path whose second
            // character is already ":" is left as it is.
            if (Pattern.compile("[a-zA-Z]").matcher(s3).matches() && s2.charAt(1) != ':') {
                String s4 = s2.substring(1);
                s2 = (new StringBuffer()).append(s3).append(":").append(s4).toString();
            }
        }
        String s5 = FileUtil.normalizeFileName(s2);
        if (s5 != null) {
            // The normalized folder becomes USER_INSTALL_DIR and the first entry of installDirs.
            VariableManager.getInstance().setVariable("USER_INSTALL_DIR", s5);
            installDirs.addElement(s5);
            DebugLog.log((new StringBuffer()).append("@@@@ Set userInstallDir to ").append(s5).toString());
        }
        uninstallerExeDirectory = getUninstallerExeDirectory();
        // For a nested app bundle, the exe folder is moved three levels up from the plain exe
        // folder.
        if (PlatformUtil.isNestedAppBundle())
            uninstallerExeDirectory = (new File(uninstallerExeDirectory)).getParentFile().getParentFile().getParentFile().getAbsolutePath();
        if (uninstallerExeDirectory != null) {
            installDirs.addElement(uninstallerExeDirectory);
            installDirs.addElement((new File(uninstallerExeDirectory, "resource")).getAbsolutePath());
            installDirs.addElement((new File(uninstallerExeDirectory, "InstData")).getAbsolutePath());
            // An exact string comparison, so "C:\App" and "c:\app" do not count as equal here.
            exeDirIsUserInstallDir = uninstallerExeDirectory.equals(s5);
            resourcePaths.addElement((new File(uninstallerExeDirectory, "resource")).getAbsolutePath());
            resourcePaths.addElement((new File(uninstallerExeDirectory, "InstData")).getAbsolutePath());
            uninstallerFilePaths.addElement((new File(uninstallerExeDirectory, ".com.zerog.registry.xml")).getAbsolutePath());
            uninstallerFilePaths.addElement((new File(uninstallerExeDirectory, "uninstaller.jar")).getAbsolutePath());
            uninstallerFilePaths.addElement((new File(uninstallerExeDirectory, "InstallScript.iap_xml")).getAbsolutePath());
            uninstallerFilePaths.addElement((new File(uninstallerExeDirectory, "installvariables.properties")).getAbsolutePath());
            uninstallerFilePaths.addElement((new File(uninstallerExeDirectory, "uninstallerResources.zip")).getAbsolutePath());
        }
        // Adds the launcher and its .lax file from the exe folder to the exact protected paths; a
        // null exe folder adds nothing.
        collectAppLaxFiles(uninstallerFilePaths, uninstallerExeDirectory);
        UninstallRegistryHook.attach(this);
        UninstallFileHook.attach(this);
        String s6 = uninstallerProperties.getProperty("product_id");
        UUID uuid = null;
        if (s6 != null)
            uuid = UUID.fromString(s6);
        // uuid stays null when product_id is missing, and the descriptor list is then built with a
        // null product ID.
        descriptorList = new DescriptorList(uuid, s5);
        String s7 = uninstallerProperties.getProperty("featureUninstallEnabled");
        // Boolean.valueOf() gives true only for "true" in any case; every other text gives false.
        if (s7 != null)
            featureUninstallEnabled = Boolean.valueOf(s7).booleanValue();
        String s8 = uninstallerProperties.getProperty("neverRestarts");
        if (s8 != null) {
            boolean flag = Boolean.valueOf(s8).booleanValue();
            RestartPolicy.getInstance().setNeverRestarts(flag);
        }
        String s9 = uninstallerProperties.getProperty("asksUserAboutRestart");
        if (s9 != null)
            asksUserAboutRestart = Boolean.valueOf(s9).booleanValue();
        String s10 = uninstallerProperties.getProperty("uninstallerComponentId");
        if (s10 != null)
            uninstallerComponentId = UUID.fromString(s10);
    }

    /**
     * Caches the parent folder of the class resource path. In a managed uninstall it returns
     * LifeCycleManager.uninstallerPath instead, although the cache is still filled.
     */
    public String getUninstallerJarDirectory() {
        if (jarDirectory == null) {
            String s = PlatformUtil.findResource("com/zerog/ia/installer/Uninstaller.class");
            if (s == null)
                System.err.println("Unable to find the location of the uninstaller JAR file. The uninstaller.jar file is probably NOT in the classpath.");
            else
                jarDirectory = (new File(s)).getParent();
        }
        if (InstallerModeController.isManagedUninstall())
            return(LifeCycleManager.uninstallerPath);
        else
            return jarDirectory;
    }

    /**
     * On Mac OS X, a jar path inside ".app/Contents" is replaced by the folder that holds the
     * nearest enclosing .app. /Apps/Tool/Uninstall.app/Contents/Resources gives /Apps/Tool.
     */
    public String getUninstallerExeDirectory() {
        if (exeDirectory == null) {
            exeDirectory = getUninstallerJarDirectory();
            if (exeDirectory != null && PlatformUtil.isMacOSX && exeDirectory.indexOf(".app/Contents") != -1) {
                String s = null;
                for (s = (new File(exeDirectory)).getParent(); s != null && !s.endsWith(".app"); s = (new File(s)).getParent());
                if (s != null && s.endsWith(".app"))
                    exeDirectory = (new File(s)).getParent();
            }
            DebugLog.log((new StringBuffer()).append("Uninstaller.getUninstallerExeDirectory: ").append(exeDirectory).toString());
        }
        return exeDirectory;
    }

    /**
     * Finds the nearest .app above the jar folder; for a nested bundle it climbs on to the next
     * .app above that. Off Mac OS X it returns null.
     */
    public String getUninstallerDotAppDirectory() {
        if (PlatformUtil.isMacOSX && dotAppDirectory == null) {
            dotAppDirectory = getUninstallerJarDirectory();
            if (dotAppDirectory != null && dotAppDirectory.indexOf(".app/Contents") != -1) {
                String s = null;
                for (s = (new File(dotAppDirectory)).getParent(); s != null && !s.endsWith(".app"); s = (new File(s)).getParent());
                if (PlatformUtil.isNestedAppBundle()) {
                    // For /X/Outer.app/Contents/Inner.app/Contents/Java, the first loop stops at
                    // Inner.app and this loop continues up to Outer.app.
                    for (s = (new File(s)).getParent(); s != null && !s.endsWith(".app"); s = (new File(s)).getParent());
                }
                if (s != null && s.endsWith(".app"))
                    dotAppDirectory = s;
            }
            DebugLog.log((new StringBuffer()).append("Uninstaller.getUninstallerDotAppDirectory: ").append(dotAppDirectory).toString());
        }
        return dotAppDirectory;
    }

    /**
     * Skipped in test mode and for partial uninstalls; the key path ends with productName.
     */
    private void removeRegistryEntry() {
        if (PlatformUtil.isTestMode())
            return;
        if (descriptorList.isFullUninstall()) {
            MakeRegEntry makeregentry = new MakeRegEntry();
            makeregentry.uninstall((new StringBuffer()).append("5 HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\").append(productName).toString());
        }
    }

    /**
     * Test mode loads nothing. Windows checks 64-bit support; other platforms load the native
     * library only when useNativeLoader is set.
     */
    private void loadNativeLibraries() {
        if (PlatformUtil.isTestMode())
            return;
        if (PlatformUtil.isWindows)
            checkWin64Support();
        else if (PlatformUtil.useNativeLoader)
            loadUninstallerLibrary();
    }

    private void loadUninstallerLibrary(){
        System.loadLibrary("ZGUninstallerLib");
    }

    /**
     * Error code 2 shows a message on the console or in a dialog, depending on GUI mode, and exits
     * the VM with 2005. Any other code is rethrown to the caller.
     */
    private void checkWin64Support() {
        try {
            Win64Support.getInstance().check();
        } catch (Win64Errors.UnsupportedPlatformException unsupportedplatformexception) {
            switch(unsupportedplatformexception.code) {
            case 2:
                if (!InstallerModeController.isGuiMode())
                    ConsoleStreams.err.println("Win64 not supported");
                else
                    DialogFactory.createErrorDialog(null, "Win64 not supported", "Win64 not supported", "The author of the package you are installing did not include support for this platform.").show();
                System.exit(2005);
                break;

            default:
                throw unsupportedplatformexception;
            }
        }
    }

    /**
     * Returns a copy, so changes to resultPaths after the call do not show in the array.
     */
    public synchronized String[] getResultArray() {
        String as[] = new String[resultPaths.size()];
        resultPaths.copyInto(as);
        return as;
    }

    private String[] getPendingPaths() {
        String as[] = new String[pendingPaths.size()];
        pendingPaths.copyInto(as);
        return as;
    }

    /**
     * Null listeners, a missing list and listeners not present are ignored; otherwise a clone
     * without the listener replaces the list.
     */
    public synchronized void removeListener(UninstallListener uninstalllistener) {
        if (uninstalllistener == null)
            return;
        if (listeners == null)
            return;
        if (!listeners.contains(uninstalllistener))
            return;
        Vector vector = (Vector)listeners.clone();
        vector.removeElement(uninstalllistener);
        listeners = vector;
    }

    /**
     * A duplicate is ignored; the first add creates a vector with capacity 2.
     */
    public synchronized void addListener(UninstallListener uninstalllistener) {
        if (uninstalllistener == null)
            return;
        Vector vector = listeners != null ? (Vector)listeners.clone() : new Vector(2);
        if (vector.contains(uninstalllistener)) {
            return;
        } else {
            vector.addElement(uninstalllistener);
            listeners = vector;
            return;
        }
    }

    /**
     * Each fire method reads the list once and walks that snapshot unsynchronized, so listeners
     * added or removed during dispatch take effect from the next event.
     */
    private void fireStarted(ProgressEvent progressevent) {
        if (listeners != null) {
            Vector vector = listeners;
            int i = vector.size();
            for (int j = 0; j < i; j++)
                ((UninstallListener)vector.elementAt(j)).onStarted(progressevent);

        }
    }

    private void fireProgress(ProgressEvent progressevent) {
        if (listeners != null) {
            Vector vector = listeners;
            int i = vector.size();
            for (int j = 0; j < i; j++)
                ((UninstallListener)vector.elementAt(j)).onProgress(progressevent);

        }
    }

    private void fireDisplayText(ProgressEvent progressevent) {
        if (listeners != null) {
            Vector vector = listeners;
            int i = vector.size();
            for (int j = 0; j < i; j++)
                ((UninstallListener)vector.elementAt(j)).onDisplayText(progressevent);

        }
    }

    private void fireFinished(ProgressEvent progressevent) {
        if (listeners != null) {
            Vector vector = listeners;
            int i = vector.size();
            for (int j = 0; j < i; j++)
                ((UninstallListener)vector.elementAt(j)).onFinished(progressevent);

        }
    }

    private void fireError(ProgressEvent progressevent) {
        if (listeners != null) {
            Vector vector = listeners;
            int i = vector.size();
            for (int j = 0; j < i; j++)
                ((UninstallListener)vector.elementAt(j)).onError(progressevent);

        }
    }

    private void fireExit(ProgressEvent progressevent) {
        if (listeners != null) {
            Vector vector = listeners;
            int i = vector.size();
            for (int j = 0; j < i; j++)
                ((UninstallListener)vector.elementAt(j)).onExit(progressevent);

        }
    }

    /**
     * File.equals() compares abstract paths the way the platform does. When no explicit entry
     * matches, the uninstaller's own protected paths are checked.
     */
    public boolean isUnremovable(String s) {
        Enumeration enumeration = unremovablePaths.elements();
        File file = new File(s);
        while (enumeration.hasMoreElements())
            if (file.equals(new File((String)enumeration.nextElement())))
                return true;
        if (isUninstallerPath(s))
            return true;
        else
            return false;
    }

    public boolean isUninstallerPath(String s) {
        return isProtectedPath(s);
    }

    public void setAsksUserAboutRestart(boolean flag) {
        asksUserAboutRestart = flag;
    }

    public boolean getAsksUserAboutRestart() {
        return asksUserAboutRestart;
    }

    /**
     * Protected means an exact uninstaller file path, or a path starting with a resource folder or
     * a post-process root. Both checks ignore case (English rules) on Windows.
     */
    private boolean isProtectedPath(String s) {
        if (containsPath(s, uninstallerFilePaths))
            return true;
        if (startsWithAnyPath(s, resourcePaths))
            return true;
        if (startsWithAnyPath(s, getPostProcessRoots()))
            return true;
        else
            return false;
    }

    /**
     * Built fresh on each call from every PostProcessedDirectory service's root folders.
     */
    private Vector getPostProcessRoots() {
        Vector vector = new Vector();
        for (Enumeration enumeration = uninstallServices.elements(); enumeration.hasMoreElements();) {
            ServiceEntry entry = (ServiceEntry)enumeration.nextElement();
            UninstallService service = entry.getRef().service;
            if (service instanceof PostProcessedDirectory) {
                PostProcessedDirectory directory = (PostProcessedDirectory)service;
                String as[] = directory.getRootDirectory();
                for (int i = 0; i < as.length; i++)
                    vector.addElement(as[i]);

            }
        }

        return vector;
    }

    private boolean containsPath(String path, Vector targets) {
        for (Enumeration enumeration = targets.elements(); enumeration.hasMoreElements();) {
            String s1 = (String)enumeration.nextElement();
            if (PlatformUtil.isWindows) {
                if (s1.toLowerCase(Locale.ENGLISH).equals(path.toLowerCase(Locale.ENGLISH)))
                    return true;
                continue;
            }
            if (s1.equals(path))
                return true;
        }

        return false;
    }

    /**
     * A plain string-prefix test, not a folder-by-folder comparison.
     */
    private boolean startsWithAnyPath(String path, Vector targets) {
        for (Enumeration enumeration = targets.elements(); enumeration.hasMoreElements();) {
            String s1 = (String)enumeration.nextElement();
            if (PlatformUtil.isWindows) {
                if (path.toLowerCase(Locale.ENGLISH).startsWith(s1.toLowerCase(Locale.ENGLISH)))
                    return true;
                continue;
            }
            if (path.startsWith(s1))
                return true;
        }

        return false;
    }

    /**
     * Reads lax.application.name and takes the part before the first dot. For "remove.exe" it
     * protects the files named "remove.exe" and "remove.lax" in the given folder.
     */
    private void collectAppLaxFiles(Vector vector, String s) {
        if (s == null)
            return;
        String s1 = System.getProperty("lax.application.name", "");
        String s2 = "";
        if (s1.indexOf(".") == -1)
            s2 = s1;
        else
            s2 = s1.substring(0, s1.indexOf("."));
        String s3 = (new StringBuffer()).append(s2).append(".lax").toString();
        String as[] = (new File(s)).list();
        for (int i = 0; as != null && i < as.length; i++)
            if (as[i].equals(s1) || as[i].equals(s3))
                vector.addElement((new File(s, as[i])).getAbsolutePath());

    }

    /**
     * In a managed uninstall, the uninstaller path is added once first. The given path is appended
     * even if it is already listed, and is removed from the result and pending lists.
     */
    public void addUnremovablePath(String s) {
        if (InstallerModeController.isManagedUninstall()) {
            if (!unremovablePaths.contains(LifeCycleManager.uninstallerPath))
                unremovablePaths.addElement(LifeCycleManager.uninstallerPath);
        }
        unremovablePaths.addElement(s);
        removeResult(s);
    }
    
    public static String stripFolderPrefix(String s){
        // Skips the length of the localized UnableFolder text plus one separator character, then
        // trims. For a 6-character prefix, the path starts at index 7.
        return s.substring(IAResourceBundle.getValue("UninstallMgr.UnableFolder").length()+1, s.length()).trim();
    }

    /**
     * Removes every matching entry from both lists through Iterator.remove(), which allows removal
     * during the walk; result entries lose their folder prefix before comparison.
     */
    public void removeResult(String s){
        File file = new File(s);
        String s1;
        for(Iterator iterator = resultPaths.iterator(); iterator.hasNext(); ){
        	s1 = stripFolderPrefix((String) iterator.next());
        	if(file.equals((new File(s1)))) iterator.remove();
        }

        for(Iterator iterator1 = pendingPaths.iterator(); iterator1.hasNext(); ){
        	String s2 = (String)iterator1.next();
        	if(file.equals((new File(s2)))) iterator1.remove();
        }

    }
    
    private void initCategories(){
        categoryList=new CategoryList(descriptorList);
    }

    public Properties getUninstallerProperties(){
        return uninstallerProperties;
    }
    
    /**
     * Recursively replaces each container whose rules pass with its flattened visual children and
     * keeps everything else as is. [A, C{B, D{E}}] gives [A, B, E] when C and D both pass.
     */
    private Vector flattenActions(Vector vector){
        Vector vector1 = new Vector();
        if(vector == null) return vector1;
        for(int i = 0; i < vector.size(); i++){
        	InstallPiece piece = (InstallPiece) vector.get(i);
        	if((piece instanceof ActionContainer) && piece.checkRulesSelf(null)){
        		Vector vector2 = flattenActions(piece.getVisualChildrenVector());
        		for(int j = 0; j < vector2.size(); j++)
        			vector1.add(vector2.get(j));
        	}else{
        		vector1.add(piece);
        	}
        }
        return vector1;
    }

    /**
     * For a rollback restart, a restart happens unless $USER_REQUESTED_RESTART$ is set to
     * something other than YES. Otherwise a restart happens only when it equals YES, in any case;
     * an unset variable then means no restart.
     */
    private void applyRestartFlag(ProgressEvent progressevent){
        progressevent.setRestart(false);
        String s = com.zerog.ia.installer.util.VariableManager.getInstance().getVariable("$USER_REQUESTED_RESTART$");
        if(installer.isRestartForRollback()){
            if(s == null || "".equals(s) || "YES".equalsIgnoreCase(s))
                progressevent.setRestart(true);
        }else if(s != null && !"".equals(s)){
            if("YES".equalsIgnoreCase(s))
                progressevent.setRestart(true);
        }
    }

    /**
     * The uninstaller's start, run in the folder the install left it in, silent or console (-i),
     * unattended: reads uninstaller.properties and InstallScript.iap_xml there, removes what the
     * install recorded and exits with the uninstall's status (0 success, 1 warnings, 2 non-fatal
     * errors, 3 a fatal error; -1 when it can't start), writing the response file named by -r.
     */
    public static void main(String[] args) {
        // The command line is processed first, and unattended mode is then forced whatever it
        // said.
        InstallerModeController.processCommandLine(args);
        InstallerModeController.setUnattended(true);
        final Uninstaller uninstaller = getInstance();
        // The listener exits through the installer and then System.exit(), so any exitWithCode()
        // or handleException() call ends the process here.
        uninstaller.addListener(new UninstallListener() {
            public void onExit(ProgressEvent event) {
                if (uninstaller.installer != null)
                    uninstaller.installer.exit(event.getExitCode());
                System.exit(event.getExitCode());
            }
        });
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        // Sets the jar folder to the working folder, so getUninstallerJarDirectory() skips the
        // class-resource lookup outside a managed uninstall.
        uninstaller.jarDirectory = dir.getPath();
        Properties properties = null;
        File file = new File(dir, "uninstaller.properties");
        if (file.isFile()) {
            properties = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                // A missing or unreadable file leaves properties null, and configure() reports
                // that through handleException(), which exits.
                properties = null;
            }
        }
        // The script is read first: its install folder gives way to the one configure() sets.
        File script = new File(dir, InstallProgressAction.SCRIPT_NAME);
        Installer installer = script.isFile() ? ZeroGXMLScriptReader.loadInstallerFile(script) : null;
        uninstaller.configure(properties);
        // Only names that exist in the working folder are added, as paths built from that folder.
        for (int i = 0; i < uninstallerFileNames.length; i++) {
            File f = new File(dir, uninstallerFileNames[i]);
            if (f.exists())
                uninstaller.uninstallerAddedPaths.addElement(f.getPath());
        }
        // A missing or unreadable script exits through handleException() and the exit listener
        // before uninstall() can run.
        if (installer == null)
            uninstaller.handleException(new FileNotFoundException("Unable to load " + InstallProgressAction.SCRIPT_NAME + "."));
        uninstaller.uninstall(installer);
        if (InstallerModeController.isConsoleMode())
            ConsoleStreams.consoleStream.println("Uninstall Complete.");
        // The status log's overall result is mapped to a process exit code, which the exit
        // listener passes to System.exit().
        uninstaller.exitWithCode(ConsoleBasedAAMgr.exitCode(IAStatusLog.getInstance().getInstallationStatus()));
    }
}
