package unnamed;

/**
 * Support for the package-tracking Unix platforms (PlatformUtil.IS_SP_UNIX), none of which this
 * program runs on; nothing needs preparing.
 */
public class SpUnixSupport {

	public SpUnixSupport(boolean uninstall) {
	}
}
