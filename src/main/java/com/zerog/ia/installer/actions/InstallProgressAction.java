package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.installpanels.InstallProgressActionPanel;

import unnamed.DebugLog;

/**
 * The install phase: runs the installer's visual tree, parents before children, skipping every
 * piece whose rules fail together with what lies below it. A fatal error ends the phase.
 */
public class InstallProgressAction extends ProgressPanelAction {

	public IAStatus installSelf() {
		IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
		installChildren(getInstaller(), status);
		return status;
	}

	protected ZGInstallPanelProxy createPanel() {
		return new InstallProgressActionPanel(this);
	}

	private void installChildren(InstallPiece parent, IAStatus status) {
		Vector children = parent.getVisualChildrenVector();
		for (int i = 0; i < children.size() && status.getStatus() != IAStatus.FATAL_ERROR; i++) {
			InstallPiece piece = (InstallPiece)children.elementAt(i);
			if (!piece.checkRulesSelf(null)) {
				continue;
			}
			if (piece instanceof Action) {
				DebugLog.log("Installing: " + piece);
				try {
					status.merge(((Action)piece).installSelf());
				} catch (Throwable t) {
					status.addMessage(piece + ": " + t, IAStatus.NONFATAL_ERROR);
				}
			}
			installChildren(piece, status);
		}
	}
}
