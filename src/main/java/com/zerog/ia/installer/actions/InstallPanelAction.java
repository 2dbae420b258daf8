package com.zerog.ia.installer.actions;

import java.util.Hashtable;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ImageResourceUser;
import com.zerog.resources.ZGBuildOutputStream;

/**
 * An action that shows a panel of the install wizard. Its image option is 1 for the installer's
 * panel image and 2 for an image of its own (imagePath, imageName).
 */
public class InstallPanelAction extends Action implements ImageResourceUser {

	private int imageOption = 1;
	private String imagePath;
	private String imageName;

	public int getImageOption() {
		return imageOption;
	}

	public void setImageOption(int option) {
		imageOption = option;
	}

	/**
	 * The image's folder as the project holds it, variables unresolved.
	 */
	public String getRawImagePath() {
		return imagePath;
	}

	public String getImagePath() {
		return FileUtil.convertToOsAppropriateSeparators(imagePath);
	}

	public void setImagePath(String path) {
		imagePath = path;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String name) {
		imageName = name;
	}

	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		ZipToUtility.installPanelActionZipTo(this, getInstaller(), out, conditionals);
		super.zipTo(out, conditionals);
	}
}
