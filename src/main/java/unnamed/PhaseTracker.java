package unnamed;

/**
 * Which phase the installer is in: 0 before it starts, 1 pre-install, 2 install, 3 post-install.
 */
public class PhaseTracker {

	public static final PhaseTracker instance = new PhaseTracker();

	private int phase;

	public void setPhase(int phase) {
		this.phase = phase;
	}

	public int getPhase() {
		return phase;
	}
}
