package unnamed;

/**
 * The resource service the installer offers to custom code panels.
 */
public class CustomCodeResourceService {
}
