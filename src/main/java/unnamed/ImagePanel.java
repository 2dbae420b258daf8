/*
 * A component that draws one image at its top-left corner and asks the layout for the image's own
 * size.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * Shows one image at its own size.
 */
public class ImagePanel extends JComponent {

	private Image image;

	public void setImage(Image image) {
		this.image = image;
		// Revalidate makes the layout ask getPreferredSize again, since the new image may be a
		// different size.
		revalidate();
		repaint();
	}

	public Dimension getPreferredSize() {
		if (image == null) {
			return new Dimension(0, 0);
		}
		return new Dimension(image.getWidth(this), image.getHeight(this));
	}

	protected void paintComponent(Graphics g) {
		// The background is filled only when opaque, so a transparent panel lets its parent show
		// through.
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		if (image != null) {
			g.drawImage(image, 0, 0, this);
		}
	}
}
