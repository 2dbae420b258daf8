package com.zerog.util;

import java.util.Vector;

/**
 * Keeps objects referenced for the life of the program, so that they and their classes stay.
 */
public class ObjectKeeper {

	private static final Vector kept = new Vector();

	public static void keep(Object o) {
		kept.addElement(o);
	}
}
