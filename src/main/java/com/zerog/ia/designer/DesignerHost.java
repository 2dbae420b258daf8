package com.zerog.ia.designer;

/**
 * The designer's window as the designer's services see it.
 */
public interface DesignerHost {

	/**
	 * Shows the project's trees again after they changed.
	 */
	public void refreshTree();
}
