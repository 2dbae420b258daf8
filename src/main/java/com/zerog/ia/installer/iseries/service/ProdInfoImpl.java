package com.zerog.ia.installer.iseries.service;

/**
 * A licensed product's facts on the IBM i host; a class resource of the i5/OS file actions.
 */
public class ProdInfoImpl {
}
