package unnamed;

/**
 * The uninstaller as other parts of the program know it.
 */
public interface UninstallerInterface {
}
