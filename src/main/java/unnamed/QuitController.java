package unnamed;

/**
 * Handles a request to quit the installer's frame.
 */
public interface QuitController {

	void requestQuit();
}
