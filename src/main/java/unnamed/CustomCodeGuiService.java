package unnamed;

/**
 * The gui service the installer offers to custom code panels.
 */
public class CustomCodeGuiService {
}
