package com.zerog.ia.installer.uninstall;

import java.util.Hashtable;
import java.util.Vector;

import com.zerog.ia.installer.actions.None;

import unnamed.ActionHolder;

/**
 * What the install recorded, grouped by type: one category for each type, in the order the
 * install first recorded it. The type is the class of the uninstall service that removes it.
 */
public class CategoryList {

	/**
	 * The types the install recorded, each with its holder.
	 */
	public static class TypeRegistry extends Hashtable {

		public boolean isKnownType(String type) {
			return type != null && containsKey(type);
		}
	}

	public final TypeRegistry typeRegistry = new TypeRegistry();
	private final Vector categories = new Vector();

	public CategoryList(DescriptorList descriptors) {
		Vector entries = descriptors.getUninstallEntries();
		for (int i = 0; i < entries.size(); i++) {
			String[] entry = (String[])entries.elementAt(i);
			ActionHolder holder = (ActionHolder)typeRegistry.get(entry[0]);
			if (holder == null) {
				holder = new ActionHolder(entry[0], createService(entry[0]));
				typeRegistry.put(entry[0], holder);
				categories.addElement(new Category(entry[0], new ActionHolder[] {holder}));
			}
			holder.getUninstallStrings().addElement(entry[1]);
		}
	}

	/**
	 * The service of that class; one that removes nothing when there is no such service.
	 */
	private static UninstallService createService(String type) {
		try {
			Class cls = Class.forName(type);
			if (UninstallService.class.isAssignableFrom(cls)) {
				return (UninstallService)cls.getDeclaredConstructor().newInstance();
			}
		} catch (Throwable t) {
		}
		return new None();
	}

	public Vector getCategories() {
		return categories;
	}
}
