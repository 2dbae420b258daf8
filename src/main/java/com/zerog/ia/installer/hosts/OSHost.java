package com.zerog.ia.installer.hosts;

import java.util.Vector;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * The machine the product installs on; its visual children are the ghost directories of the
 * magic folders that files install into.
 */
public class OSHost extends InstallPiece {

	/**
	 * The ghost directory of the magic folder, made when the host has none yet.
	 */
	public GhostDirectory getGhostDirectory(MagicFolder folder) {
		if (folder == null) {
			return null;
		}
		Vector children = getVisualChildrenVector();
		for (int i = 0; i < children.size(); i++) {
			if (children.elementAt(i) instanceof GhostDirectory && ((GhostDirectory)children.elementAt(i)).getDestinationFolder() == folder) {
				return (GhostDirectory)children.elementAt(i);
			}
		}
		GhostDirectory dir = new GhostDirectory();
		dir.setDestinationFolder(folder);
		dir.setInstaller(getInstaller());
		addVisualChild(dir);
		return dir;
	}
}
