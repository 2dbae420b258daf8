package com.zerog.ia.installer.util;

/**
 * An action that may show the wizard's please-wait panel while it runs.
 */
public interface PleaseWaitPanelUser {

	boolean getShowPleaseWaitPanel();
}
