package com.zerog.ia.installer.events.iseries;

/**
 * Hears the progress of a subinstaller on the IBM i host; a class resource of the i5/OS subinstaller.
 */
public class SystemiMMProgressListener {
}
