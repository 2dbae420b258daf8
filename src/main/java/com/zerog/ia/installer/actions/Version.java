package com.zerog.ia.installer.actions;

/**
 * A product version, as the RAIR actions compare them; one of their class resources.
 */
public class Version {
}
