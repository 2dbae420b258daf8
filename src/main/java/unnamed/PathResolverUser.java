package unnamed;

/**
 * A piece that resolves the paths it holds through a PathResolver it is given.
 */
public interface PathResolverUser {

	public void setPathResolver(PathResolver resolver);
}
