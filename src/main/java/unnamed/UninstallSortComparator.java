package unnamed;

import java.util.Comparator;

/**
 * The order an uninstall service removes its uninstall strings in, when its sort type says so.
 */
public interface UninstallSortComparator extends Comparator {
}
