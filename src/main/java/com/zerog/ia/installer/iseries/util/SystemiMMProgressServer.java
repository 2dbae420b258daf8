package com.zerog.ia.installer.iseries.util;

/**
 * Takes the progress a subinstaller on the IBM i host reports; a class resource of the i5/OS subinstaller.
 */
public class SystemiMMProgressServer {
}
