package com.zerog.ia.installer.actions;

/**
 * An action whose code comes in a signed jar that the installer unpacks before it runs.
 */
public interface BundlesSignedJars {

	boolean usesDependentJar();

	String getDependentSignedJarForBundling();
}
