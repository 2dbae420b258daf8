/*
 * Holds a tag's name and whether it was imported from a merge module. Only the name has a getter
 * here.
 */
package com.zerog.ia.installer;

import com.zerog.ia.script.ScriptObject;

/**
 * A named tag that install pieces carry.
 */
public class Tag extends ScriptObject {

	private String tagName;
	private boolean tagImportedFromMergeModule;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setTagImportedFromMergeModule(boolean b) {
		tagImportedFromMergeModule = b;
	}
}
