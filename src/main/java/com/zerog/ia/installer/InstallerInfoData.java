/*
 * Holds the product's name, version, vendor and installer title as settable strings. The version
 * is stored whole and parsed again into four numbers on each call to a part getter. The title
 * falls back to a text built from the product name when none was set.
 */
package com.zerog.ia.installer;

/**
 * The product an installer installs: its name, version, vendor and the installer's title.
 */
public class InstallerInfoData {

	private String productName;
	/**
	 * Until a version is set, the major part reads 1 and the other three parts read 0.
	 */
	private String productVersion = "1.0.0.0";
	private String vendorName;
	private String installerTitle;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * The version as major.minor.revision.subrevision.
	 */
	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	/**
	 * Splits the version on dots and parses the part at index after trimming it. A missing part,
	 * or one that is not a whole number, gives 0: "2.5" gives major 2, minor 5 and revision 0, and
	 * "2.x" gives minor 0.
	 */
	private int versionPart(int index) {
		String[] parts = productVersion.split("\\.");
		try {
			return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getProductVersionMajor() {
		return versionPart(0);
	}

	public int getProductVersionMinor() {
		return versionPart(1);
	}

	public int getProductVersionRevision() {
		return versionPart(2);
	}

	public int getProductVersionSubRevision() {
		return versionPart(3);
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	/**
	 * The title of the installer's window; "Install <product>" unless one was given.
	 */
	public String getInstallerTitle() {
		return installerTitle != null ? installerTitle : "Install " + productName;
	}

	public void setInstallerTitle(String installerTitle) {
		this.installerTitle = installerTitle;
	}
}
