package com.zerog.ia.designer.util;

import java.util.Vector;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;

/**
 * The designer's questions about a project's pieces and files.
 */
public class DesignerUtil {

	/**
	 * The installer's uninstall component, or null.
	 */
	public static InstallPiece getSpecialUninstallComponent(Installer installer) {
		Vector children = installer.getVisualChildrenVector();
		for (int i = 0; i < children.size(); i++) {
			if (isSpecialIAUninstallComponent((InstallPiece)children.elementAt(i))) {
				return (InstallPiece)children.elementAt(i);
			}
		}
		return null;
	}

	public static boolean isSpecialIAUninstallComponent(InstallPiece piece) {
		return piece instanceof InstallComponent && ((InstallComponent)piece).isUninstallComponent();
	}

	/**
	 * Makes the piece and every piece below it (in both trees) belong to the installer and the
	 * project.
	 */
	public static void recursivelySetProject(InstallPiece piece, Installer installer, Project project) {
		Vector pieces = new Vector();
		pieces.addElement(piece);
		pieces.addAll(piece.getAllVisualChildren());
		pieces.addAll(piece.getAllInstallChildren());
		for (int i = 0; i < pieces.size(); i++) {
			((InstallPiece)pieces.elementAt(i)).setInstaller(installer);
			((InstallPiece)pieces.elementAt(i)).setProject(project);
		}
	}

	public static boolean isImage(String fileName) {
		return fileName.toLowerCase().matches(".*\\.(gif|jpe?g|png|bmp)");
	}

	public static boolean isCodeArchive(String fileName) {
		return fileName.toLowerCase().matches(".*\\.(jar|zip)");
	}
}
