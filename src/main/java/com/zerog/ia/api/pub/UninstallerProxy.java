package com.zerog.ia.api.pub;

/**
 * What custom code sees of the running uninstaller.
 */
public class UninstallerProxy {
}
