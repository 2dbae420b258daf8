package com.zerog.ia.installer;

import java.util.Vector;

/**
 * A piece that depends on files of the project, given as DependenciesPropertyData.
 */
public interface ResourceDependent {

	Vector getDependencies();
}
