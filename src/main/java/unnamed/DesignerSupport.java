package unnamed;

import java.awt.GraphicsEnvironment;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

/**
 * What the designer's services ask of the designer they run in.
 */
public class DesignerSupport {

	/**
	 * Whether the designer runs without a display.
	 */
	public static boolean isHeadless() {
		return GraphicsEnvironment.isHeadless();
	}

	/**
	 * Makes a rule added to a piece known by a reference ID, as the rules read with the project
	 * are.
	 */
	public static void registerRule(InstallPiece piece, Rule rule) {
		rule.getReferenceID();
	}
}
