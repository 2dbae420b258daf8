package com.zerog.ia.builder;

/**
 * Makes the build's services on the IBM i host; an i5/OS class resource of the RAIR actions.
 */
public class I5BuildServiceFactory {
}
