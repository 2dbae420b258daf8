package com.zerog.ia.installer.iseries.util.rair;

/**
 * Updates a product's RAIR entry on the IBM i host; a class resource of RAIRSpec.
 */
public class i5OSRAIRUpdateService {
}
