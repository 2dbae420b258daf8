package unnamed;

/**
 * The installer's user interface modes; the index into MODE_NAMES is the mode code.
 */
public interface InstallerModes {

	String[] MODE_NAMES = {"", "AWT", "SWING", "CONSOLE", "SILENT"};
}
