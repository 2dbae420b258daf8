package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import com.zerog.ia.installer.util.InstallFrameConfigurator;

/**
 * The wizard's window: the decoration (an image, or the list of install steps) on the left,
 * the panel's title and the panel in the middle, the navigation bar below.
 */
public class InstallFrame extends JFrame {

	private final InstallFrameConfigurator configurator;
	private final StandardNavigationBar navigation = new StandardNavigationBar();
	private final JLabel panelTitle = new JLabel();
	private final JPanel center = new JPanel(new BorderLayout());
	private final ImagePanel image = new ImagePanel();
	private final JPanel steps = new JPanel(new GridLayout(0, 1));
	/** The install steps: owner, index within its owner, label. */
	private final Vector labels = new Vector();
	private Object selectedOwner;
	private int selectedIndex = -1;
	private QuitController controller;

	public InstallFrame(String title, InstallFrameConfigurator configurator) {
		super(title);
		this.configurator = configurator;
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		panelTitle.setFont(panelTitle.getFont().deriveFont(Font.BOLD, 16f));
		panelTitle.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		center.add(panelTitle, BorderLayout.NORTH);
		center.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
		steps.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(configurator.getDecorationType() == 2 ? (Component)steps : image, BorderLayout.WEST);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(navigation, BorderLayout.SOUTH);
		setSize(640, 480);
	}

	public void setController(QuitController controller) {
		this.controller = controller;
	}

	public NavigationBar getNavigation() {
		return navigation;
	}

	public void setPanelTitle(String title) {
		panelTitle.setText(title);
	}

	public void setContentPanel(Container content) {
		center.add(content, BorderLayout.CENTER);
		center.setBackground(configurator.getPanelBackground());
		validate();
	}

	/**
	 * The compact layout leaves out the decoration.
	 */
	public void setCompactLayout(boolean compact) {
		image.setVisible(!compact);
		steps.setVisible(!compact);
	}

	public void setNavigationVisible(boolean visible) {
		navigation.setVisible(visible);
	}

	/**
	 * The component images are made for.
	 */
	public Component getImageContext() {
		return this;
	}

	public void setDecorationImage(Image decoration) {
		image.setImage(decoration);
	}

	/**
	 * Adds the owner's install steps; at index, or at the end when index is negative.
	 */
	public void addLabels(Object owner, Vector ownerLabels, int index) {
		for (int i = 0; ownerLabels != null && i < ownerLabels.size(); i++) {
			Object[] entry = new Object[] {owner, Integer.valueOf(i), String.valueOf(ownerLabels.elementAt(i))};
			if (index < 0 || index + i > labels.size()) {
				labels.addElement(entry);
			} else {
				labels.insertElementAt(entry, index + i);
			}
		}
	}

	/**
	 * Marks the owner's step at index as the current one.
	 */
	public void selectLabel(Object owner, int index) {
		selectedOwner = owner;
		selectedIndex = index;
		refreshLabels();
	}

	public void refreshLabels() {
		steps.removeAll();
		for (int i = 0; i < labels.size(); i++) {
			Object[] entry = (Object[])labels.elementAt(i);
			JLabel l = new JLabel((String)entry[2]);
			boolean current = entry[0] == selectedOwner && ((Integer)entry[1]).intValue() == selectedIndex;
			l.setFont(l.getFont().deriveFont(current ? Font.BOLD : Font.PLAIN));
			steps.add(l);
		}
		steps.revalidate();
	}

	public void showFrame() {
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
