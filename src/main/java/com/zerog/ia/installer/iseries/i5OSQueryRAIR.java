package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;

/**
 * An i5/OS action that asks the IBM i host about the product its RAIRSpec names.
 */
public class i5OSQueryRAIR extends i5OSActionServiceImpl {

	private RAIRSpec rairSpec;

	public static String[] getSerializableProperties() {
		return new String[] {"rairSpec"};
	}

	public RAIRSpec getRairSpec() {
		return rairSpec;
	}

	public void setRairSpec(RAIRSpec rairSpec) {
		this.rairSpec = rairSpec;
	}
}
