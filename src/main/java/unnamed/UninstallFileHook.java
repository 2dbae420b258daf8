package unnamed;

import java.io.FileNotFoundException;

import com.zerog.ia.installer.Uninstaller;

/**
 * Ends the uninstall's work on files: when it finishes, the paths it had to leave to the end (its
 * own files, the post-processed folders and their contents, what could not be removed at once,
 * the install folder) go to UninstallCleanup, which removes them, each folder once it is empty.
 */
public class UninstallFileHook implements UninstallListener {

	private final Uninstaller uninstaller;

	private UninstallFileHook(Uninstaller uninstaller) {
		this.uninstaller = uninstaller;
	}

	public static void attach(Uninstaller uninstaller) {
		uninstaller.addListener(new UninstallFileHook(uninstaller));
	}

	public void onFinished(ProgressEvent event) {
		try {
			UninstallCleanup.cleanUp2(uninstaller.getUnremovablePaths(), false);
		} catch (FileNotFoundException e) {
			DebugLog.warn(e.getMessage());
		}
	}
}
