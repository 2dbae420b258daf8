package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;

import com.zerog.ia.installer.AAMgr;

/**
 * Small helpers for the installer's windows.
 */
public class GuiUtil {

	/** Whether the flat look (no borders around text areas) is used. */
	public static boolean useAlternateLook = false;

	/**
	 * The frame holding the component, or the wizard's frame when it stands in none yet.
	 */
	public static Frame findFrame(Component c) {
		for (Component p = c; p != null; p = p.getParent()) {
			if (p instanceof Frame) {
				return (Frame)p;
			}
		}
		return AAMgr.getInstance().getAAFrame();
	}

	/**
	 * The image of the panel with that key, from com/zerog/ia/installer/images/<key>.png.
	 */
	public static Image loadPanelImage(String key, Component c) {
		return ImageLoader.loadImage("com/zerog/ia/installer/images/" + key + ".png", c, PanelMetrics.IMAGE_WIDTH, PanelMetrics.IMAGE_HEIGHT);
	}
}
