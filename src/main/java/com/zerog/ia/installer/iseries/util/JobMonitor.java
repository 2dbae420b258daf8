package com.zerog.ia.installer.iseries.util;

/**
 * Watches a job on the IBM i host; a class resource of the i5/OS subinstaller.
 */
public class JobMonitor {
}
