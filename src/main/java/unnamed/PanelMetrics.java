package unnamed;

/**
 * The size of the image beside the install panels.
 */
public class PanelMetrics {

	public static final int IMAGE_WIDTH = 150;
	public static final int IMAGE_HEIGHT = 300;
}
