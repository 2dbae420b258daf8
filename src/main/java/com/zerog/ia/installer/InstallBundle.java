package com.zerog.ia.installer;

/**
 * A feature of the product: install sets hold bundles, bundles hold components.
 */
public class InstallBundle extends InstallPiece {

	private String bundleName;

	public String getBundleName() {
		return bundleName;
	}

	public void setBundleName(String name) {
		bundleName = name;
	}

	public String getVisualNameSelf() {
		return String.valueOf(bundleName);
	}
}
