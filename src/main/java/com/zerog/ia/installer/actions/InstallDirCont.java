package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

/**
 * Installs the contents of a folder of the project (sourcePath).
 */
public class InstallDirCont extends FileAction {
}
