package com.zerog.ia.installer.actions;

import java.io.File;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.uninstall.PostProcessedDirectory;

/**
 * Makes a folder in its destination; its visual children install into it. A folder it makes is
 * recorded for the uninstaller, which removes it with all it holds then; one that was there is
 * left.
 */
public class InstallDirectory extends FileAction {

	public IAStatus installSelf() {
		IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
		File dir = new File(getDestinationPath());
		boolean existed = dir.exists();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			status.addMessage("Unable to create the folder " + dir, IAStatus.NONFATAL_ERROR);
		} else if (!existed) {
			InstallProgressAction.record(PostProcessedDirectory.class.getName(), dir.getAbsolutePath());
		}
		return status;
	}
}
