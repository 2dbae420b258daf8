package com.zerog.ia.api.pub;

import com.zerog.ia.installer.Installer;

import unnamed.CustomCodeGuiService;
import unnamed.CustomCodeInstallerService;
import unnamed.CustomCodeResourceService;
import unnamed.CustomCodeSystemService;

/**
 * What an install panel is handed when it is shown: the installer it belongs to and the
 * services the installer offers to panels.
 */
public class CustomCodePanelProxy {

	private final Installer installer;
	private final CustomCodeGuiService guiService;
	private final CustomCodeResourceService resourceService;
	private final CustomCodeSystemService systemService;
	private final CustomCodeInstallerService installerService;

	public CustomCodePanelProxy(Installer installer, CustomCodeGuiService guiService, CustomCodeResourceService resourceService,
			CustomCodeSystemService systemService, CustomCodeInstallerService installerService) {
		this.installer = installer;
		this.guiService = guiService;
		this.resourceService = resourceService;
		this.systemService = systemService;
		this.installerService = installerService;
	}
}
