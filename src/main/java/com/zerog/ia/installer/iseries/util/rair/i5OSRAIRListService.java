package com.zerog.ia.installer.iseries.util.rair;

/**
 * Lists the RAIR entries on the IBM i host; a class resource of i5OSQueryRAIR.
 */
public class i5OSRAIRListService {
}
