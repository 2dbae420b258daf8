package com.zerog.ia.installer.rules;

import java.util.Vector;

/**
 * A rule made of custom code: the jar it comes in and the jars it depends on.
 */
public interface CustomRule {

	String getResourceName();

	Vector getDependencies();
}
