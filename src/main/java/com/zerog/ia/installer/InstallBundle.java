package com.zerog.ia.installer;

/**
 * A feature of the product: a part of the install tree the user may choose, known by its short
 * name; install sets hold bundles, bundles hold components.
 */
public class InstallBundle extends InstallPiece {

	private String shortName;
	private String bundleName;

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getShortName() {
		return shortName;
	}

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
