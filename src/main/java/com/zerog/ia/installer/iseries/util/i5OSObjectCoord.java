package com.zerog.ia.installer.iseries.util;

import java.beans.PropertyVetoException;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400ConnectionPool;

/**
 * Holds the IBM i system the installer signed on to, for the actions that work on it: the
 * system object and a pool of connections to it.
 */
public class i5OSObjectCoord {

	private static i5OSObjectCoord current;

	private AS400 system;
	private AS400ConnectionPool pool;
	private int connectInit;

	/**
	 * signOn holds the system, user and password; when makeCurrent, this becomes the system the
	 * installer's actions use. The pool keeps at most connectMax connections and makes
	 * connectInit of them when it is first filled.
	 */
	public i5OSObjectCoord(String[] signOn, boolean makeCurrent, int connectMax, int connectInit) throws PropertyVetoException {
		system = new AS400(signOn[0], signOn[1], signOn[2]);
		system.setGuiAvailable(false);
		pool = new AS400ConnectionPool();
		pool.setMaxConnections(connectMax);
		this.connectInit = connectInit;
		if (makeCurrent) {
			current = this;
		}
	}
}
