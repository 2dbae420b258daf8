package com.zerog.ia.installer;

/**
 * A feature of the product: a part of the install tree the user may choose, known by its short
 * name.
 */
public class InstallBundle extends InstallPiece {

	private String shortName;

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getShortName() {
		return shortName;
	}
}
