package com.zerog.ia.installer.actions;

import java.io.File;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;

/**
 * Makes a folder in its destination; its visual children install into it.
 */
public class InstallDirectory extends FileAction {

	public IAStatus installSelf() {
		IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
		File dir = new File(getDestinationPath());
		if (!dir.isDirectory() && !dir.mkdirs()) {
			status.addMessage("Unable to create the folder " + dir, IAStatus.NONFATAL_ERROR);
		}
		return status;
	}
}
