package unnamed;

/**
 * Something that stands in the installer's list of pieces to run.
 */
public interface InstallElement {
}
