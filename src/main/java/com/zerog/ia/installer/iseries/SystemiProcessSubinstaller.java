package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.actions.Subinstaller;

/**
 * A subinstaller run on the IBM i host.
 */
public class SystemiProcessSubinstaller extends Subinstaller {
}
