package com.zerog.ia.installer.iseries.service;

/**
 * Makes the i5/OS services; a class resource of i5OSFiles.
 */
public class i5OSServiceFactory {
}
