package unnamed;

import com.zerog.ia.installer.Action;

/**
 * A place in the list of pieces that a jump action sends the wizard back to.
 */
public class JumpLabel extends Action {
}
