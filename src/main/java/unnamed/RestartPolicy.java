package unnamed;

/**
 * Whether the uninstaller may ask for a restart of the machine: its neverRestarts setting.
 */
public class RestartPolicy {

	private static final RestartPolicy instance = new RestartPolicy();

	private boolean neverRestarts;

	public static RestartPolicy getInstance() {
		return instance;
	}

	public void setNeverRestarts(boolean neverRestarts) {
		this.neverRestarts = neverRestarts;
	}

	public boolean isNeverRestarts() {
		return neverRestarts;
	}
}
