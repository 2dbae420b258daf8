package com.zerog.ia.installer;

import com.zerog.ia.script.ScriptObject;

/**
 * A script object that stands in the installer's trees: the visual tree the designer shows and
 * the install tree of sets, bundles and components.
 */
public abstract class HierarchicalScriptObject extends ScriptObject {

	public abstract void addVisualChild(HierarchicalScriptObject child);

	public abstract void addInstallChild(HierarchicalScriptObject child);
}
