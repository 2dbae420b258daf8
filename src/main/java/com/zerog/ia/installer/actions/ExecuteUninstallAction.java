package com.zerog.ia.installer.actions;

import java.util.Collections;
import java.util.Vector;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.uninstall.Category;
import com.zerog.ia.installer.uninstall.PostProcessedDirectory;
import com.zerog.ia.installer.uninstall.UninstallService;

import unnamed.ActionHolder;
import unnamed.ServiceEntry;

/**
 * A step of an uninstall category that removes what the install recorded of one type (its
 * resource type: the class of the uninstall service, such as
 * com.zerog.ia.installer.actions.InstallFile).
 */
public class ExecuteUninstallAction extends Action {

	private String resourceType;

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getResourceType() {
		return resourceType;
	}

	/**
	 * Has each holder's service remove its uninstall strings, in the service's order. What a
	 * service could not remove yet waits for the uninstaller's end, as do the folders of a
	 * post-processed directory service.
	 */
	public void executeCategory(Category category) {
		Uninstaller uninstaller = Uninstaller.getInstance();
		ActionHolder[] holders = category.getEntries();
		for (int i = 0; i < holders.length; i++) {
			UninstallService service = holders[i].service;
			Vector strings = new Vector(holders[i].getUninstallStrings());
			if (service.getUninstallSortType() == 1) {
				Collections.reverse(strings);
			} else if (service.getUninstallSortType() == 2) {
				Collections.sort(strings, service.createSortComparisonObject());
			}
			for (int j = 0; j < strings.size(); j++) {
				String[] left = service.uninstall((String)strings.elementAt(j));
				for (int k = 0; left != null && k < left.length; k++) {
					uninstaller.pendingPaths.addElement(left[k]);
				}
			}
			if (service instanceof PostProcessedDirectory) {
				uninstaller.uninstallServices.addElement(new ServiceEntry(holders[i]));
			}
		}
	}
}
