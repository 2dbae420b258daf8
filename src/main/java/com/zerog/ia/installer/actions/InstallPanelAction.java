package com.zerog.ia.installer.actions;

import java.util.Hashtable;
import java.util.Vector;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ImageResourceUser;
import com.zerog.ia.installer.util.Help;
import com.zerog.resources.ZGBuildOutputStream;
import unnamed.InstallPanelView;

/**
 * An action that shows a panel of the install wizard. The image beside the panel follows the
 * image option (1 the installer's, 2 the action's own, 3 the one shown before), the install
 * step it marks follows the label option (2 its own label index, 3 the one before).
 */
public class InstallPanelAction extends Action implements ImageResourceUser {

	private String title;


	private int imageOption = 1;
	private String imagePath;
	private String imageName;
	private int labelOption;
	private int labelIndex;
	private Help help;
	private InstallPanelView panelView;

	/**
	 * The panel the wizard shows for this action, or null when it has none.
	 */
	public InstallPanelView getPanelView() {
		if (panelView == null) {
			ZGInstallPanelProxy panel = createPanel();
			if (panel != null) {
				panelView = panel.getPanel();
			}
		}
		return panelView;
	}

	/**
	 * Makes this action's panel; the plain panel action has none.
	 */
	protected ZGInstallPanelProxy createPanel() {
		return null;
	}

	/**
	 * The variables the panel sets, recorded in the response file.
	 */
	public Vector getReplayVariables() {
		return new Vector();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageOption() {
		return imageOption;
	}

	public void setImageOption(int imageOption) {
		this.imageOption = imageOption;
	}

	public String getImagePath() {
		return FileUtil.convertToOsAppropriateSeparators(imagePath);
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public int getLabelOption() {
		return labelOption;
	}

	public void setLabelOption(int labelOption) {
		this.labelOption = labelOption;
	}

	public int getLabelIndex() {
		return labelIndex;
	}

	public void setLabelIndex(int labelIndex) {
		this.labelIndex = labelIndex;
	}

	public Help getHelp() {
		return help;
	}

	public void setHelp(Help help) {
		this.help = help;
	}

	/**
	 * The image's folder as the project holds it, variables unresolved.
	 */
	public String getRawImagePath() {
		return imagePath;
	}

	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		ZipToUtility.installPanelActionZipTo(this, getInstaller(), out, conditionals);
		super.zipTo(out, conditionals);
	}

}
