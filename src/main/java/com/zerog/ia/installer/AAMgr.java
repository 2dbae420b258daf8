/*
 * AAMgr is the single controller that builds the installer window and walks the pre-install and
 * post-install action lists one piece at a time. initialize must run first: it creates the frame,
 * wires this object as listener on the buttons and window, registers panel views in the card panel
 * and stores the action lists; onStart then calls prepareInstall to put the card panel in the
 * frame and check rules. runPiece shows a panel or runs an action, and button clicks reach onNext
 * or onPrevious through actionPerformed, which move on with goNext or goPrevious. onInstallDone
 * calls proceedToInstall, which sets activePieces to null and shows a progress panel;
 * startPostInstall switches to the post-install list, and exitInstaller tears everything down.
 * Static image and label fields carry the last panel's decoration over to the next panel.
 */
package com.zerog.ia.installer;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.BundlesSignedJars;
import com.zerog.ia.installer.actions.CheckDiskSpace;
import com.zerog.ia.installer.actions.ChooseInstallSetAction;
import com.zerog.ia.installer.actions.CustomActionBase;
import com.zerog.ia.installer.actions.CustomizeBundles;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.MaintModeAction;
import com.zerog.ia.installer.actions.ProgressPanelAction;
import com.zerog.ia.installer.hosts.InstallHost;
import com.zerog.ia.installer.installpanels.CheckDiskSpacePanel;
import com.zerog.ia.installer.installpanels.CustomizeBundlesPanel;
import com.zerog.ia.installer.installpanels.InstallProgressActionPanel;
import com.zerog.ia.installer.installpanels.ProgressActionPanel;
import com.zerog.ia.installer.rules.CustomRule;
import com.zerog.ia.installer.rules.OS400Rule;
import com.zerog.ia.installer.util.BidiMnemonicContext;
import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.ia.installer.util.ExitDialog;
import com.zerog.ia.installer.util.GenericInstallPanel;
import com.zerog.ia.installer.util.Help;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.PleaseWaitPanelUser;
import com.zerog.ia.installer.util.ProgressMonitor;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.iJumpAction;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ObjectKeeper;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JPanel;

import unnamed.Assert;
import unnamed.BooleanVariable;
import unnamed.ButtonProvider;
import unnamed.CardPanel;
import unnamed.ContextRegistry;
import unnamed.CustomCodeGuiService;
import unnamed.CustomCodeInstallerService;
import unnamed.CustomCodeResourceService;
import unnamed.CustomCodeSystemService;
import unnamed.DebugLog;
import unnamed.HelpDialog;
import unnamed.ImageLoader;
import unnamed.ColorScheme;
import unnamed.InstallFrame;
import unnamed.InstallPanelView;
import unnamed.JumpLabel;
import unnamed.KeyDispatcher;
import unnamed.MnemonicButton;
import unnamed.NavigationBar;
import unnamed.PanelMetrics;
import unnamed.PhaseTracker;
import unnamed.PlatformUtil;
import unnamed.ProxyPanelView;
import unnamed.QuitApprover;
import unnamed.QuitController;
import unnamed.InstallerModeController;
import unnamed.DialogFactory;
import unnamed.StandardNavigationBar;
import unnamed.StatusNotifier;
import unnamed.UiFactory;
import unnamed.WaitDialog;

/**
 * Glues the installer together: manages the GUI and runs each install piece in turn.
 */
public final class AAMgr extends AAMgrBase
        implements java.awt.event.ActionListener,
        java.awt.event.WindowListener,
        java.awt.event.MouseListener,
        java.awt.event.KeyListener,
        QuitController,
        BidiMnemonicContext {


    /**
     * Created by initHelpDialog only when the installer uses help, so it stays null otherwise;
     * showPanel, proceedToInstall and windowDeiconified check it before use.
     */
    private HelpDialog
            helpDialog;
    /**
     * decorationImage is the image the frame shows for the panel now on screen;
     * previousDecorationImage is the one shown before it. showPanel compares the two to catch a
     * switch between having an image and having none, and then shows the empty card first. Both
     * are static, so they are shared by every caller of the static getPanelImage.
     */
    private static Image
            decorationImage = null,
            previousDecorationImage = null;
    /**
     * Path of the image used for the last panel, starting as the installer default path plus name.
     * Image option 3 reuses it, runPiece skips reloading when a panel asks for the same path and
     * an image is loaded, and it becomes null after a panel without an image.
     */
    private static String
            defaultPanelImage = Installer.defaultPanelImagePath + Installer.defaultPanelImageName;
    /**
     * Label index chosen for the last panel under decoration type 2; -1 until runPiece sets it.
     * Panels with a label option other than 2 or 3 take this value, and so does the progress panel
     * with label option 3.
     */
    private static int
            defaultLabelIndex = -1;
    /**
     * Owner of the label in defaultLabelIndex, as found by getLabelOwner: an Installer or
     * BuildTimeMergeModule. It is passed with the index to installFrame.selectLabel.
     */
    private static Object
            defaultLabelOwner = null;

    /**
     * Contains all the different GUI we use.
     */
    private CardPanel cardPanel;

    /**
     * Panel shown while an action without its own panel runs.
     */
    private final GenericInstallPanel genericPanel = new GenericInstallPanel();

    /**
     * The progress panel
     */
    private ProgressActionPanel progressPanel;

    /**
     * Proxy for the CustomPanel interface.
     */
    private CustomCodePanelProxy customCodeProxy;

    /**
     * Check if there is enough disk space
     */
    private CheckDiskSpace diskSpaceAction;

    /**
     * The installer frame.
     */
    private InstallFrame installFrame;

    /**
     * The Installer.
     */
    private Installer installer;

    /**
     * Used to make AAMgr a singleton.
     */
    private static final AAMgr instance = new AAMgr();

    static {
        // Static initializers run in text order, so instance has already been constructed when it
        // is handed to the keeper here.
        ObjectKeeper.keep(instance);
    }

    /**
     * Used for the wait panel until the GUI is displayed
     */
    private WaitDialog waitDialog = null;

    /**
     * Whether any install host has content.
     */
    private boolean hasHostContent = true;

    /**
     * Created in initialize only when the graphics environment is not headless, since
     * java.awt.Button cannot be built without a display. A click on it reaches actionPerformed,
     * which simply calls goNext.
     */
    public static java.awt.Button hiddenButton = null;
    /**
     * Button that receives focus after each panel is shown; onNext sets it to Next and onPrevious
     * to Previous, so focus comes back to the button last pressed.
     */
    public MnemonicButton currentButton = null;
    /**
     * The last panel for which showPanel ran; getButtonProvider reads its proxy.
     */
    private InstallPanelView currentPanel;
    /**
     * Focus listener added to Next by setupAccessibleName; kept so the previous one can be removed
     * before a new panel adds its own.
     */
    public FocusAdapter accessibleFocusListener = null;
    /**
     * Replaced for every shown panel; its task adds the focus listener 5000 ms after the panel
     * appears.
     */
    public java.util.Timer accessibleTimer = new java.util.Timer();

    /**
     * Read in initialize from the maintenance-mode configuration; in unattended runs it selects
     * the maintenance title and makes initialize build a MaintModeAction.
     */
    private boolean maintMode = false;
    /**
     * Built only in initialize's unattended branch with maintMode set; initPreInstallActions puts
     * it at index 0 of the pre-install list.
     */
    private MaintModeAction maintModeAction;

    /**
     * Tracks whether the navigation bar is showing, so runPiece calls setNavigationVisible(true)
     * only when a MaintModeAction had hidden it.
     */
    private boolean navigationVisible = false;
    /**
     * Chooses InstallProgressAction over UninstallProgressAction in createProgressAction; set true
     * in attended runs and false in maintenance modes 2 and 4; otherwise it keeps false.
     */
    private boolean installMode = false;

    /**
     * Guards against putting the MaintModeAction into the pre-install list twice when
     * initPreInstallActions runs more than once.
     */
    private boolean maintModeActionAdded = false;
    /**
     * Recomputed on every click in actionPerformed: true only when the clicked button's label
     * equals the install label, ignoring case.
     */
    private boolean nextButtonPressed = false;
    /**
     * While true, actionPerformed ignores every click and handleCancel opens no exit dialog;
     * startPostInstall clears it.
     */
    private boolean resumeInstall = false;
    /**
     * Set by hasCustomizeBundles and cleared nowhere in this class, so once a CustomizeBundles
     * action has been seen the result stays true for the rest of the run.
     */
    private boolean customizeBundlesSeen = false;

    /**
     * Absolute paths of extracted jar files, each listed once; filled by addSignedJar.
     */
    public List signedJarPaths = new Vector();
    /**
     * Set by showProgressPanel right before showPanel, and cleared by showPanel once it has
     * refreshed the button layout.
     */
    private boolean progressPanelPending = false;

    private Container containerPanel = null;

    /**
     * First panel shown in the pre-install list and in the post-install list, remembered by
     * canSwitchPanel so Previous is disabled whenever that panel is on screen again.
     */
    private InstallPanelView preInstallPanel = null;
    private InstallPanelView postInstallPanel = null;

    //Set when the customize option was chosen in ChooseInstallSetAction
    private boolean customizeRequested = false;

    //Set while Cancel is being handled so it is not handled twice at the same time
    public boolean exitInProgress = false;

    /**
     * A vector of objects that will approve of the quit request.
     */
    private Vector quitApprovers = null;

    /**
     * Follows the window's activation and iconify events; handleCancel beeps when the frame is not
     * active, visible and showing.
     */
    private boolean installFrameActive = true;

    /**
     * The post-install actions; the pre-install actions are installPieces, the list running is
     * activePieces (null while the install runs).
     */
    private Vector postActions;


    /**
     * Static flag that stops a second build info dialog from opening while one is up; cleared when
     * that dialog closes.
     */
    private static boolean versionDialogShown = false;

    /**
     * Set by keyPressed and cleared by keyReleased; ctrlPressed also follows the Alt key. With
     * both set, the mouse entering the Cancel button opens the build info dialog.
     */
    private boolean ctrlPressed = false,
            shiftPressed = false;

    /**
     * Running count of label slots built up by updateLabels and collectLabels; it is the starting
     * offset for a merge module's labels.
     */
    private int labelCount = 0;

    /**
     * Private so the static instance is the only object of this class.
     */
    private AAMgr() {
    }

    /**
     * Returns the instance of the AAMgr class used for the installer.
     *
     * @return Returns the instance of AAMgr.
     */
    public static AAMgr getInstance() {
        return instance;
    }

    /**
     * Advances the script progress monitor by 20 steps per call; initialize calls it seven times,
     * 140 steps in total.
     */
    private void tickProgressMonitor() {
        //Update the progress monitor
        for (int i = 0; i < 20; i++) {
            ProgressMonitor.updateScriptIncrement();
        }
    }

    /**
     * Initializes the AAMgr object with the passed in Installer.    Basically, this sets up GUI, but the components
     * are not shown yet, and no panels are run.
     *
     * @param newInstaller The installer to use for this session.
     */
    public void initialize(Installer newInstaller) {
        installer = newInstaller;
        // Read before anything else because both the unattended branch below and getFrameTitle
        // depend on it.
        maintMode = installer.getMaintModeConfigs().isMaintModeSupportEnabled();
        // Attended runs build the disk space check now; unattended runs build it later in
        // initPreInstallActions for maintenance modes 1 and 3 only.
        if (!InstallerModeController.getUnattended()) {
            diskSpaceAction = new CheckDiskSpace(installer.getSetToInstall(),installer.vmSize());
        } else {
            if (InstallerModeController.getUnattended() && maintMode) {
                maintModeAction = new MaintModeAction(installer);
                maintModeAction.setInstaller(installer);
                // Label option 2 means the action uses its own index, so getLabelIndex2 returns 0
                // for this action.
                maintModeAction.setLabelIndex(0);
                maintModeAction.setLabelOption(2);
            }
        }
        // The variable manager needs the installer before any substitution below, including
        // getFrameTitle's.
        VariableManager.getInstance().setInstaller(installer);

        ReplayVariableManager rvm = ReplayVariableManager.getInstance();
        rvm.reset();
        //if recording is not already on, follow the installer's response file setting
        if (!rvm.getEnabled())
        {
            // Recording left on by an earlier step stays on; otherwise the installer's response
            // file setting decides.
            rvm.setEnabled(installer.getResponseFileEnabled());
        }
        tickProgressMonitor();
        //Make the frame, set the text.
        installFrame = UiFactory.createInstallFrame(getFrameTitle(), installer.getInstallFrameConfigurator());
        installFrame.setController(this);
        installFrame.setIconImage(ImageLoader.loadIcon(
                "com/zerog/ia/installer/images/installIcon.gif", (Frame) installFrame));
        // Needs installFrame, which was created just above, to add its labels to.
        updateLabels();
        installFrame.setBackground(ColorScheme.getFrameBackground());
        installFrame.getNavigation().setHelpEnabled(installer.getUseInstallerHelp());

        // Sets the panel title with the same substitution getFrameTitle uses for the frame title.
        if (InstallerModeController.getUnattended()) {
            if (!maintMode) {
                installFrame.setPanelTitle(VariableManager.getInstance().substitute("$UNINSTALLER_TITLE$"));
            } else {
                installFrame.setPanelTitle(VariableManager.getInstance().substitute("$MAINTMODE_TITLE$"));
            }
        }
        // Next starts as the button that receives focus after a panel is shown.
        currentButton = installFrame.getNavigation().getNextButton();
        tickProgressMonitor();
        // java.awt.Button throws HeadlessException without a display, so the hidden button is
        // created only when one exists.
        if (!GraphicsEnvironment.isHeadless()) {
            hiddenButton = new java.awt.Button();
        }
        // Runs after the frame and hiddenButton exist, since it registers this object on both.
        addListeners();
        tickProgressMonitor();
        //Initialize the visual components;
        cardPanel = new CardPanel();
        // Registered under the fixed name "GenericInstallPanel", the card name showPanel shows for
        // any action that runs without its own panel.
        cardPanel.add("GenericInstallPanel", (Component) genericPanel.getPanel());
        Container tempPanel;
        // UI mode 2 gets a Swing JPanel as the empty card and any other mode an AWT Panel.
        if (InstallerModeController.getUiMode() == 2) {
            tempPanel = new JPanel();
        } else {
            tempPanel = new Panel();
        }
        // showPanel shows this empty card when a decoration image appears or disappears between
        // panels.
        cardPanel.add("EmptyInstallPanel", tempPanel);
        tickProgressMonitor();
        // Scans the list as the installer holds it, before initPreInstallActions adds the disk
        // space and maintenance actions.
        enableCredentialRule(installer.getPreInstallActions());
        initPreInstallActions(installer.getPreInstallActions());
        tickProgressMonitor();
        // The result decides in proceedToInstall whether a progress panel runs and in showPanel
        // whether Next shows the install label.
        checkInstallHosts(installer.getInstallHosts());
        tickProgressMonitor();
        initPostInstallActions(installer.getPostInstallActions());
        tickProgressMonitor();
        //Initialize the help dialog
        if (getInstaller().getUseInstallerHelp()) {
            initHelpDialog();
        }

        ContextRegistry.register(this);
    }

    /**
     * Loads the credential panel class by name, so a build without that class only skips this step
     * through the two catch blocks. The first top-level pre-install action that is an instance of
     * it turns the OS400Rule flag on; actions inside groups are not checked.
     */
    private void enableCredentialRule(Vector preInstallActions) {
        //enable the OS400Rule if the I5LoginCredentialInstallPanel exists
        try {
            Class i5LoginPanelClass = Class.forName("com.zerog.ia.installer.installpanels.I5LoginCredentialInstallPanel");
            for (Enumeration actionElements = preInstallActions.elements(); actionElements.hasMoreElements();) {
                Object currentElement = actionElements.nextElement();
                if (i5LoginPanelClass.isAssignableFrom(currentElement.getClass())) {
                    OS400Rule.setCredentialPanelPresent(true);
                    break;
                }
            }
        } catch (ClassNotFoundException cnfe) {
            //ignore, the i5 panel class is not available
        } catch (NoClassDefFoundError ncde) {
            //ignore, the i5 panel class is not available
        }
    }


    /**
     * Preps the pre install actions before we begin running them.
     *
     * @param preInstallActions All of the pre install actions.
     */
    public void initPreInstallActions(Vector preInstallActions) {
        // A null list is replaced by a new Vector that is stored back into the installer at the
        // end of this branch; an attended run then holds only the disk space check.
        if (preInstallActions == null) {
            preInstallActions = new Vector();
            if (!InstallerModeController.getUnattended()) {
                diskSpaceAction = new CheckDiskSpace(installer.getSetToInstall(),installer.vmSize());
                // The disk space check is appended, so it runs after every action the installer
                // already listed.
                preInstallActions.add(diskSpaceAction);
                installMode = true;
            } else {
                if (InstallerModeController.getUnattended() && maintMode) {
                    if (!maintModeActionAdded) {
                        // Index 0 puts the maintenance action ahead of every other pre-install
                        // action.
                        preInstallActions.add(0, maintModeAction);
                        maintModeActionAdded = true;
                    }
                    // Modes 1 and 3 add a disk space check. With an empty start it goes to index
                    // 0, giving [CheckDiskSpace, MaintModeAction]; in the non-null branch below it
                    // is appended, so [A, B] becomes [MaintModeAction, A, B, CheckDiskSpace].
                    if (InstallerModeController.getMaintenanceMode() == 1
                            || InstallerModeController.getMaintenanceMode() == 3) {
                        diskSpaceAction = new CheckDiskSpace(installer.getSetToInstall(),installer.vmSize());
                        preInstallActions.add(0, diskSpaceAction);
                    } else if (InstallerModeController.getMaintenanceMode() == 2
                            || InstallerModeController.getMaintenanceMode() == 4) {
                        // Modes 2 and 4 get no disk space check, and installMode false makes the
                        // uninstall progress action run later.
                        installMode = false;
                    }
                }
            }
            installer.setPreInstallActions(preInstallActions);
        } else {
            // The list passed in is changed in place, so the installer's own vector gains the
            // added actions.
            if (!InstallerModeController.getUnattended()) {
                diskSpaceAction = new CheckDiskSpace(installer.getSetToInstall(),installer.vmSize());
                diskSpaceAction.isEnoughDiskSpace();
                preInstallActions.add(diskSpaceAction);
                installMode = true;
            } else {

                if (InstallerModeController.getUnattended() && maintMode) {
                    if (!maintModeActionAdded) {
                        preInstallActions.add(0, maintModeAction);
                        maintModeActionAdded = true;
                    }
                    if (InstallerModeController.getMaintenanceMode() == 1
                            || InstallerModeController.getMaintenanceMode() == 3) {
                        diskSpaceAction = new CheckDiskSpace(installer.getSetToInstall(), installer.vmSize());
                        diskSpaceAction.isEnoughDiskSpace();
                        preInstallActions.add(diskSpaceAction);
                    } else if (InstallerModeController.getMaintenanceMode() == 2
                            || InstallerModeController.getMaintenanceMode() == 4) {
                        installMode = false;
                    }
                }
            }
        }

        if (preInstallActions != null) {
            // assignActionList ignores an empty list, leaving installPieces as it was, while
            // panels are registered either way.
            assignActionList(preInstallActions, 1);
            registerPanels(preInstallActions);
        }
    }


    /**
     * Walks the pieces depth first through each group's visual children and adds the panel view of
     * every InstallPanelAction subclass to the card panel under the view's name. Plain
     * InstallPanelAction objects are left out here; showPanel adds their views when they are
     * shown.
     */
    private void registerPanels(Vector pieces) {
        if (pieces == null) {
            return;
        }
        for (int i = 0; i < pieces.size(); i++) {
            InstallPiece p = (InstallPiece) pieces.elementAt(i);
            if (p instanceof ActionGroup) {
                Vector v = ((ActionGroup) p).getVisualChildrenVector();
                registerPanels(v);
            } else {
                if (p instanceof InstallPanelAction && p.getClass() != InstallPanelAction.class) {
                    InstallPanelView panel = ((InstallPanelAction) p).getPanelView();
                    if (panel != null) {
                        cardPanel.add(panel.getName(), (Component) panel);
                    }
                }
            }
        }
    }

    /**
     * Checks the vector of InstallHosts to see if there is any content and sets the hasHostContent var accordingly.
     *
     * @param installHostsVector The Vector of hosts to check.
     */
    public void checkInstallHosts(Vector installHostsVector) {
        // Starts from false and stops at the first host reporting content, so an empty vector
        // leaves hasHostContent false.
        hasHostContent = false;
        for (InstallHost host : (Vector<InstallHost>) installHostsVector) {
            if (host.hasContent()) {
                hasHostContent = true;
                break;
            }
        }
    }


    /**
     * Preps the post install actions before we begin running them.
     *
     * @param postInstallActions All of the post install actions.
     */
    public void initPostInstallActions(Vector postInstallActions) {
        // A null list is skipped; otherwise it becomes postActions (if not empty) and its panels
        // join the card panel.
        if (postInstallActions != null) {
            assignActionList(postInstallActions, 2);
            registerPanels(postInstallActions);
        }
    }

    /**
     * Registers this manager as listener on the frame and its buttons.
     */
    private void addListeners() {
        // This one object handles clicks from all four navigation buttons and the hidden button;
        // actionPerformed tells them apart by source.
        installFrame.getNavigation().getCancelButton().addActionListener(this);
        installFrame.getNavigation().getPreviousButton().addActionListener(this);
        installFrame.getNavigation().getNextButton().addActionListener(this);
        installFrame.getNavigation().getHelpButton().addActionListener(this);
        hiddenButton.addActionListener(this);
        // Window events reach this manager on every platform except the legacy one running Java
        // 1.3.0.
        if (!PlatformUtil.isLegacyPlatform || !"1.3.0".equals(PlatformUtil.javaVersion)) {
            installFrame.addWindowListener(this);
        }
        ((Component) installFrame.getNavigation().getCancelButton()).addKeyListener(this);
        ((Component) installFrame.getNavigation().getPreviousButton()).addKeyListener(this);
        ((Component) installFrame.getNavigation().getNextButton()).addKeyListener(this);

        ((Component) installFrame.getNavigation().getCancelButton()).addMouseListener(this);
    }

    /**
     * Assigns the correct list as whichever type of list its passed in as.
     *
     * @param actionsList The list of actions for the list.
     * @param whichList   1 for the pre install list, any other value for the post install list.
     */
    private void assignActionList(Vector actionsList, int whichList) {
        // An empty or null list leaves the earlier installPieces or postActions as they were.
        if (actionsList == null || actionsList.size() == 0) {
            return;
        }
        // Any value other than 1, not just 2, selects the post-install list.
        switch (whichList) {
            case 1:
                installPieces = actionsList;
                break;
            default:
                postActions = actionsList;
                break;
        }
    }


    /**
     * Gets the installer.
     *
     * @return The installer.
     */
    public Installer getInstaller() {
        return installer;
    }

    /**
     * Inserts a piece right after another piece.
     *
     * @param currentPiece The piece after which to insert.
     * @param pieceToAdd   The piece you want inserted.
     */
    public void insertPieceAfter(InstallPiece currentPiece, InstallPiece pieceToAdd) {
        // currentPiece is looked for first in the pre-install list, then in the post-install list;
        // pieceToAdd goes into whichever vector directly holds currentPiece, the top-level list
        // when it has no visual parent or the parent's children otherwise. For [A, B, C],
        // inserting X after B puts it at indexOf(B) + 1 = 2, giving [A, B, X, C]. When neither
        // list holds currentPiece nothing is inserted, but a panel view is still registered.
        InstallPiece parent;
        Vector actionTypeVector;
        boolean adjustCurrentTrade;
        if (containsPiece(this.installPieces, currentPiece)) {
            // If the list being changed is the active one, activePieces is pointed at it again
            // after the insert.
            adjustCurrentTrade = this.installPieces.equals(this.activePieces);
            parent = currentPiece.getVisualParent();
            actionTypeVector = null;
            if (parent == null) {
                actionTypeVector = this.installPieces;
            } else {
                actionTypeVector = parent.getVisualChildrenVector();
            }
            actionTypeVector.ensureCapacity(actionTypeVector.size() + 1);
            actionTypeVector.insertElementAt(pieceToAdd, actionTypeVector.indexOf(currentPiece) + 1);
            pieceToAdd.visualParent = parent;
            if (adjustCurrentTrade) {
                this.activePieces = this.installPieces;
            }
            // In maintenance mode the installer's stored pre-install list is left as it was.
            if (!maintMode) {
                installer.setPreInstallActions(this.installPieces);
            }
        } else if (containsPiece(this.postActions, currentPiece)) {
            adjustCurrentTrade = this.activePieces.equals(this.postActions);
            parent = currentPiece.getVisualParent();
            actionTypeVector = null;
            if (parent == null) {
                actionTypeVector = this.postActions;
            } else {
                actionTypeVector = parent.getVisualChildrenVector();
            }
            actionTypeVector.ensureCapacity(actionTypeVector.size() + 1);
            actionTypeVector.insertElementAt(pieceToAdd, actionTypeVector.indexOf(currentPiece) + 1);
            pieceToAdd.visualParent = parent;
            if (adjustCurrentTrade) {
                this.activePieces = this.postActions;
            }
            installer.setPostInstallActions(this.postActions);
        }
        // The new panel's view joins the card panel so showPanel can later switch to its card by
        // name.
        if (pieceToAdd instanceof InstallPanelAction) {
            InstallPanelView gui = ((InstallPanelAction) pieceToAdd).getPanelView();
            cardPanel.add(gui.getName(), (Component) gui);
        }
    }

    /**
     * Set the current wait dialog we are showing.
     *
     * @param newWaitDialog The new wait dialog.
     */
    public void setWaitDialog(WaitDialog newWaitDialog) {
        // waitDialogChanged shows the new dialog only while the frame is not yet visible.
        waitDialog = newWaitDialog;
        waitDialogChanged();
    }


    /**
     * Sets up the install actions to be run
     */
    public void prepareInstall() {
        // Checking the rules can change the install set, so the disk space check receives the set
        // only after both rule checks.
        installFrame.setContentPanel(cardPanel);
        installer.checkInstallerRules();
        installer.checkRulesAndSetDefaultInstallSet();
        if (diskSpaceAction != null) {
            diskSpaceAction.setInstallSet(installer.getSetToInstall());
            diskSpaceAction.setInstaller(installer);
        }
    }

    /**
     * Starts running the post install actions.
     */
    public void startPostInstall() {
        // Clearing the resume flag makes actionPerformed accept clicks again.
        getInstance().setResumeInstall(false);
        // Set back to false here after proceedToInstall set it to true for the install phase.
        LifeCycleManager.sharedFlag = false;
        StatusNotifier.instance.setStatus(6);
        installFrame.setCompactLayout(true);
        installer.maybeInformUninstallerOfNeedToRestart();

        // With progressPanel null again, windowClosing and requestQuit route a cancel to
        // handleCancel instead of to the progress panel.
        activePieces = postActions;
        progressPanel = null;
        Vector installFinishActions = null;

        //if we are in rollback mode then we need to ensure the final step is the InstallFinishAction
        if (InstallerModeController.getRollingBack()) {
            //remove all pieces leaving only the InstallFinishAction
            Vector flattenedPieces = flattenPieces(postActions);
            if (flattenedPieces != null) {
                for (int i = 0; i < flattenedPieces.size(); i++) {
                    if (flattenedPieces.elementAt(i) instanceof InstallFinishAction) {
                        installFinishActions = new Vector();
                        installFinishActions.add(flattenedPieces.elementAt(i));
                        break;
                    }
                }
            }
        }

        if (installFinishActions != null) {
            activePieces = installFinishActions;
            // postActions is replaced too, so goNext's identity test activePieces == postActions
            // still holds.
            postActions = installFinishActions;
        }

        IAStatusLog.getInstance().setPostInstallWasStarted(true);
        StatusNotifier.instance.setStatus(2);
        // A null or empty post-install list ends the installer at once.
        if (activePieces == null || activePieces.size() == 0) {
            exitInstaller();
        } else {
            InstallPiece nextPiece = (InstallPiece) activePieces.elementAt(0);
            runPiece(nextPiece);
        }
    }

    /**
     * Depth first, each ActionGroup is replaced by its leaf pieces in order and the group object
     * itself is left out. A null list or a group with null children adds nothing, so [G(X, G2(Y)),
     * Z] gives [X, Y, Z].
     */
    private Vector flattenPieces(Vector pieces) {
        Vector flattenedPieces = new Vector();
        if (pieces == null) {
            return flattenedPieces;
        }
        for (int i = 0; i < pieces.size(); i++) {
            InstallPiece p = (InstallPiece) pieces.get(i);
            if (p instanceof ActionGroup) {
                Vector children = flattenPieces(p.getVisualChildrenVector());
                for (int childCount = 0; childCount < children.size(); childCount++) {
                    flattenedPieces.add(children.get(childCount));
                }
            } else {
                flattenedPieces.add(p);
            }
        }
        return flattenedPieces;
    }

    /**
     * Lets the customize panel, if one exists, reload its bundles just before the install starts.
     */
    private void updateBundlePanel() {
        CustomizeBundlesPanel cbp = getCustomizeBundlesPanel();
        if (cbp != null) {
            cbp.refreshBundles();
        }
    }

    /**
     * Looks in the running pre-install list first, then in the installer's own list; only
     * top-level pieces are searched.
     */
    public CustomizeBundlesPanel getCustomizeBundlesPanel() {
        CustomizeBundlesPanel cbp = findCustomizeBundlesPanel(this.installPieces);
        if (cbp == null) {
            cbp = findCustomizeBundlesPanel(installer.getPreInstallActions());
        }
        return cbp;
    }

    /**
     * Returns the first active CustomizeBundles whose panel is a proxy view; the asserts require
     * that view and its proxy to be the expected types. Inactive ones are passed over, and null
     * comes back when none match.
     */
    private CustomizeBundlesPanel findCustomizeBundlesPanel(Vector pieces) {
        if (pieces == null) {
            return null;
        }
        for (Enumeration propertyData = pieces.elements(); propertyData.hasMoreElements();) {
            Object piece = propertyData.nextElement();
            if (piece instanceof CustomizeBundles) {
                CustomizeBundles cb = (CustomizeBundles) piece;
                if( cb.isActive()){
                InstallPanelView panel = cb.getPanelView();
                Assert.isTrue(panel instanceof ProxyPanelView);
                ZGInstallPanelProxy proxy = ((ProxyPanelView) panel).getProxy();
                Assert.isTrue(proxy instanceof CustomizeBundlesPanel);
                return (CustomizeBundlesPanel) proxy;
                }
            }
        }
        return null;
    }


    /**
     * Disables the navigation and starts the installation, or the post install actions if there is nothing
     * to install.
     */
    public void proceedToInstall() {
        // Next, Previous and Help are disabled so the user cannot move while the install runs.
        disposeWaitDialog();
        NavigationBar ui = installFrame.getNavigation();
        ui.getNextButton().setEnabled(false);
        ui.getPreviousButton().setEnabled(false);
        ui.getHelpButton().setEnabled(false);
        StatusNotifier.instance.setStatus(4);
        LifeCycleManager.sharedFlag = true;
        updateBundlePanel();
        // beforeInstall sets activePieces to null, which makes goNext return at once and
        // handleCancel do nothing until startPostInstall.
        beforeInstall();
        // An unattended run with SKIP_UNINSTALL true goes straight to the post-install actions.
        if (InstallerModeController.getUnattended() && shouldSkipUninstall()) {
            startPostInstall();
        } else {
            // Reached only when the skip test above failed, so in an unattended run the middle
            // test always holds. An attended run with no host content and a bundled JRE option
            // other than 1 skips the progress panel and goes straight to post-install.
            if (hasHostContent || (InstallerModeController.getUnattended() && !shouldSkipUninstall()) || getInstaller().getBundledJREInstall() == 1) {
                if (helpDialog != null) {
                    // A help dialog left open would sit over the progress panel, so it is hidden
                    // first.
                    helpDialog.setVisible(false);
                }
                ui.enterProgressMode();
                StatusNotifier.instance.setStatus(3);
                ProgressPanelAction progressAction = createProgressAction();
                // A null progress action leaves the frame as it is.
                if (progressAction != null) {
                    showProgressPanel(progressAction);
                }
            } else {
                startPostInstall();
            }
        }
    }

    /**
     * Creates the installation or uninstall progress action
     *
     * @return the progress action
     */
    private ProgressPanelAction createProgressAction() {
        // installMode picks the action class by name: true gives InstallProgressAction, false
        // gives UninstallProgressAction.
        String progressActionName;
        if (!installMode) {
            progressActionName = "UninstallProgressAction";
        } else {
            progressActionName = "InstallProgressAction";
        }
        return (ProgressPanelAction) Action.createInstance(progressActionName);
    }

    /**
     * Utility method for showing the progress panel
     *
     * @param progressPanelAction the action whose panel shows the progress
     */
    private void showProgressPanel(ProgressPanelAction progressPanelAction) {
        progressPanelAction.setInstaller(installer);
        //add progress panel as panel in InstallFrame
        ProxyPanelView pProxy = (ProxyPanelView) progressPanelAction.getPanelView();
        // The proxy is kept in progressPanel so windowClosing and requestQuit can ask it to
        // cancel.
        progressPanel = (ProgressActionPanel) pProxy.getProxy();
        String progressPanelImgSrc = null;
        // Image selection only happens in attended runs; unattended runs keep whatever image was
        // last set.
        if (!InstallerModeController.getUnattended()) {
            // Decoration type 1 only, and not for GUI mode code 1 with image option 0.
            if ((installer.getInstallFrameConfigurator().getDecorationType() == 1) &&
                    (InstallerModeController.getGuiModeCode() != 1 || installer.getInstallProgressImageOption() != 0)) {

                // Option 1 uses the installer's panel image, option 2 the progress image, option 3
                // the image last shown; any other option leaves no image.
                switch (installer.getInstallProgressImageOption()) {
                    case 1:
                        progressPanelImgSrc = PlatformUtil.joinPath(installer.getPanelImagePath(), installer.getPanelImageName());
                        break;
                    case 2:
                        progressPanelImgSrc = PlatformUtil.joinPath(installer.getInstallProgressImagePath(), installer.getInstallProgressImageName());
                        break;
                    case 3:
                        progressPanelImgSrc = defaultPanelImage;
                        break;
                    default:
                        break;
                }
            }

            if (progressPanelImgSrc != null) {
                // For option 3 the path equals defaultPanelImage, so the previous panel's image
                // stays loaded instead of being read again.
                if (!progressPanelImgSrc.equals(defaultPanelImage)) {
                    decorationImage = ImageLoader.loadImage(progressPanelImgSrc, installFrame.getImageContext(), PanelMetrics.IMAGE_WIDTH, PanelMetrics.IMAGE_HEIGHT);
                }
            } else {
                progressPanelImgSrc = null;
                decorationImage = null;
            }
            // The progress panel's choice becomes the default that later option 3 panels reuse.
            defaultPanelImage = progressPanelImgSrc;
        }
        int labelIndex = -1;
        // Under decoration type 2, label option 2 uses the progress label index, while option 3
        // and every other value reuse the last panel's label index.
        if (installer.getInstallFrameConfigurator().getDecorationType() == 2) {
            switch (installer.getInstallProgressLabelOption()) {
                case 2:
                    labelIndex = installer.getInstallProgressLabelIndex();
                    break;
                case 3:
                default:
                    labelIndex = defaultLabelIndex;
            }

        }
        // The installer itself is passed as label owner here, not defaultLabelOwner.
        installFrame.selectLabel(installer, labelIndex);
        cardPanel.add(pProxy.getName(), (Component) pProxy);
        // The pending flag makes showPanel refresh the button layout for the progress panel.
        progressPanelPending = true;
        showPanel(pProxy);
    }

    /**
     * Exits the installer.
     */
    public void exitInstaller() {
        // The frame is hidden and disposed first, then every action list and installer collection
        // is emptied and dropped before System.gc, so their objects are no longer held.
        StatusNotifier.instance.setStatus(5);
        installFrame.setVisible(false);
        installFrame.dispose();
        if (postActions != null) {
            postActions.removeAllElements();
            postActions = null;
        }
        if (installer.getPostInstallActions() != null) {
            installer.getPostInstallActions().removeAllElements();
            // The installer's post-install list is emptied in place and then replaced by a new
            // empty vector.
            installer.setPostInstallActions(new Vector());
        }
        if (installer.installSets != null) {
            installer.installSets.removeAllElements();
            installer.installSets = null;
        }
        if (installer.installBundles != null) {
            installer.installBundles.removeAllElements();
            installer.installBundles = null;
        }
        if (installer.billboards != null) {
            installer.billboards.removeAllElements();
            installer.billboards = null;
        }
        // Hosts are emptied but the installer keeps its vector.
        if (installer.getInstallHosts() != null) {
            installer.getInstallHosts().removeAllElements();
        }
        System.gc();
        // During rollback the process ends through the uninstaller with code 7000 after switching
        // to unattended mode; otherwise the installer exits with 0.
        if (InstallerModeController.getRollingBack()) {
            InstallerModeController.setUnattended(true);
            Uninstaller.getInstance().exitWithCode(7000);
        } else {
            installer.exit(0);
        }
    }

    /**
     * Shows the panel on the screen.
     *
     * @param panel The panel to show.
     */
    private void showPanel(InstallPanelView panel) {
        // Any RuntimeException while setting up or showing the panel is printed and the installer
        // moves on with goNext, so one failing panel does not stop the run.
        try {
            // setupUI returning false means the panel should not appear, and the else branch at
            // the end moves on with goNext.
            if (panel != null && panel.setupUI(getCustomCodePanelProxy())) {

                currentPanel = panel;
                Color backgroundColor;
                backgroundColor = installer.getInstallFrameConfigurator().getPanelBackground();

                if (InstallerModeController.getUnattended()) {
                    try {
                        // The variable is parsed as a decimal RGB integer, so "16777215" gives
                        // 0xFFFFFF, white; a non-numeric value keeps the configured colour.
                        backgroundColor = new Color(Integer.parseInt(VariableManager.getInstance().substitute("$INSTALLPANEL_COLOR$")));
                    } catch (NumberFormatException nfe) {
                        //just keep default install panel color
                    }
                }
                panel.setBackground(backgroundColor);

                // Views of plain InstallPanelAction objects are added here because registerPanels
                // leaves them out; proxy views of panel actions are added again too.
                if (currentPiece != null && currentPiece.getClass() == InstallPanelAction.class) {
                    cardPanel.add(panel.getName(), (Component) panel);
                } else if (panel != null && panel instanceof ProxyPanelView && currentPiece instanceof InstallPanelAction) {
                    cardPanel.add(panel.getName(), (Component) panel);
                }


                // For the generic panel the buttons stay as runPiece left them, disabled; any real
                // panel re-enables and shows all three buttons and resets the wait cursor set by
                // showActionPanel.
                if (!(panel instanceof ProxyPanelView) || !(((ProxyPanelView) panel).getProxy() instanceof GenericInstallPanel)) {
                    setButtonsEnabled(true);
                    setButtonsVisible(true);
                    installFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                }

                //Cancel stays disabled on the progress panel unless the installer allows cancelling there.
                if (panel instanceof ProxyPanelView && ((ProxyPanelView) panel).getProxy() instanceof InstallProgressActionPanel && !installer.isCancelButtonEnabledDuringInstall()) {
                    getInstance().setExitButtonEnabled(false);
                }

                installFrame.setPanelTitle(panel.getTitle());

                // In the pre-install list, once no further visible panel follows (canShowPanel) or
                // the panel is the disk space panel, Next gets the label for what comes after it.
                if (activePieces == installPieces && (canShowPanel(panel, activePieces) || panel instanceof CheckDiskSpacePanel)) {
                    if (InstallerModeController.getUnattended()) {
                        // Modes 1 and 3 show the install label and modes 2 and 4 the proceed
                        // label; in modes 1 and 2 Next is enabled only if a CustomizeBundles
                        // action has been seen.
                        if (InstallerModeController.getMaintenanceMode() == 1 || InstallerModeController.getMaintenanceMode() == 3) {
                            MnemonicString installButtonString = new MnemonicString(NavigationBar.INSTALL_LABEL);
                            installFrame.getNavigation().getNextButton().setLabel(installButtonString.toString());
                            installFrame.getNavigation().getNextButton().setMnemonic(installButtonString.getMnemonicChar());
                            if (InstallerModeController.getMaintenanceMode() == 1) {
                                boolean hasCustomizeBundles = hasCustomizeBundles(activePieces);
                                installFrame.getNavigation().getNextButton().setEnabled(hasCustomizeBundles);
                            }
                        } else if (InstallerModeController.getMaintenanceMode() == 4 || InstallerModeController.getMaintenanceMode() == 2) {

                            MnemonicString proceedButtonString = new MnemonicString(NavigationBar.PROCEED_LABEL);
                            installFrame.getNavigation().getNextButton().setLabel(proceedButtonString.toString());
                            installFrame.getNavigation().getNextButton().setMnemonic(proceedButtonString.getMnemonicChar());
                            if (InstallerModeController.getMaintenanceMode() == 2) {
                                boolean hasCustomizeBundles = hasCustomizeBundles(activePieces);
                                installFrame.getNavigation().getNextButton().setEnabled(hasCustomizeBundles);

                            }

                        }
                    } else {
                        // With host content Next reads install; without it, Next reads next when
                        // post-install actions exist, or done with Cancel disabled when nothing
                        // follows.
                        if (hasHostContent) {
                            MnemonicString installButtonString = new MnemonicString(NavigationBar.INSTALL_LABEL);
                            installFrame.getNavigation().getNextButton().setLabel(installButtonString.toString());
                            installFrame.getNavigation().getNextButton().setMnemonic(installButtonString.getMnemonicChar());
                            if (InstallerModeController.getMaintenanceMode() == 1) {
                                boolean hasCustomizeBundles = hasCustomizeBundles(activePieces);
                                installFrame.getNavigation().getNextButton().setEnabled(hasCustomizeBundles);


                            }
                        } else {
                            if (postActions != null && postActions.size() != 0) {
                                MnemonicString nextButtonString = new MnemonicString(NavigationBar.NEXT_LABEL);
                                installFrame.getNavigation().getNextButton().setLabel(nextButtonString.toString());
                                installFrame.getNavigation().getNextButton().setMnemonic(nextButtonString.getMnemonicChar());
                            } else {
                                hideWaitPanel();
                                installFrame.getNavigation().getCancelButton().setEnabled(false);
                                MnemonicString doneButtonString = new MnemonicString(NavigationBar.DONE_LABEL);
                                installFrame.getNavigation().getNextButton().setLabel(doneButtonString.toString());
                                installFrame.getNavigation().getNextButton().setMnemonic(doneButtonString.getMnemonicChar());
                                installFrame.getNavigation().getNextButton().requestFocus();
                            }
                        }
                    }

                } else if (activePieces == postActions && canShowPanel(panel, activePieces)) {
                    hideWaitPanel();
                    installFrame.getNavigation().getCancelButton().setEnabled(false);
                    MnemonicString doneButtonString = new MnemonicString(NavigationBar.DONE_LABEL);
                    installFrame.getNavigation().getNextButton().setLabel(doneButtonString.toString());

                    // UI mode 2 alone gets the mnemonic, here and in the next-label branch below.
                    if (InstallerModeController.getUiMode() == 2) {
                        installFrame.getNavigation().getNextButton().setMnemonic(doneButtonString.getMnemonicChar());
                    }

                    installFrame.getNavigation().getNextButton().requestFocus();

                } else if (activePieces != null) {
                    MnemonicString nextButtonString = new MnemonicString(NavigationBar.NEXT_LABEL);
                    installFrame.getNavigation().getNextButton().setLabel(nextButtonString.toString());
                    if (InstallerModeController.getUiMode() == 2) {
                        installFrame.getNavigation().getNextButton().setMnemonic(nextButtonString.getMnemonicChar());
                    }
                }


                // canSwitchPanel is true for the first panel of the running list, so Previous is
                // disabled there; it also records that panel on its first call.
                if ((activePieces == installPieces && canSwitchPanel(panel, activePieces))
                        || (activePieces == postActions && canSwitchPanel(panel, activePieces))) {
                    installFrame.getNavigation().getPreviousButton().setEnabled(false);
                } else if (activePieces != null && (!(panel instanceof ProxyPanelView) || !(((ProxyPanelView) panel).getProxy() instanceof GenericInstallPanel))) {
                    installFrame.getNavigation().getPreviousButton().setEnabled(true);
                }


                // A null activePieces means the install phase, which is when the progress panel is
                // shown.
                if (activePieces == null) {
                    installFrame.getNavigation().updateButtonLayout();
                    if ((InstallerModeController.getUiMode() == 1) && (((decorationImage == null))) && (installer.getInstallFrameConfigurator().getDecorationType() == 1)) {
                        cardPanel.showCard("EmptyInstallPanel");
                        installFrame.setCompactLayout(false);
                    }
                } else if ((InstallerModeController.getUiMode() == 1) && installer.getInstallFrameConfigurator().getDecorationType() == 1 && ((decorationImage == null && previousDecorationImage != null) || (decorationImage != null && previousDecorationImage == null))) {
                    cardPanel.showCard("EmptyInstallPanel");
                }

                // && binds tighter than ||, so in UI mode 1 the layout is refreshed for every
                // panel; otherwise only a pending progress panel in an attended run in UI mode 2
                // triggers it.
                if (progressPanelPending && (!InstallerModeController.getUnattended() && InstallerModeController.getUiMode() == 2) || InstallerModeController.getUiMode() == 1) {
                    installFrame.getNavigation().updateButtonLayout();
                    progressPanelPending = false;
                }

                // Updated only after the comparisons above, so they compared against the panel
                // shown before.
                previousDecorationImage = decorationImage;
                installFrame.setDecorationImage(decorationImage);
                // The generic panel always lives under the "GenericInstallPanel" card; other
                // panels are shown by their own name.
                if (panel instanceof ProxyPanelView && ((ProxyPanelView) panel).getProxy() instanceof GenericInstallPanel) {
                    panel.invalidate();
                    cardPanel.showCard("GenericInstallPanel");
                } else {
                    cardPanel.showCard(panel.getName());
                    // In UI mode 1 a view that is not a proxy is laid out again right after its
                    // card is shown.
                    if (InstallerModeController.getUiMode() == 1 && !(panel instanceof ProxyPanelView)) {
                        panel.invalidate();
                        panel.validate();
                        panel.doLayout();
                    }
                }
                // The first panel to show makes the frame visible, starts key dispatching to this
                // object and removes the wait dialog.
                if (!installFrame.isVisible()) {
                    installFrame.showFrame();
                    setKeyListening(true);
                    Thread.yield();
                    disposeWaitDialog();
                }

                Thread.yield();
                currentButton.requestFocus();

                //Accessibility: the next button announces the panel
                setupAccessibleName(panel);

                // signal that panel is about to be displayed
                panel.panelIsDisplayed();

                // Contextual help updates the help dialog for each panel; a panel without help to
                // show disables the Help button and hides the dialog.
                if (getInstaller().getUseInstallerHelp() && installer.getContextualHelp() && currentPiece instanceof InstallPanelAction) {
                    Help infoData = ((InstallPanelAction) currentPiece).getHelp();
                    if (infoData != null) {
                        helpDialog.setHelpText(VariableManager.getInstance().substitute(infoData.getShowHelp() ? infoData.getHelpText() : null));
                        helpDialog.setHelpTitle(VariableManager.getInstance().substitute(infoData.getShowHelp() ? infoData.getTitle() : null));
                    }
                    boolean showHelp = (infoData != null && infoData.getShowHelp());

                    installFrame.getNavigation().getHelpButton().setEnabled(showHelp);
                    if (!showHelp) {
                        helpDialog.setVisible(false);
                    }
                }
            } else {
                goNext();
            }
        } catch (RuntimeException re) {
            System.err.println("Error running install panel: " + panel.getTitle() + "\n    " + re);
            re.printStackTrace();
            goNext();
        }
    }

    /**
     * Checks whether the given pieces contain a CustomizeBundles action.
     */

    private boolean hasCustomizeBundles(Vector pieces) {
        // Mode 1 looks at every piece and mode 2 only at the top-level pieces whose rules pass;
        // any other mode returns the flag unchanged. Nested calls for groups report through the
        // customizeBundlesSeen field, not their return value, and the result stays true once set.
        if (InstallerModeController.getMaintenanceMode() == 1) {
            for (int i = 0; i < pieces.size(); i++) {
                InstallPiece piece = (InstallPiece) pieces.get(i);
                if (piece instanceof ActionGroup) {
                    Vector childs = ((InstallPiece) piece).getAllVisualChildren();
                    if (childs != null) {
                        for (int j = 0; j < childs.size(); j++) {
                            hasCustomizeBundles(childs);
                        }
                    }
                } else {
                    if (piece instanceof CustomizeBundles) {
                        customizeBundlesSeen = true;
                    }
                }

            }
        } else if (InstallerModeController.getMaintenanceMode() == 2) {
            Vector piecesToBeRun = new Vector();
            if (pieces != null && pieces.size() > 0) {
                for (int i = 0; i < pieces.size(); i++) {
                    InstallPiece piece = (InstallPiece) pieces.get(i);
                    if (piece.checkRulesSelf(null)) {
                        piecesToBeRun.add(piece);
                    }
                }
            }
            for (int i = 0; i < piecesToBeRun.size(); i++) {
                InstallPiece piece = (InstallPiece) piecesToBeRun.get(i);
                if (piece instanceof ActionGroup) {
                    Vector childs = ((InstallPiece) piece).getAllVisualChildren();
                    if (childs != null) {
                        for (int j = 0; j < childs.size(); j++) {
                            hasCustomizeBundles(childs);
                        }
                    }
                } else {
                    if (piece instanceof CustomizeBundles) {
                        customizeBundlesSeen = true;
                    }
                }

            }
        }
        return customizeBundlesSeen;
    }

    /**
     * Remove the wait dialog
     */
    private void disposeWaitDialog() {
        // The dialog is hidden, disposed and dropped, so a second call does nothing.
        if (waitDialog != null) {
            waitDialog.setVisible(false);
            waitDialog.dispose();
            waitDialog = null;
        }
    }

    /**
     * Returns the image located in panel actions.
     *
     * @param actionPanel The InstallPanelAction to get the image from.
     * @return The image String if there is one set otherwise null.
     */
    public static String getPanelImage(InstallPanelAction actionPanel) {
        // Option 1 gives the installer's panel image (null without an installer), option 2 the
        // action's own image, and any other option null. Option 3 reuses defaultPanelImage and
        // rewrites the action to option 2 with that path and an empty name, or to option 0 when
        // there is no default, so later calls no longer depend on the panel shown before it.
        String installPanelImagePath = null;
        int option = actionPanel.getImageOption();
        switch (option) {
            case 1: {
                if (actionPanel.getInstaller() == null) {
                    return null;
                }
                installPanelImagePath = PlatformUtil.joinPath(actionPanel.getInstaller().getPanelImagePath(),
                        actionPanel.getInstaller().getPanelImageName());
                break;
            }
            case 2:
                installPanelImagePath = PlatformUtil.joinPath(actionPanel.getImagePath(), actionPanel.getImageName());
                break;
            case 3:
                if (defaultPanelImage != null) {
                    actionPanel.setImageOption(2);
                    actionPanel.setImagePath(defaultPanelImage);
                    actionPanel.setImageName("");
                } else {
                    actionPanel.setImageOption(0);
                }
                installPanelImagePath = defaultPanelImage;
                break;
            default:
                break;
        }
        return installPanelImagePath;
    }

    /**
     * Gets the label index of the panel action; with the previous-label option it searches the earlier
     * actions for one with its own label.
     */
    public int getLabelIndex2(InstallPanelAction panelAction) {
        // Option 2 returns the action's own index. Option 3 walks back through the running list to
        // the nearest earlier panel action with option 2 and takes its index: if the panel two
        // steps back has option 2 and index 4, and the one between has option 3, the result is 4;
        // with none found it is -1. Other options return defaultLabelIndex.
        int labelIndex = -1;
        int option = panelAction.getLabelOption();
        switch (option) {
            case 2:
                labelIndex = panelAction.getLabelIndex();
                break;
            case 3:
                InstallPiece iPiece = findPreviousPieceRecursive(activePieces, panelAction, false);
                while (iPiece != null) {
                    if (iPiece instanceof InstallPanelAction) {
                        option = ((InstallPanelAction) iPiece).getLabelOption();
                        if (option == 2) {
                            labelIndex = ((InstallPanelAction) iPiece).getLabelIndex();
                            break;
                        }
                    }
                    iPiece = findPreviousPieceRecursive(activePieces, iPiece, false);
                }
                break;
            default:
                labelIndex = defaultLabelIndex;
        }
        return labelIndex;
    }

    /*gets the label owner: the enclosing Installer or BuildTimeMergeModule of the action
     * that defines the label.
     *
     * @param panelAction the action whose label owner is wanted
     */
    public Object getLabelOwner(InstallPanelAction panelAction) {
        // Option 2 climbs the action's visual parents to the nearest Installer or
        // BuildTimeMergeModule, falling back to the action's installer. Option 3 does the same
        // from the nearest earlier panel action with option 2, and gives null when there is none.
        // Other options return defaultLabelOwner.
        int option = panelAction.getLabelOption();
        InstallPiece owner = null;
        switch (option) {
            case 2:
                //get parent;
                owner = panelAction.getVisualParent();
                while (owner != null && !(owner instanceof Installer) && !(owner instanceof BuildTimeMergeModule)) {
                    owner = owner.getVisualParent();
                }
                if (owner == null) {
                    owner = panelAction.getInstaller();
                }
                break;
            case 3:
                InstallPiece iPiece = findPreviousPieceRecursive(activePieces, panelAction, false);
                while (iPiece != null) {
                    if (iPiece instanceof InstallPanelAction) {
                        option = ((InstallPanelAction) iPiece).getLabelOption();
                        if (option == 2) {
                            //first go up to Installer;
                            owner = iPiece.getVisualParent();
                            while (owner != null && !(owner instanceof Installer) && !(owner instanceof BuildTimeMergeModule)) {
                                owner = owner.getVisualParent();
                            }
                            if (owner == null) {
                                owner = iPiece.getInstaller();
                            }
                            break;
                        }
                    }
                    iPiece = findPreviousPieceRecursive(activePieces, iPiece, false);
                }
                break;
            default:
                owner = (InstallPiece) defaultLabelOwner;
        }
        return owner;
    }

    /**
     * True when obj is the first element or the first element of a chain of leading groups: for
     * [G(X, Y), Z], X gives true while Y and Z give false.
     */
    private boolean isFirstElement(Vector v, Object obj) {
        if (v == null) {
            return false;
        }
        if (obj == v.firstElement()) {
            return true;
        } else {
            if (v.firstElement() instanceof ActionGroup) {
                return isFirstElement(((ActionGroup) v.firstElement()).getVisualChildrenVector(), obj);
            }
        }
        return false;
    }

    /**
     * Runs the given piece, handling InstallPanelActions specially.
     *
     * @param piece The piece to run.
     */
    public void runPiece(InstallPiece piece) {
        installFrame.getNavigation().getNextButton().requestFocus();

        // Only a true result from startAt lets the piece run; everything below works on
        // currentPiece, not on piece.
        if (!startAt(piece)) {
            return;
        }
        if (currentPiece instanceof InstallPanelAction) {
            // A panel whose rules fail is skipped with goNext.
            boolean showPanel = ((Action) currentPiece).checkRulesSelf(null);
            if (showPanel) {
                if (installer.getInstallFrameConfigurator().getDecorationType() == 1) {
                    String imageSrc = getPanelImage((InstallPanelAction) currentPiece);
                    if (imageSrc != null) {
                        // The image is read again only when the path changed or nothing is loaded,
                        // so consecutive panels with option 3 keep the same image object.
                        if (!imageSrc.equals(defaultPanelImage) || (decorationImage == null))
                        {
                            decorationImage = ImageLoader.loadImage(imageSrc, installFrame.getImageContext(), PanelMetrics.IMAGE_WIDTH, PanelMetrics.IMAGE_HEIGHT);
                        }
                    } else {
                        imageSrc = null;
                        decorationImage = null;
                    }
                    defaultPanelImage = imageSrc;

                } else if (installer.getInstallFrameConfigurator().getDecorationType() == 2) {
                    // Decoration type 2 uses labels rather than images, so the image default is
                    // dropped and the label index and owner for this panel become the new
                    // defaults.
                    defaultPanelImage = null;
                    defaultLabelIndex = getLabelIndex2((InstallPanelAction) currentPiece);
                    defaultLabelOwner = getLabelOwner((InstallPanelAction) currentPiece);
                    installFrame.selectLabel(defaultLabelOwner, defaultLabelIndex);
                }

                InstallPanelView gui = ((InstallPanelAction) currentPiece).getPanelView();


                if (currentPiece instanceof MaintModeAction) {

                    // The maintenance action's panel shows without the navigation bar; the next
                    // panel shown restores it.
                    installFrame.setNavigationVisible(false);
                    navigationVisible = false;
                } else {

                    if (!navigationVisible) {
                        installFrame.setNavigationVisible(true);
                        navigationVisible = true;
                    }
                }
                if (gui != null) {
                    showPanel(gui);
                } else {
                    goNext();
                }
            } else {
                goNext();
            }
        } else if (currentPiece instanceof InstallConsoleAction) {
            goNext();
        } else if (currentPiece instanceof Action) {
            Action actionAction = (Action) currentPiece;
            boolean runAction = actionAction.checkRulesSelf(null);
            if (runAction) {
                //Disable the buttons while this runs
                setButtonsEnabled(false);
                String className = currentPiece.getClass().getName();
                boolean shouldWeRun =
                        className.equals("com.zerog.ia.installer.actions.ShowDialogAction");
                // ShowDialogAction runs directly through installSelf with no goNext here.
                if (shouldWeRun) {
                    runAction(actionAction, true);
                } else if (className.equals("com.zerog.ia.installer.actions.JumpAction")) {
                    System.err.println("AAMgr: running jump action");
                    runAction(actionAction, false);
                } else if (className.equals("com.zerog.ia.installer.actions.EditVariableTable") || className.equals("com.zerog.ia.installer.actions.EditMultipleVariables") || className.equals("com.zerog.ia.installer.actions.GetRegEntry")) {
                    runAction(actionAction, false);
                    goNext();
                } else if (className.equals("com.zerog.ia.installer.actions.Exec") || className.equals("com.zerog.ia.installer.actions.ExecFile") || className.equals("com.zerog.ia.installer.actions.ExecuteScript") || className.equals("com.zerog.ia.installer.actions.NTServiceController")) {
                    // Process-running actions get the generic panel when they wait for the process
                    // or want the please-wait panel; otherwise they run inline and move on.
                    if (actionAction.getWaitForProcess()) {
                        showActionPanel(actionAction);
                    } else {
                        if (((PleaseWaitPanelUser) actionAction).getShowPleaseWaitPanel()) {
                            showActionPanel(actionAction);
                        } else {
                            runAction(actionAction, false);
                            goNext();
                        }
                    }
                } else {
                    // Any other action shows the generic panel unless it implements
                    // PleaseWaitPanelUser and turned the please-wait panel off.
                    if (actionAction instanceof PleaseWaitPanelUser) {
                        PleaseWaitPanelUser pleaseWaitUser = (PleaseWaitPanelUser) actionAction;
                        if (pleaseWaitUser.getShowPleaseWaitPanel()) {
                            showActionPanel(actionAction);
                        } else {
                            runAction(actionAction, false);
                            goNext();
                        }
                    } else {
                        showActionPanel(actionAction);
                    }
                }
            } else {
                goNext();
            }
        }
        if (installFrame.getNavigation().getNextButton().isEnabled()) {
            installFrame.getNavigation().getNextButton().requestFocus();
        }

        //Make sure the title gets set when we start running things.
        installFrame.setTitle(getFrameTitle());
    }

    /**
     * Extracts the jars the given piece depends on from the installer archive into the archive's directory.
     *
     * @param piece The piece whose jars to extract.
     */
    public void extractSignedJars(InstallPiece piece) {
        // Index 0 holds the piece's own resource name and indexes 1 onward its dependency names,
        // room for 19; unused slots stay null and never match an entry name.
        String[] actionPieces = new String[20];
        Vector dependenciesData = null;
        if (piece instanceof CustomActionBase) {
            CustomActionBase custAction = (CustomActionBase) piece;
            actionPieces[0] = custAction.getResourceName();
            dependenciesData = custAction.getDependencies();
        } else if (piece instanceof CustomRule) {
            CustomRule custRule = (CustomRule) piece;
            actionPieces[0] = custRule.getResourceName();
            dependenciesData = custRule.getDependencies();

        } else if (piece instanceof BundlesSignedJars) {
            BundlesSignedJars custAction = (BundlesSignedJars) piece;
            if (custAction.usesDependentJar()) {//means it's using dependent jar
                actionPieces[0] = custAction.getDependentSignedJarForBundling();
            }

        }

        if (dependenciesData != null && dependenciesData.size() > 0) {
            for (int i = 0; i < dependenciesData.size(); i++) {
                actionPieces[i + 1] = ((DependenciesPropertyData) dependenciesData.get(i)).getPropertyName();
            }
        }

        java.io.File installerFile = null;
        String installerPath = null;
        // Unattended runs read uninstaller.jar from the uninstaller folder; others read
        // install.jar, Execute.zip or installer.zip beside the running installer, depending on the
        // platform flags.
        if (InstallerModeController.getUnattended()) {
            installerPath = PlatformUtil.getUninstallerDir();
            installerFile = new File(installerPath, "uninstaller.jar");
        } else {
            String rtPath = PlatformUtil.getInstallerPath();
            File temp = new File(rtPath);
            installerPath = temp.getParent();
            if (PlatformUtil.isJarInstaller()) {
                installerFile = new File(temp.getParent(), "install.jar");
            } else {
                if (PlatformUtil.usesExecuteArchive || PlatformUtil.tracksSignedJars || PlatformUtil.isLegacyPlatform) {
                    installerFile = new File(temp.getParent(), "Execute.zip");
                } else {
                    installerFile = new File(temp.getParent(), "installer.zip");
                }
            }
        }
        try {
            ZipFile temp = new ZipFile(installerFile);
            Enumeration e = temp.entries();
            ZipEntry ze = null;
            FileOutputStream fos = null;
            InputStream in = null;
            File outputFile = null;
            // Every .jar or .zip entry in the archive whose full name equals one of the wanted
            // names is written out under that same name relative to installerPath.
            while (e.hasMoreElements()) {
                ze = (ZipEntry) e.nextElement();
                if ((ze.getName().endsWith(".jar") || ze.getName().endsWith(".zip")) && !ze.isDirectory()) {
                    for (int i = 0; i < actionPieces.length; i++) {
                        if (ze.getName().equals(actionPieces[i])) {
                            in = temp.getInputStream(ze);
                            outputFile = new File(installerPath, ze.getName());
                            fos = new FileOutputStream(outputFile);
                            LifeCycleManager.copyStream(in, fos);
                            PlatformUtil.prepareExtractedFile(outputFile);
                            // Only in unattended runs and on platforms that track signed jars or
                            // are legacy is the written file recorded in signedJarPaths.
                            if (InstallerModeController.getUnattended() || PlatformUtil.tracksSignedJars || PlatformUtil.isLegacyPlatform) {
                                addSignedJar(outputFile);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Error occured while managing signed jars");
            e.printStackTrace();
        }

    }

    /**
     * Records only an existing regular file, and each absolute path only once.
     */
    private void addSignedJar(File outputFile) {
        if (outputFile.exists() && outputFile.isFile() && !signedJarPaths.contains(outputFile.getAbsolutePath())) {
            signedJarPaths.add(outputFile.getAbsolutePath());
        }
    }

    /**
     * Runs the given piece in a try/catch block
     *
     * @param action           The action to run
     * @param bypassPanelCheck Whether to call Action.installSelf() directly instead of runPiece().
     */
    private void runAction(Action action, boolean bypassPanelCheck) {
        // An exception is logged, with a stack trace only when debug logging is on, and the caller
        // goes on as if the action had succeeded.
        String warnString = "Exception occurred while attempting to run:\n    ";
        try {
            if (bypassPanelCheck) {
                action.installSelf(false);
            } else {
                runPiece(action);
            }
        } catch (Exception e) {
            DebugLog.warn(warnString + action);
            if (DebugLog.isEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the generic panel while an action runs.
     *
     * @param action The action to run.
     */
    private void showActionPanel(Action action) {
        installFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        genericPanel.setAction(action);
        // When no image is loaded yet and this action is the first of the running list, the
        // default image is loaded so the first screen still has a decoration.
        if (decorationImage == null && isFirstElement(activePieces, currentPiece) && installer.getInstallFrameConfigurator().getDecorationType() == 1) {
            defaultPanelImage = Installer.defaultPanelImagePath + Installer.defaultPanelImageName;
            decorationImage = ImageLoader.loadImage(defaultPanelImage, installFrame.getImageContext(), PanelMetrics.IMAGE_WIDTH, PanelMetrics.IMAGE_HEIGHT);
        }
        showPanel(genericPanel.getPanel());
    }


    /**
     * Continues until it finds the next install panel, then returns.   Also deals with jumping past panels.
     *
     * @param newCurrent Where to move to.
     * @return always true.
     */
    public boolean advanceToNext(InstallPiece newCurrent) {
        // Walks forward from newCurrent. A panel whose rules pass and whose setupUI accepts is run
        // and ends the walk; a panel failing either test is passed over. A jump action whose rules
        // pass and whose label is in the running list jumps and ends the walk. Every other piece
        // is passed over without being run.
        InstallPiece current = newCurrent;
        boolean foundPanel = false;


        while (true) {
            if ((current = findNextPiece(activePieces, current)) != null) {
                if (current instanceof InstallPanelAction) {
                    //Testing the rules on the panel.   If it fails, set next.
                    foundPanel = ((InstallPanelAction) current).checkRulesSelf(null);
                    if (foundPanel) {
                        InstallPanelView gui = ((InstallPanelAction) current).getPanelView();
                        if (gui == null || !gui.setupUI(getCustomCodePanelProxy())) {
                            //setupUI returned false which means that this shouldn't be shown in the GUI
                            continue;
                        } else {
                            Color backgroundColor;
                            backgroundColor = installer.getInstallFrameConfigurator().getPanelBackground();

                            if (InstallerModeController.getUnattended()) {
                                try {
                                    backgroundColor = new Color(Integer.parseInt(VariableManager.getInstance().substitute("$INSTALLPANEL_COLOR$")));
                                } catch (NumberFormatException nfe) {
                                    //just keep default install panel color
                                }
                            }
                            gui.setBackground(backgroundColor);
                            runPiece(current);
                            break;
                        }
                    }


                } else if (current instanceof iJumpAction) {
                    foundPanel = ((InstallPiece) current).checkRulesSelf(null);
                    if (foundPanel) {
                        JumpLabel label = ((iJumpAction) current).getPreviousJumpLabel();
                        if (!canJumpTo(label)) {
                            continue;
                        }
                        jumpTo(label);
                        break;
                    } else {
                        continue;
                    }
                }
            } else {
                break;
            }
        }

        // At the end of the list a ShowDialogAction goes to processPiece; otherwise a panel
        // newCurrent is set up again with Previous disabled, Next and Cancel enabled and the frame
        // shown.
        if (current == null) {
            if (newCurrent.getClass().getName().equals("com.zerog.ia.installer.actions.ShowDialogAction")) {
                processPiece(newCurrent);
            } else if (activePieces == this.installPieces) {
                InstallPiece temp = (InstallPiece) newCurrent;
                if (temp instanceof InstallPanelAction) {
                    InstallPanelView gui = ((InstallPanelAction) temp).getPanelView();
                    boolean success = gui != null && gui.setupUI(getCustomCodePanelProxy());
                    if (success) {
                        Color backgroundColor;
                        backgroundColor = installer.getInstallFrameConfigurator().getPanelBackground();

                        if (InstallerModeController.getUnattended()) {
                            try {
                                backgroundColor = new Color(Integer.parseInt(VariableManager.getInstance().substitute("$INSTALLPANEL_COLOR$")));
                            } catch (NumberFormatException nfe) {
                                //just keep default install panel color
                            }
                        }
                        gui.setBackground(backgroundColor);
                        installFrame.getNavigation().getPreviousButton().setEnabled(false);
                        installFrame.getNavigation().getNextButton().setEnabled(true);
                        installFrame.getNavigation().getCancelButton().setEnabled(true);
                        installFrame.setVisible(true);
                        return true;
                    }
                }
            } else if (activePieces == this.postActions) {
                InstallPiece temp = (InstallPiece) newCurrent;
                if (temp instanceof InstallPanelAction) {
                    InstallPanelView gui = ((InstallPanelAction) temp).getPanelView();
                    boolean success = gui != null && gui.setupUI(getCustomCodePanelProxy());
                    if (success) {
                        Color backgroundColor;
                        backgroundColor = installer.getInstallFrameConfigurator().getPanelBackground();

                        if (InstallerModeController.getUnattended()) {
                            try {
                                backgroundColor = new Color(Integer.parseInt(VariableManager.getInstance().substitute("$INSTALLPANEL_COLOR$")));
                            } catch (NumberFormatException nfe) {
                                //just keep default install panel color
                            }
                        }
                        gui.setBackground(backgroundColor);
                        installFrame.getNavigation().getPreviousButton().setEnabled(false);
                        installFrame.getNavigation().getNextButton().setEnabled(true);
                        installFrame.getNavigation().getCancelButton().setEnabled(true);
                        installFrame.setVisible(true);
                        return true;
                    }
                }
            }
        }
        return true;
    }


    /**
     * Stores the installation status in INSTALL_SUCCESS and starts the post install actions.
     */
    public void finishInstall() {
        // The status code maps to a word: 96 gives FATAL_ERROR, 97 NONFATAL_ERROR, 98 WARNING, and
        // any other code SUCCESS.
        int installState = IAStatusLog.getInstance().getInstallationStatus();
        String installSuccess;
        switch (installState) {
            case 96:
                installSuccess = "FATAL_ERROR";
                break;
            case 97:
                installSuccess = "NONFATAL_ERROR";
                break;
            case 98:
                installSuccess = "WARNING";
                break;
            default:
                installSuccess = "SUCCESS";
        }
        VariableManager.getInstance().setVariable("INSTALL_SUCCESS", installSuccess);
        startPostInstall();

    }


    /**
     * Sets whether the "Next" button is enabled or not.
     *
     * @param enabled Whether to enable or disable the button.
     */
    public void setNextButtonEnabled(boolean enabled) {
        installFrame.getNavigation().getNextButton().setEnabled(enabled);
    }

    /**
     * Sets whether the "Previous" button is enabled or not.
     *
     * @param enabled Whether to enable or disable the button.
     */
    public void setPreviousButtonEnabled(boolean enabled) {
        installFrame.getNavigation().getPreviousButton().setEnabled(enabled);
    }

    /**
     * Sets whether the cancel button is enabled
     *
     * @param enabled Whether to enable or disable the button.
     */
    public void setExitButtonEnabled(boolean enabled) {
        installFrame.getNavigation().getCancelButton().setEnabled(enabled);
    }

    /**
     * Checks whether no further install panel follows the current piece.
     *
     * @param intendedPanel The panel we want to show.
     * @param pieces        all the pieces.
     * @return true If no other install panel comes after the current piece.
     */
    private boolean canShowPanel(InstallPanelView intendedPanel, Vector pieces) {
        // Walks forward from currentPiece, going into the first child of each group whose rules
        // pass, and returns false at the first visible panel action that is not a disk space
        // check. It returns true when the walk runs off the end, and also at once during rollback
        // since the loop never starts. The generic panel and the maintenance action both give
        // false.
        if (pieces == null) {
            return false;
        }
        if (intendedPanel instanceof ProxyPanelView && ((ProxyPanelView) intendedPanel).getProxy() instanceof GenericInstallPanel) {
            return false;
        }
        InstallPiece temp = currentPiece;
        if (temp instanceof MaintModeAction) {
            return false;
        }
        while (temp != null && !InstallerModeController.getRollingBack()) {
            temp = getNextPiece(temp);
            while (!isPieceSkipped(temp) && hasChildren(temp)) {
                temp = (InstallPiece) temp.getVisualChildrenVector().firstElement();
            }
            if (!isPieceSkipped(temp) && temp instanceof InstallPanelAction && !(temp instanceof CheckDiskSpace)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null piece counts as skipped, which ends the walks in canShowPanel.
     */
    private boolean isPieceSkipped(InstallPiece piece) {
        if (piece == null || !piece.checkRulesSelf(null)) {
            return true;
        }
        return false;
    }

    private boolean hasChildren(InstallPiece piece) {
        if (piece.getVisualChildrenVector() != null && piece.getVisualChildrenVector().size() > 0) {
            return true;
        }
        return false;
    }

    /*returns true if the panel is the first one shown for the given list
*/
    private boolean canSwitchPanel(InstallPanelView intendedPanel, Vector pieces) {
        // A null list counts as the first panel. In maintenance mode, when the remembered
        // pre-install panel belongs to the MaintModeAction, the new panel takes its place and
        // counts as first, so Previous cannot go back to the maintenance choice. The first
        // post-install panel also switches the navigation to post-install mode.
        if (pieces == null) {
            return true;
        }
        if (intendedPanel instanceof ProxyPanelView && ((ProxyPanelView) intendedPanel).getProxy() instanceof GenericInstallPanel) {
            return false;
        }
        if (pieces == installPieces) {
            if (preInstallPanel == null) {
                preInstallPanel = intendedPanel;
                return true;
            } else if (preInstallPanel == intendedPanel) {
                return true;
            } else if (InstallerModeController.getMaintenanceEnabled()) {
                //panels after the MaintModeAction panel count as first
                if (InstallerModeController.getMaintenanceMode() != 0) {
                    // Assumes the remembered pre-install panel is a ProxyPanelView; any other
                    // view type would throw ClassCastException here.
                    ProxyPanelView panel = (ProxyPanelView) preInstallPanel;
                    if (panel.getProxy().getAction() instanceof MaintModeAction) {
                        preInstallPanel = intendedPanel;
                        return true;
                    }
                }
            }
            return false;
        } else {
            if (postInstallPanel == null) {
                postInstallPanel = intendedPanel;
                installFrame.getNavigation().enterPostInstallMode();
                installFrame.getNavigation().getNextButton().requestFocus();
                // With no image on the last screen in GUI mode code 1 and decoration type 1, the
                // empty card is shown and the compact layout set before the first post-install
                // panel.
                if ((previousDecorationImage == null) && (InstallerModeController.getGuiModeCode() == 1) && (installer.getInstallFrameConfigurator().getDecorationType() == 1)) {
                    cardPanel.showCard("EmptyInstallPanel");
                    installFrame.setCompactLayout(true);
                }
                return true;
            } else if (postInstallPanel == intendedPanel) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Moves on to the next piece, recording the current panel's variables.
     */
    public synchronized void onNext() {
        // The panel can veto moving on through okToContinue; then buttons are disabled until the
        // next panel enables them.
        try {
            if (currentPiece instanceof InstallPanelAction) {
                InstallPanelView gui = ((InstallPanelAction) currentPiece).getPanelView();
                if (!gui.okToContinue()) {
                    return;
                }
            }

            setButtonsEnabled(false);
            currentButton = installFrame.getNavigation().getNextButton();
            // Choosing customize sets customizeRequested, and the CustomizeBundles panel that
            // follows is then not recorded, clearing the flag instead. Without customize,
            // CustomizeBundles is recorded like any other panel.
            if ((Action) currentPiece instanceof ChooseInstallSetAction) {
                boolean customizeSelected = ((ChooseInstallSetAction) currentPiece).getCustomize();
                if (customizeSelected) {
                    customizeRequested = true;
                }
                replayPanelVariables();
            } else if ((Action) currentPiece instanceof CustomizeBundles) {
                if (!customizeRequested) {
                    replayPanelVariables();
                } else {
                    customizeRequested = false;
                }
            } else {
                replayPanelVariables();
                customizeRequested = false;
            }
            goNext();

        } catch (RuntimeException e) {
            System.err.println("Error during installer execution (NEXT):\n    " + e);
            e.printStackTrace();
            setButtonsEnabled(true);
            goNext();
        }
    }

    /**
     * Support for going back to the previous panel.
     */
    public synchronized void onPrevious() {
        // The panel can veto going back through okToGoPrevious; the current panel's values are
        // recorded before leaving it.
        try {
            if (currentPiece instanceof InstallPanelAction) {
                InstallPanelView gui = ((InstallPanelAction) currentPiece).getPanelView();
                if (!gui.okToGoPrevious()) {
                    return;
                }
            }
            //Disable the buttons while this runs
            setButtonsEnabled(false);
            currentButton = installFrame.getNavigation().getPreviousButton();
            replayPanelVariables();
            goPrevious();
        } catch (RuntimeException e) {
            System.err.println("Error during installer execution (PREV):\n    " + e);
            e.printStackTrace();
            setButtonsEnabled(true);
            goPrevious();
        }
    }


    public void setButtonsEnabled(boolean b) {
        installFrame.getNavigation().getNextButton().setEnabled(b);
        installFrame.getNavigation().getPreviousButton().setEnabled(b);

        installFrame.getNavigation().getCancelButton().setEnabled(b);
    }

    public void setButtonsVisible(boolean b) {
        installFrame.getNavigation().getNextButton().setVisible(b);
        installFrame.getNavigation().getPreviousButton().setVisible(b);
        installFrame.getNavigation().getCancelButton().setVisible(b);
    }

    public InstallFrame getAAFrame() {
        return installFrame;
    }


    public void setWaitCursor(boolean flag) {
        if (InstallerModeController.getUiMode() == 1 || InstallerModeController.getUiMode() == 2) {
            if (flag) {
                installFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            } else {
                installFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    public CustomCodePanelProxy getCustomCodePanelProxy() {
        if (customCodeProxy == null) {
            customCodeProxy = new CustomCodePanelProxy(installer, new CustomCodeGuiService(), new CustomCodeResourceService(),
                    new CustomCodeSystemService(), new CustomCodeInstallerService(installer));
        }
        return customCodeProxy;
    }

    /**
     * Handles clicks on the navigation, help and hidden buttons.
     *
     * @param event The event from the button clicking.
     */
    public synchronized void actionPerformed(ActionEvent event) {
        // Synchronized like onNext and onPrevious, so clicks are handled one at a time; the nested
        // calls reenter the same lock.
        Component c = (Component) event.getSource();
        if (isResumeInstall()) {
            //We are currently in the middle of trying to resume the installer, so ignore the click
            return;
        }
        MnemonicButton cancel = installFrame.getNavigation().getCancelButton();
        MnemonicButton prev = installFrame.getNavigation().getPreviousButton();
        MnemonicButton next = installFrame.getNavigation().getNextButton();
        MnemonicString installButtonString = new MnemonicString(NavigationBar.INSTALL_LABEL);
        if (c instanceof MnemonicButton) {
            if (((MnemonicButton) c).getLabel().equalsIgnoreCase(installButtonString.toString())) {
                nextButtonPressed = true;
            } else {
                nextButtonPressed = false;
            }
        } else if (c instanceof Button) {
            if (((Button) c).getLabel().equalsIgnoreCase(installButtonString.toString())) {
                nextButtonPressed = true;
            } else {
                nextButtonPressed = false;
            }
        } else {
            nextButtonPressed = false;
        }
        // Disabled buttons are ignored, and a second Cancel while one is already being handled
        // only beeps.
        if (c == cancel && (cancel.isEnabled())) {
            if (!exitInProgress) {
                handleCancel();
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        } else if (c == prev && prev.isEnabled()) {
            onPrevious();
        } else if (c == next && next.isEnabled()) {
            onNext();
        } else if (c == AAMgr.hiddenButton) {
            goNext();
        } else if (c == installFrame.getNavigation().getHelpButton()) {
            helpDialog.setVisible(true);
        } else if (helpDialog != null && c != null) {
            if (helpDialog.getCloseButton() == c) {
                helpDialog.setVisible(false);
            }
        }

    }

    private void initHelpDialog() {
        helpDialog = UiFactory.createHelpDialog(installFrame, false, getInstaller().getHtmlHelp());
        helpDialog.getCloseButton().addActionListener(this);
        // Without contextual help the text and title are set once here; with it, showPanel sets
        // them for each panel.
        if (!installer.getContextualHelp()) {
            helpDialog.setHelpText(VariableManager.getInstance().substitute(installer.getHelp().getHelpText()));
            helpDialog.setHelpTitle(VariableManager.getInstance().substitute(installer.getHelp().getTitle()));
        }
        helpDialog.setVisible(false);
    }

    /**
     * exitInProgress is set for the whole call so a Cancel arriving meanwhile only beeps. During
     * the install phase activePieces is null and nothing happens here.
     */
    private void handleCancel() {
        exitInProgress = true;
        if (activePieces != null) {
            //When the next button shows the done label, cancelling moves on instead of asking to exit.
            MnemonicButton nextB = installFrame.getNavigation().getNextButton();
            // When Next reads done, Cancel acts as Next, so the last post-install panel ends the
            // installer through goNext.
            if (nextB != null && nextB.getLabel().equals(new MnemonicString(NavigationBar.DONE_LABEL).toString())) {
                onNext();
            } else {
                if (!isInstallFrameActive() || !installFrame.isVisible() || !installFrame.isShowing()) {
                    java.awt.Toolkit.getDefaultToolkit().beep();
                }
                if (!isResumeInstall()) {
                    new ExitDialog().setVisible(true);
                }
            }
        }

        exitInProgress = false;
    }


    public void onDismiss() {
    }

    public void onFileAdded(File f) {
    }

    public void onFileRemoved(File f) {
    }

    //-------------------------------------------------------------------
    // Quit approval
    //-------------------------------------------------------------------

    /**
     * Handles a quit request once every quit approver agrees.
     */
    public void requestQuit() {
        // Approvers are asked in the order they were added; the first refusal or exception beeps
        // and stops the quit. Once all agree, the install phase sends the quit to the progress
        // panel and otherwise to handleCancel.
        boolean canQuit = true;
        if (quitApprovers != null) {
            int size = quitApprovers.size();
            for (int i = 0; i < size; i++) {
                try {
                    if (!((QuitApprover) quitApprovers.elementAt(i)).quitApprovalRequested()) {
                        // a quit approver has cancelled the quit
                        canQuit = false;
                        //Beep to signal cancel
                        Toolkit toolkit = Toolkit.getDefaultToolkit();
                        toolkit.beep();
                        break;
                    }
                } catch (Exception ePopupError) {
                    ePopupError.printStackTrace();
                    // beep to signal cancel
                    Toolkit toolkit = Toolkit.getDefaultToolkit();
                    toolkit.beep();
                    canQuit = false;
                    break;
                }
            }
        }
        if (canQuit) {
            // During the install phase activePieces is null, so the quit goes to the progress
            // panel's cancel instead of the exit dialog.
            if (activePieces == null && progressPanel != null) {
                progressPanel.requestCancel();
            } else if (!exitInProgress) {
                handleCancel();
            }
        }
    }

    /**
     * Adds an object as a potential quit approver.
     *
     * @param a object that wants to approve quits
     */
    public synchronized void addQuitApprover(QuitApprover a) {
        // Synchronized so two callers cannot both create the vector; an approver already present
        // is not added again.
        if (quitApprovers == null) {
            quitApprovers = new Vector();
        }
        if (!quitApprovers.contains(a)) {
            quitApprovers.addElement(a);
        }
    }

    /**
     * Removes an object as a potential quit approver.
     *
     * @param a object that previously wanted to approve quits
     */
    public void removeQuitApprover(QuitApprover a) {
        if (quitApprovers != null) {
            quitApprovers.removeElement(a);
        }
    }

    public void hideWaitPanel() {
        // Only stops key events reaching this object through the KeyDispatcher; showPanel calls it
        // before showing the done label.
        setKeyListening(false);
    }

    private void setKeyListening(boolean b) {
        if (b)
            KeyDispatcher.getInstance().addTarget(this);
        else
            KeyDispatcher.getInstance().removeTarget(this);
    }

    public void windowActivated(WindowEvent event) {
        setInstallFrameActive(true);
    }

    public void windowDeactivated(WindowEvent event) {
        setInstallFrameActive(false);
    }

    public void windowDeiconified(WindowEvent event) {
        setInstallFrameActive(true);
        // Restoring the frame shows an open help dialog again.
        if (helpDialog != null && helpDialog.isVisible()) {
            helpDialog.setVisible(true);
        }
    }

    public void windowIconified(WindowEvent event) {
        setInstallFrameActive(false);
    }

    /**
     * While the install runs, closing the window cancels only if the installer allows Cancel then;
     * otherwise it is handled like the Cancel button.
     */
    public void windowClosing(WindowEvent event) {
        if (progressPanel != null) {
            if (installer.isCancelButtonEnabledDuringInstall()) {
                progressPanel.requestCancel();
            }
        } else {
            handleCancel();
        }
    }

    public void windowClosed(WindowEvent event) {
    }

    public void windowOpened(WindowEvent event) {
    }

    public void mousePressed(MouseEvent event) {
    }

    public void mouseReleased(MouseEvent event) {
    }

    public void mouseClicked(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
        // Only the Cancel button has this listener, so the build info dialog opens when the mouse
        // enters Cancel with Ctrl or Alt and Shift held.
        if (ctrlPressed && shiftPressed) {
            showVersionInfo();
        }
    }

    public void keyTyped(KeyEvent event) {
    }

    public void keyPressed(KeyEvent event) {
        int code = event.getKeyCode();
        switch (code) {
            // Alt is treated the same as Ctrl for the build info shortcut.
            case KeyEvent.VK_CONTROL:
            case KeyEvent.VK_ALT:
                ctrlPressed = true;
                break;
            case KeyEvent.VK_SHIFT:
                shiftPressed = true;
                break;

        }
    }

    public void keyReleased(KeyEvent event) {
        int code = event.getKeyCode();
        switch (code) {
            case KeyEvent.VK_CONTROL:
            case KeyEvent.VK_ALT:
                ctrlPressed = false;
                break;
            case KeyEvent.VK_SHIFT:
                shiftPressed = false;
                break;
            // Escape acts on release, the same as pressing Cancel.
            case KeyEvent.VK_ESCAPE:
                handleCancel();
                break;
        }
    }

    private void showVersionInfo() {
        // Only one dialog at a time; closing it or pressing either button hides it, disposes it
        // and resets the three flags, so the keys must be pressed again.
        if (versionDialogShown == true) {
            return;
        }
        versionDialogShown = true;
        Frame owner = (Frame) installFrame;
        String lineSeparator = System.getProperty("line.separator");
        String title = Installer.getIACopyright();
        String info =
                "This installer was built using:\nInstallAnywhere " + Installer.getScriptBuildInfo() + "\n" +
                        "Date: " + Installer.getDateString() + "\n" +
                        "License ID: " + ProgressMonitor.getScriptIdentifier() + "\n" +
                        "Build ID: " + ProgressMonitor.getBuildIdentifier();
        final iStandardDialog dlg
                = DialogFactory.createErrorDialog(owner,
                "InstallAnywhere Version Info",
                title,
                info);
        dlg.setAlertLevel(2);
        dlg.setDefaultButtonLabel(
                IAResourceBundle.getValue("FolderSelectDialog.okStr"));
        dlg.setCancelButtonLabel(
                IAResourceBundle.getValue("FolderSelectDialog.cancelStr"));
        dlg.addWindowListener
                (
                        new WindowAdapter() {
                            public void windowClosing(WindowEvent e) {
                                dlg.setVisible(false);
                                dlg.dispose();
                                versionDialogShown = false;
                                ctrlPressed = false;
                                shiftPressed = false;

                            }
                        }
                );
        dlg.addActionListener
                (
                        new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                dlg.setVisible(false);
                                dlg.dispose();
                                versionDialogShown = false;
                                ctrlPressed = false;
                                shiftPressed =
                                        false;
                            }
                        }
                );
        dlg.setVisible(true);
    }


    /**
     * Records the current panel's variables with the replay manager.
     */
    private void replayPanelVariables() {
        // Only panel actions record values, filed under the panel's title.
        ReplayVariableManager rvm = ReplayVariableManager.getInstance();
        if (currentPiece instanceof InstallPanelAction) {
            rvm.recordPanel(((InstallPanelAction) currentPiece).getReplayVariables(), ((InstallPanelAction) currentPiece).getTitle());
        }
    }

    private void setupAccessibleName(InstallPanelView panel) {
        final MnemonicButton button = installFrame.getNavigation().getNextButton();
        // The name joins title, description and button label, so a "License" panel described as
        // "Read terms" with Next labelled "Next" becomes "License. Read terms Next".
        String name = panel.getTitle() + ". " + panel.getAccessibleDescription() + " " + button.getLabel();
        button.getAccessibleContext().setAccessibleName(name);

        //replace the old focus listener; the new one resets the accessible
        //name to the button's label once focus leaves the button
        if (accessibleFocusListener != null) {
            ((JButton) button).removeFocusListener(accessibleFocusListener);
        }
        accessibleFocusListener = new FocusAdapter() {
            public void focusLost(FocusEvent event) {
                button.getAccessibleContext(). setAccessibleName(button.getLabel());
            }
        };
        // The old timer is cancelled and replaced, so only the latest panel's listener is attached
        // 5000 ms later; the task then cancels itself so it runs once.
        accessibleTimer.cancel();
        accessibleTimer = new java.util.Timer();
        accessibleTimer.schedule(new java.util.TimerTask() {
            public void run() {
                ((JButton) button).addFocusListener(accessibleFocusListener);
                cancel();
            }
        }, 5000);
    }

    public java.awt.Component getKeyboardTarget() {
        return (java.awt.Component) installFrame;
    }

    public ButtonProvider getNavigator() {
        return (StandardNavigationBar) installFrame.getNavigation();
    }

    /**
     * The current panel's proxy is returned only when it implements ButtonProvider; in every other
     * case null.
     */
    public ButtonProvider getButtonProvider() {
        if (currentPanel instanceof ProxyPanelView) {
            ZGInstallPanelProxy p = ((ProxyPanelView) currentPanel).getProxy();
            if (p instanceof ButtonProvider) {
                return (ButtonProvider) p;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Gets the title of the frame.
     *
     * @return The string title to use for the frame.
     */
    public String getFrameTitle() {
        // Unattended runs take the substituted uninstaller or maintenance title; attended runs the
        // installer's own title.
        if (InstallerModeController.getUnattended()) {
            if (!maintMode) {
                return VariableManager.getInstance().substitute("$UNINSTALLER_TITLE$");
            } else {
                return VariableManager.getInstance().substitute("$MAINTMODE_TITLE$");
            }
        } else {
            return installer.getInstallerInfoData().getInstallerTitle();
        }
    }

    /**
     * Installer labels are added first with offset -1. Then distinct label indexes from
     * pre-install panels, the progress label when its option is not 3, and post-install panels are
     * counted. Pre-install indexes 0, 1, 1 plus progress index 2 give labelCount 3, so a merge
     * module with two labels is added at offset 3 and the count becomes 5.
     */
    private void updateLabels() {
        labelCount = 0;
        installFrame.addLabels(installer, installer.getOrderedInstallLabels(), -1);
        Vector v = new Vector();
        collectLabels(installer.getPreInstallActions(), v);
        int progressLabelIndex = installer.getInstallProgressLabelIndex();
        if (installer.getInstallProgressLabelOption() != 3 && !v.contains(new Integer(progressLabelIndex))) {
            v.add(new Integer(progressLabelIndex));
            labelCount++;
        }
        collectLabels(installer.getPostInstallActions(), v);
        installFrame.refreshLabels();
    }

    private void collectLabels(Vector actions, Vector v) {
        for (int i = 0; i < actions.size(); i++) {
            InstallPiece iPiece = (InstallPiece) actions.get(i);
            if (iPiece instanceof InstallPanelAction) {
                InstallPanelAction panelAction = (InstallPanelAction) iPiece;
                int labelIndex = panelAction.getLabelIndex();
                // Panels with option 3 add nothing; contains uses Integer.equals, so a repeated
                // index is counted once.
                if (panelAction.getLabelOption() != 3 && !v.contains(new Integer(labelIndex))) {
                    v.add(new Integer(labelIndex));
                    labelCount++;
                }
            } else if (iPiece instanceof BuildTimeMergeModule && InstallerModeController.getMaintenanceMode() == 0) {
                BuildTimeMergeModule module = (BuildTimeMergeModule) iPiece;
                installFrame.addLabels(module, module.getInstallLabels(), labelCount);
                labelCount += module.getInstallLabels().size();
            } else if (iPiece instanceof ActionGroup) {
                Vector children = ((ActionGroup) iPiece).getVisualChildrenVector();
                if (children != null) {
                    collectLabels(children, v);
                }
            }
        }
    }

    public boolean shouldSkipUninstall() {

        // A missing SKIP_UNINSTALL variable counts as false; the value is read as a
        // BooleanVariable.
        BooleanVariable checkSkip = (BooleanVariable) VariableManager.getInstance().getVariable("SKIP_UNINSTALL");
        if (checkSkip != null) {
            return checkSkip.getValue();
        }

        return false;
    }

    public void setResumeInstall(boolean resumeInstall) {
        this.resumeInstall = resumeInstall;
    }

    public boolean isResumeInstall() {
        return resumeInstall;
    }

    public boolean isInstallFrameActive() {
        return installFrameActive;
    }

    public void setInstallFrameActive(boolean installFrameActive) {
        this.installFrameActive = installFrameActive;
    }

    //Get the check disk space action

    public CheckDiskSpace getCheckDiskSpace() {
        return diskSpaceAction;
    }

    //-------------------------------------------------------------------
    // Walking the pieces
    //-------------------------------------------------------------------

    public void executePiece(InstallPiece piece) {
        runPiece(piece);
    }

    public boolean canRun(InstallPiece piece) {
        // Only an Action whose own rules pass can run.
        return piece instanceof Action && piece.checkRulesSelf(null);
    }

    public void onStart() {
        prepareInstall();
    }

    /**
     * The pre-install actions are done: the install follows.
     */
    public void onInstallDone() {
        proceedToInstall();
    }

    public void onUninstallDone() {
        exitInstaller();
    }

    /**
     * Moves on from the current piece to the next one of the running list; after the last
     * pre-install piece the install follows, after the last post-install piece the installer
     * exits. Nothing moves while the install runs.
     */
    public void goNext() {
        // During the install phase nothing moves. After the last post-install piece the installer
        // exits; otherwise the inherited advance moves on.
        if (activePieces == null) {
            return;
        }
        if (activePieces == postActions && getNextPiece(currentPiece) == null) {
            exitInstaller();
            return;
        }
        advance();
    }

    /**
     * Goes back to the nearest earlier panel that shows; the actions between are not run again.
     * When there is none the current panel stays.
     */
    public void goPrevious() {
        // Steps back through the running list with findPreviousPieceIn and runs the first panel
        // whose rules pass and whose setupUI accepts. With none found, the buttons disabled by
        // onPrevious are enabled again.
        InstallPiece piece = currentPiece;
        while (activePieces != null && (piece = findPreviousPieceIn(activePieces, piece)) != null) {
            if (piece instanceof InstallPanelAction && piece.checkRulesSelf(null)) {
                InstallPanelView gui = ((InstallPanelAction) piece).getPanelView();
                if (gui != null && gui.setupUI(getCustomCodePanelProxy())) {
                    runPiece(piece);
                    return;
                }
            }
        }
        setButtonsEnabled(true);
    }

    /**
     * The piece after the given one in the list, inside groups; the first one for null.
     */
    private InstallPiece findNextPiece(Vector pieces, InstallPiece piece) {
        // A null piece starts at the list's first element; the result then goes down into the
        // first child of each group. For [G(X, Y), Z] and a null piece the result is X.
        InstallPiece next = piece == null ? (pieces == null || pieces.isEmpty() ? null : (InstallPiece) pieces.firstElement()) : getNextPiece(piece);
        while (next instanceof ActionGroup && hasChildren(next)) {
            next = (InstallPiece) next.getVisualChildrenVector().firstElement();
        }
        return next;
    }

    public boolean canJumpTo(JumpLabel label) {
        // A jump succeeds only to a label inside the list now running.
        return label != null && containsPiece(activePieces, label);
    }

    /**
     * Goes on from the label.
     */
    public void jumpTo(JumpLabel label) {
        // currentPiece becomes the label itself, so the inherited advanceFrom goes on from there.
        currentPiece = label;
        advanceFrom(label);
    }

    /**
     * The install phase starts: no list runs while it does.
     */
    private void beforeInstall() {
        activePieces = null;
        // Clearing activePieces blocks goNext and handleCancel until startPostInstall sets the
        // post-install list.
        PhaseTracker.instance.setPhase(2);
    }

    /**
     * A wait dialog set before the frame is up is shown until the frame is.
     */
    private void waitDialogChanged() {
        // Shows the dialog only before the frame exists or while it is hidden; once the frame is
        // visible a new dialog stays hidden.
        if (waitDialog != null && (installFrame == null || !installFrame.isVisible())) {
            waitDialog.setVisible(true);
        }
    }
}
