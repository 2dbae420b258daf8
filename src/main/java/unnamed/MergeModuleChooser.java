package unnamed;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Asks for the merge module to import.
 */
public class MergeModuleChooser {

	/**
	 * The path of the file chosen, or null; with modulesOnly the chooser lists project files
	 * (.iap_xml) only.
	 */
	public static String chooseMergeModule(boolean modulesOnly, Frame frame) {
		JFileChooser chooser = new JFileChooser(new File(InstallerPaths.getWorkingDirectory()));
		chooser.setDialogTitle("Import Merge Module");
		if (modulesOnly) {
			chooser.setFileFilter(new FileNameExtensionFilter("Merge module projects (*.iap_xml)", "iap_xml"));
		}
		if (chooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return chooser.getSelectedFile().getPath();
	}
}
