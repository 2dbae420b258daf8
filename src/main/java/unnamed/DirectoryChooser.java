package unnamed;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Lets the user choose a folder.
 */
public class DirectoryChooser {

	/**
	 * The folder chosen, starting in dir, or null when the user cancelled.
	 */
	public static String choose(Frame owner, String dir, String title) {
		JFileChooser chooser = new JFileChooser(dir == null ? null : new File(dir));
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showDialog(owner, "Choose") != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return chooser.getSelectedFile().getAbsolutePath();
	}
}
