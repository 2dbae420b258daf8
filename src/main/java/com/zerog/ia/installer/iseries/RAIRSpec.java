package com.zerog.ia.installer.iseries;

import com.zerog.ia.script.ScriptObject;

/**
 * Names a product on the IBM i host for the RAIR actions.
 */
public class RAIRSpec extends ScriptObject {

	private String productID = "";

	public static String[] getSerializableProperties() {
		return new String[] {"productID"};
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}
}
