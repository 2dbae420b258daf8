package com.zerog.ia.installer.iseries.util.rair;

/**
 * Calls the RAIR programs on the IBM i host; a class resource of the RAIR actions.
 */
public class i5OSRAIRCallService {
}
