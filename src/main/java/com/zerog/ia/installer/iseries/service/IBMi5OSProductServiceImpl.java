package com.zerog.ia.installer.iseries.service;

/**
 * The IBM i host's licensed product service; a class resource of the i5/OS subinstaller.
 */
public class IBMi5OSProductServiceImpl {
}
