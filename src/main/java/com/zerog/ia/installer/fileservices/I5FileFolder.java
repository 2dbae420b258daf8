package com.zerog.ia.installer.fileservices;

/**
 * A folder of files on the IBM i host; a class resource of i5OSFiles.
 */
public class I5FileFolder {
}
