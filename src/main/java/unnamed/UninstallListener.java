package unnamed;

/**
 * Follows an uninstall: its start, progress, texts, end, errors and exit. A listener overrides
 * the calls it wants.
 */
public interface UninstallListener {

	default void onStarted(ProgressEvent event) {
	}

	default void onProgress(ProgressEvent event) {
	}

	default void onDisplayText(ProgressEvent event) {
	}

	default void onFinished(ProgressEvent event) {
	}

	default void onError(ProgressEvent event) {
	}

	default void onExit(ProgressEvent event) {
	}
}
