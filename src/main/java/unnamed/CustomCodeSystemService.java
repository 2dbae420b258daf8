package unnamed;

/**
 * The system service the installer offers to custom code panels.
 */
public class CustomCodeSystemService {
}
