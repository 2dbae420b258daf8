package unnamed;

import javax.swing.JDialog;

/**
 * A window shown while the installer prepares, until the wizard's frame is up.
 */
public class WaitDialog extends JDialog {
}
