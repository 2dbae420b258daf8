package unnamed;

import java.awt.GraphicsEnvironment;

/**
 * What the running program can show.
 */
public class ZeroGEnvironment {

	/**
	 * Whether fonts and colours can be made, that is, whether the VM has graphics.
	 */
	public static boolean isGuiMode() {
		return !GraphicsEnvironment.isHeadless();
	}
}
