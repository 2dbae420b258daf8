package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import com.zerog.ia.installer.LifeCycleManager;

/**
 * Loads the installer's images from its classes or its folder, scaled to the size asked for. An
 * image that is missing is a blank placeholder of that size.
 */
public class ImageLoader {

	public static Image loadIcon(String path, Frame frame) {
		return loadImage(path, frame, 32, 32);
	}

	public static Image loadImage(String path, Component context, int width, int height) {
		Image image = null;
		try {
			URL url = ImageLoader.class.getClassLoader().getResource(path);
			File file = new File(path);
			if (!file.isAbsolute() && LifeCycleManager.q != null) {
				file = new File(LifeCycleManager.q, path);
			}
			if (url != null) {
				image = ImageIO.read(url);
			} else if (file.isFile()) {
				image = ImageIO.read(file);
			}
		} catch (Exception e) {
			DebugLog.log("Unable to load the image " + path + ": " + e);
		}
		if (image != null) {
			return image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
		}
		BufferedImage blank = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = blank.getGraphics();
		g.setColor(context != null && context.getBackground() != null ? context.getBackground() : Color.white);
		g.fillRect(0, 0, width, height);
		g.dispose();
		return blank;
	}
}
