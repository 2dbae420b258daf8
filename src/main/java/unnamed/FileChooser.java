package unnamed;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Lets the user choose a file; after showDialog, getDirectory and getFileName give the choice,
 * or null when the user cancelled.
 */
public class FileChooser {

	private JFileChooser chooser = new JFileChooser();
	private String directory;
	private String fileName;

	/**
	 * mode 0 chooses a file to open.
	 */
	public FileChooser(String title, int mode) {
		chooser.setDialogTitle(title);
		chooser.setDialogType(mode == 0 ? JFileChooser.OPEN_DIALOG : JFileChooser.SAVE_DIALOG);
	}

	/**
	 * Offers only files ending in extension (for example ".gif").
	 */
	public void addFilter(String extension, String description) {
		setFilter(true, description, extension.substring(extension.lastIndexOf('.') + 1));
	}

	/**
	 * Offers image files; allFiles keeps the choice of all files.
	 */
	public void setImageFilter(boolean allFiles) {
		setFilter(!allFiles, "Image files", "gif", "jpg", "jpeg", "png", "bmp");
	}

	/**
	 * Offers jar files, and zip files with zips; allFiles keeps the choice of all files.
	 */
	public void setArchiveFilter(boolean allFiles, boolean zips) {
		setFilter(!allFiles, "Code archives", zips ? new String[] {"jar", "zip"} : new String[] {"jar"});
	}

	private void setFilter(boolean only, String description, String... extensions) {
		chooser.setAcceptAllFileFilterUsed(!only);
		chooser.setFileFilter(new FileNameExtensionFilter(description, extensions));
	}

	public void setDirectory(String dir) {
		if (dir != null) {
			chooser.setCurrentDirectory(new File(dir));
		}
	}

	public void showDialog(Frame owner) {
		directory = null;
		fileName = null;
		if (chooser.showDialog(owner, null) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			directory = file.getParent();
			fileName = file.getName();
		}
	}

	public String getDirectory() {
		return directory;
	}

	public String getFileName() {
		return fileName;
	}
}
