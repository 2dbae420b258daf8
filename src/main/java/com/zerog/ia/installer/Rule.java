package com.zerog.ia.installer;

import java.util.Hashtable;

/**
 * A condition on an install piece. The plain rule always holds; subclasses check something.
 * Rules are pieces themselves: the build and the resource check walk them with the others.
 */
public class Rule extends InstallPiece {

	/**
	 * Whether the rule holds; conditionals are the build's settings, or null when installing.
	 */
	public boolean checkRule(Hashtable conditionals) {
		return true;
	}
}
