package com.zerog.ia.installer;

import java.util.Vector;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.VariableManager;

import unnamed.ConsoleStreams;
import unnamed.InstallerModeController;
import unnamed.PhaseTracker;

/**
 * Runs an installer without its wizard, in console or silent mode: the pre-install actions,
 * then the install phase, then the post-install actions, and exits with the install's status
 * (0 success, 1 warnings, 2 non-fatal errors, 3 a fatal error).
 */
public class ConsoleBasedAAMgr extends AAMgrBase {

	private static final ConsoleBasedAAMgr consoleManager = new ConsoleBasedAAMgr();

	private Installer installer;

	public static ConsoleBasedAAMgr getConsoleManager() {
		return consoleManager;
	}

	public void initialize(Installer installer) {
		this.installer = installer;
		VariableManager.getInstance().setInstaller(installer);
		installPieces = installer.getPreInstallActions();
	}

	public void executePiece(InstallPiece piece) {
		if (!startAt(piece)) {
			return;
		}
		if (checkCurrentPiece()) {
			if (!(currentPiece instanceof InstallConsoleAction)) {
				runAction((Action)currentPiece);
			} else if (InstallerModeController.isConsoleMode() && !runConsole(((InstallConsoleAction)currentPiece).getConsole())) {
				return;
			}
		}
		if (isFatal()) {
			InstallerModeController.setAborting(true);
			finish();
			return;
		}
		advance();
	}

	/**
	 * Runs a console step under its title; returns false when the user went back to the console
	 * step before, which then runs.
	 */
	private boolean runConsole(InstallConsole console) {
		if (!console.setup()) {
			return true;
		}
		ConsoleStreams.consoleStream.println();
		ConsoleStreams.printTitle(console.getTitle());
		ConsoleStreams.consoleStream.println("-------------------------------------------------------------------------------");
		try {
			console.executeConsoleAction();
			return true;
		} catch (PreviousRequestException e) {
			InstallPiece previous = findPreviousPieceIn(activePieces, currentPiece);
			while (previous != null && !(previous instanceof InstallConsoleAction)) {
				previous = findPreviousPieceIn(activePieces, previous);
			}
			executePiece(previous != null ? previous : currentPiece);
			return false;
		}
	}

	public boolean canRun(InstallPiece piece) {
		return piece instanceof Action && piece.checkRulesSelf(null);
	}

	public void onStart() {
		if (InstallerModeController.isConsoleMode()) {
			ConsoleStreams.consoleStream.println("Preparing CONSOLE Mode Installation...");
		}
	}

	/**
	 * At the end of the pre-install list, runs the install phase and starts the post-install
	 * list; at the end of that, finishes.
	 */
	public void onInstallDone() {
		if (PhaseTracker.instance.getPhase() == 1) {
			PhaseTracker.instance.setPhase(2);
			Action install = Action.createInstance("InstallProgressAction");
			install.setInstaller(installer);
			runAction(install);
			VariableManager.getInstance().setVariable("INSTALL_SUCCESS", statusName(IAStatusLog.getInstance().getInstallationStatus()));
			PhaseTracker.instance.setPhase(3);
			IAStatusLog.getInstance().setPostInstallWasStarted(true);
			installPieces = installer.getPostInstallActions();
			activePieces = installPieces;
			if (!isFatal() && activePieces != null && activePieces.size() > 0) {
				executePiece((InstallPiece)activePieces.elementAt(0));
				return;
			}
		}
		finish();
	}

	public void onUninstallDone() {
		finish();
	}

	private boolean isFatal() {
		return IAStatusLog.getInstance().getInstallationStatus() == IAStatus.FATAL_ERROR;
	}

	private static final String[] STATUS_NAMES = {"SUCCESS", "WARNING", "NONFATAL_ERROR", "FATAL_ERROR"};

	/**
	 * 0 for success, 1 warnings, 2 non-fatal errors, 3 a fatal error.
	 */
	static int exitCode(int status) {
		switch (status) {
			case IAStatus.FATAL_ERROR:
				return 3;
			case IAStatus.NONFATAL_ERROR:
				return 2;
			case IAStatus.WARNING:
				return 1;
			default:
				return 0;
		}
	}

	private static String statusName(int status) {
		return STATUS_NAMES[exitCode(status)];
	}

	/**
	 * Reports the install's status and its messages, and exits with its code.
	 */
	private void finish() {
		int status = IAStatusLog.getInstance().getInstallationStatus();
		if (status == IAStatus.SUCCESS) {
			ConsoleStreams.consoleStream.println("Installation Complete.");
		} else {
			ConsoleStreams.consoleStream.println("Installation Complete: " + statusName(status));
			Vector statuses = IAStatusLog.getInstance().getStatuses();
			for (int i = 0; i < statuses.size(); i++) {
				Vector messages = ((IAStatus)statuses.elementAt(i)).getMessages();
				for (int m = 0; m < messages.size(); m++) {
					ConsoleStreams.consoleStream.println("    " + messages.elementAt(m));
				}
			}
		}
		installer.exit(exitCode(status));
	}
}
