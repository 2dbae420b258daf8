package unnamed;

/**
 * A feature of a product known by its short name.
 */
public interface NamedFeature {

	String getShortName();
}
