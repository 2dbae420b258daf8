package unnamed;

/**
 * Watches the reading of a project and may ask for it to be cancelled.
 */
public interface ZeroGScriptMonitor {

	boolean isCancelRequested();

	String getCancelReason();
}
