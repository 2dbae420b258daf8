package com.zerog.ia.installer.uninstall;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

/**
 * A piece of the uninstall whose visual children the uninstaller runs in turn.
 */
public interface UninstallHost {

	Vector getVisualChildrenVector();

	void addInstallChildAndItsVisualChildren(InstallPiece piece);
}
