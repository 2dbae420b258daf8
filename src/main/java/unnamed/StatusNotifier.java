package unnamed;

/**
 * The installer's stage as the wizard reports it: 2 running pre- or post-install actions, 3 the
 * install's progress, 4 starting the install, 5 exiting, 6 starting the post-install actions.
 */
public class StatusNotifier {

	public static final StatusNotifier instance = new StatusNotifier();

	private int status;

	public void setStatus(int status) {
		this.status = status;
		DebugLog.log("Installer status: " + status);
	}
}
