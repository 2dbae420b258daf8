package unnamed;

/**
 * Whether a 32-bit uninstall on 64-bit Windows sees the system folders and registry redirected
 * to their 32-bit views. A Java VM has no such redirection of its own, so turning it off records
 * the state that restore() undoes.
 */
public class Wow64Redirect {

	private static final Wow64Redirect instance = new Wow64Redirect();

	private boolean disabled;

	public static void disable() {
		instance.disabled = true;
	}

	public static Wow64Redirect current() {
		return instance;
	}

	public void restore() {
		disabled = false;
	}
}
