package com.zerog.ia.installer;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * A magic folder as a node of the visual tree: the pieces below it install into that folder.
 * It makes nothing itself.
 */
public class GhostDirectory extends FileAction {

	public void setDestinationFolder(int magicFolderID) {
		setDestinationFolder(MagicFolder.get(magicFolderID));
	}

	public String getVisualNameSelf() {
		return getDestinationFolder() == null ? super.getVisualNameSelf() : getDestinationFolder().getPath();
	}
}
