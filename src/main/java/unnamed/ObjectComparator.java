package unnamed;

/**
 * Orders two objects for PlatformUtil.sort: negative, zero or positive as the first comes before,
 * with or after the second.
 */
public interface ObjectComparator {

	int compare(Object o1, Object o2);
}
