package com.zerog.ia.installer.iseries.util;

/**
 * Runs Java on the IBM i host; a class resource of the i5/OS subinstaller.
 */
public class RemoteJavaCallService {
}
