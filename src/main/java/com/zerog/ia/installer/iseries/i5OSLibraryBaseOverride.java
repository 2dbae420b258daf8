package com.zerog.ia.installer.iseries;

/**
 * The library an i5/OS action installs into in place of its own; a class resource of the i5/OS file actions.
 */
public class i5OSLibraryBaseOverride {
}
