package com.zerog.ia.installer;

import java.util.Vector;

/**
 * A piece whose DependenciesPropertyData name files it depends on.
 */
public interface ResourceDependent {

	public Vector getDependencies();
}
