/*
 * Static factories for the wizard's install frame and help dialog; each passes its arguments
 * straight to the constructor.
 */
package unnamed;

import java.awt.Frame;

import com.zerog.ia.installer.util.InstallFrameConfigurator;

/**
 * Makes the wizard's windows.
 */
public class UiFactory {

	public static InstallFrame createInstallFrame(String title, InstallFrameConfigurator configurator) {
		// A null configurator is replaced by a new default one, so the frame always receives one.
		return new InstallFrame(title, configurator != null ? configurator : new InstallFrameConfigurator());
	}

	public static HelpDialog createHelpDialog(Frame owner, boolean modal, boolean html) {
		return new HelpDialog(owner, modal, html);
	}
}
