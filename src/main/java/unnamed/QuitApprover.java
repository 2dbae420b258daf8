package unnamed;

/**
 * Something that must agree before the installer quits.
 */
public interface QuitApprover {

	boolean quitApprovalRequested();
}
