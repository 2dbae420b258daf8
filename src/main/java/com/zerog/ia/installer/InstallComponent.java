package com.zerog.ia.installer;

/**
 * A component of the install tree: the actions it holds install with it, in the features
 * (InstallBundles) that are its install parents.
 */
public class InstallComponent extends InstallPiece {
}
