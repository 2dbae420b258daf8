package com.zerog.ia.installer;

import java.util.Hashtable;

import com.zerog.ia.script.ScriptObject;

/**
 * A condition on an install piece. The plain rule always holds; subclasses check something.
 */
public class Rule extends ScriptObject {

	/**
	 * Whether the rule holds; conditionals are the build's settings, or null when installing.
	 */
	public boolean checkRule(Hashtable conditionals) {
		return true;
	}
}
