package unnamed;

import java.util.List;

/**
 * A panel that names the controls it shows.
 */
public interface ControlsProvider {

	void addComponents(List componentList);
}
