package com.zerog.ia.installer.iseries;

/**
 * Asks on the console for the library override; a class resource of the i5/OS file actions.
 */
public class i5OSLibraryOverrideConsole {
}
