package unnamed;

import java.util.Observable;

/**
 * Tells the resource manager's observers of the resources it finds missing.
 */
public class ResourceObservable extends Observable {

	public void setChanged(boolean changed) {
		if (changed) {
			setChanged();
		} else {
			clearChanged();
		}
	}
}
