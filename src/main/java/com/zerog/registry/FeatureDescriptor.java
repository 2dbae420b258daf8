package com.zerog.registry;

import unnamed.NamedFeature;

/**
 * A feature of a product as the install registry records it: its name and short name.
 */
public class FeatureDescriptor implements NamedFeature {

	private final String name;
	private final String shortName;

	public FeatureDescriptor(String name, String shortName) {
		this.name = name;
		this.shortName = shortName;
	}

	public String getName() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}
}
