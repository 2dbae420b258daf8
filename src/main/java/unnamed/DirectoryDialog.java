package unnamed;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Lets the user choose a folder.
 */
public class DirectoryDialog {

	private final Frame owner;
	private final JFileChooser chooser = new JFileChooser();
	private String path;

	public DirectoryDialog(Frame owner) {
		this.owner = owner;
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	/**
	 * Opens at the folder, or at its nearest parent that exists.
	 */
	public void setDirectory(String directory) {
		File dir = directory == null ? null : new File(directory).getAbsoluteFile();
		while (dir != null && !dir.isDirectory()) {
			dir = dir.getParentFile();
		}
		if (dir != null) {
			chooser.setCurrentDirectory(dir);
		}
	}

	/**
	 * The folder chosen, or null when the user cancelled.
	 */
	public String choosePath() {
		Runnable show = new Runnable() {
			public void run() {
				path = chooser.showDialog(owner, null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getAbsolutePath() : null;
			}
		};
		try {
			if (EventQueue.isDispatchThread()) {
				show.run();
			} else {
				EventQueue.invokeAndWait(show);
			}
		} catch (Exception e) {
			DebugLog.log("Unable to choose a folder: " + e);
		}
		return path;
	}
}
