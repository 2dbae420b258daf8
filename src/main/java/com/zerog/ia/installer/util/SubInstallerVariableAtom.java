package com.zerog.ia.installer.util;

/**
 * A variable a subinstaller shares with its parent installer: its name (what makes two atoms
 * equal), type and comment.
 */
public class SubInstallerVariableAtom {

	private String name;
	private int type;
	private String comment;

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean equals(Object o) {
		return o instanceof SubInstallerVariableAtom && String.valueOf(name).equals(String.valueOf(((SubInstallerVariableAtom)o).name));
	}

	public int hashCode() {
		return String.valueOf(name).hashCode();
	}
}
