package com.zerog.ia.installer.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import unnamed.BooleanVariable;
import unnamed.ManagedVariable;

/**
 * The installer's variables. Plain variables hold strings; managed ones hold a ManagedVariable
 * that may refuse writes. Variables named by a magic folder (such as USER_INSTALL_DIR) are the
 * folder's path. Names may be given with or without their dollar signs.
 */
public class VariableManager {

	private static final VariableManager instance = new VariableManager();

	private Hashtable variables = new Hashtable();
	private Vector setNames = new Vector();
	private Installer installer;

	private VariableManager() {
		variables.put("IA_ROLLBACK", new ManagedVariable("false", false));
		variables.put("SKIP_UNINSTALL", new BooleanVariable(false));
	}

	public static VariableManager getInstance() {
		return instance;
	}

	private static String strip(String name) {
		if (name.length() > 1 && name.startsWith("$") && name.endsWith("$")) {
			return name.substring(1, name.length() - 1);
		}
		return name;
	}

	/**
	 * The variable's value: a string, a ManagedVariable, or null when it is not set.
	 */
	public <T> T getVariable(String name) {
		name = strip(name);
		MagicFolder mf = MagicFolder.getByVariable(name);
		if (mf != null) {
			return (T)mf.getPath();
		}
		return (T)variables.get(name);
	}

	public void setVariable(String name, Object value) {
		name = strip(name);
		if (value == null) {
			value = "";
		}
		MagicFolder mf = MagicFolder.getByVariable(name);
		Object old = variables.get(name);
		if (mf != null) {
			mf.setPath(value.toString());
		} else if (old instanceof ManagedVariable && !(value instanceof ManagedVariable)) {
			((ManagedVariable)old).setValue(value.toString());
		} else {
			variables.put(name, value);
		}
		if (!setNames.contains(name)) {
			setNames.addElement(name);
		}
	}

	/**
	 * The names set through setVariable, in the order they were first set.
	 */
	public Vector getSetVariableNames() {
		return setNames;
	}

	/**
	 * Replaces each $NAME$ whose variable is set by its value, again and again while values hold
	 * variables; unknown variables stay as written.
	 */
	public String substitute(String s) {
		if (s == null) {
			return null;
		}
		for (int pass = 0; pass < 32 && s.indexOf('$') != -1; pass++) {
			StringBuffer out = new StringBuffer();
			boolean changed = false;
			int i = 0;
			while (i < s.length()) {
				int start = s.indexOf('$', i);
				int end = start == -1 ? -1 : s.indexOf('$', start + 1);
				if (end == -1) {
					out.append(s.substring(i));
					break;
				}
				Object value = getVariable(s.substring(start + 1, end));
				if (value != null) {
					out.append(s, i, start).append(value.toString());
					changed = true;
					i = end + 1;
				} else {
					out.append(s, i, end);
					i = end;
				}
			}
			s = out.toString();
			if (!changed) {
				break;
			}
		}
		return s;
	}

	/**
	 * Makes the installer's facts (product name, version, title) into variables.
	 */
	public void setInstaller(Installer installer) {
		this.installer = installer;
		if (installer.getInstallerInfoData() != null) {
			variables.put("PRODUCT_NAME", String.valueOf(installer.getInstallerInfoData().getProductName()));
			variables.put("PRODUCT_VERSION_NUMBER", String.valueOf(installer.getInstallerInfoData().getProductVersion()));
		}
	}

	public Enumeration getVariableNames() {
		return variables.keys();
	}
}
