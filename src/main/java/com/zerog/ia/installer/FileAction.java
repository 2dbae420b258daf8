package com.zerog.ia.installer;

import java.io.File;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.resources.ZGBuildOutputStream;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * An action that puts a file or folder of the project in a destination: the folder of its
 * visual parent when that is a file action, else its magic folder ($USER_INSTALL_DIR$ unless
 * the project names another).
 */
public class FileAction extends Action implements Observer {

	private String sourcePath;
	private String sourceName;
	private String destinationName;
	private MagicFolder destinationFolder;
	private boolean handledInSubClass;

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	/**
	 * The source folder as the project holds it, variables unresolved.
	 */
	public String getRawSourcePath() {
		return sourcePath;
	}

	/**
	 * The source folder with platform separators; variables such as $IA_PROJECT_DIR$ stay for
	 * the build's path manager to resolve.
	 */
	public String getSourcePath() {
		return FileUtil.convertToOsAppropriateSeparators(sourcePath);
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	/**
	 * The name in the destination; the source's name unless another was given.
	 */
	public String getDestinationName() {
		return destinationName != null ? destinationName : sourceName;
	}

	public void setDestinationFolder(MagicFolder folder) {
		destinationFolder = folder;
	}

	public MagicFolder getDestinationFolder() {
		return destinationFolder;
	}

	/**
	 * Where the action puts its file or folder.
	 */
	public String getDestinationPath() {
		String parentPath;
		if (getVisualParent() instanceof FileAction) {
			parentPath = ((FileAction)getVisualParent()).getDestinationPath();
		} else {
			MagicFolder folder = destinationFolder != null ? destinationFolder : MagicFolder.get(MagicFolder.INSTALL_DIR);
			parentPath = folder.getPath();
		}
		String name = getDestinationName();
		return name == null || name.length() == 0 ? parentPath : parentPath + File.separator + name;
	}

	/**
	 * Nothing of a plain file action needs restoring after it is read.
	 */
	public void restoreContents() {
	}

	/**
	 * Whether a subclass zips the action's source itself.
	 */
	public boolean isHandledInSubClass() {
		return handledInSubClass;
	}

	public void setHandledInSubClass(boolean handled) {
		handledInSubClass = handled;
	}

	/**
	 * A change of the action's contents (a resource of a child relocated) makes the installer
	 * need a new build.
	 */
	public void contentsHaveChanged() {
		if (getInstaller() != null) {
			getInstaller().setBuildDirty(true);
		}
	}

	public void update(Observable resources, Object change) {
		contentsHaveChanged();
	}

	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		ZipToUtility.fileActionZipTo(this, getInstaller(), out, conditionals);
	}
}
