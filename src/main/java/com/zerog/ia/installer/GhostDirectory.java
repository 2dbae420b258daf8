package com.zerog.ia.installer;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * A folder of the visual tree that stands for a destination (a magic folder) and holds what is
 * installed there; it has no source of its own.
 */
public class GhostDirectory extends FileAction {

	public void setDestinationFolder(int magicFolderID) {
		setDestinationFolder(MagicFolder.get(magicFolderID));
	}

	public String getVisualNameSelf() {
		return getDestinationFolder() == null ? super.getVisualNameSelf() : getDestinationFolder().getPath();
	}
}
