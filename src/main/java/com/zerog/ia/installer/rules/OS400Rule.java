package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

/**
 * The rule of pieces that need an IBM i system; the wizard tells it whether the IBM i sign-on
 * panel is among the pre-install actions.
 */
public class OS400Rule extends Rule {

	private static boolean credentialPanelPresent;

	public static void setCredentialPanelPresent(boolean present) {
		credentialPanelPresent = present;
	}
}
