package com.zerog.ia.builder;

/**
 * The build's service on the IBM i host; an i5/OS class resource of the RAIR actions.
 */
public class I5BuildService {
}
