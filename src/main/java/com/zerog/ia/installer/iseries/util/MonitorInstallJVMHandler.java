package com.zerog.ia.installer.iseries.util;

/**
 * Watches the JVM a subinstaller runs in on the IBM i host; a class resource of the i5/OS subinstaller.
 */
public class MonitorInstallJVMHandler {
}
