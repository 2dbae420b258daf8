package unnamed;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;

import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.installer.Installer;

/**
 * Opens a project file in the designer.
 */
public class InstallerLoader {

	/**
	 * Reads the project (for design when designLoad is set) with its external properties, or
	 * returns null after telling why, in a dialog over the frame when there is one.
	 */
	public static Installer loadInstaller(String path, Frame frame, boolean designLoad) {
		File file = new File(path).getAbsoluteFile();
		Installer installer = null;
		try {
			InputStream in = new BufferedInputStream(new FileInputStream(file));
			try {
				installer = designLoad ? ZeroGXMLScriptReader.loadInstallerForDesign(in) : ZeroGXMLScriptReader.loadInstaller(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			System.err.println(e);
		}
		if (installer == null) {
			String message = "Unable to open the project " + file;
			System.err.println(message);
			if (frame != null) {
				JOptionPane.showMessageDialog(frame, message, "Designer", JOptionPane.ERROR_MESSAGE);
			}
			return null;
		}
		installer.setProjectFile(file);
		installer.setExternalPropertySaver(new ExternalPropertySaver(installer));
		return installer;
	}
}
