package com.zerog.ia.installer.iseries;

import com.zerog.ia.builder.i5OSProgramBuilder;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;
import com.zerog.resources.ZGBuildOutputStream;

import java.util.Hashtable;

import unnamed.BuildManager;

/**
 * An IBM i program that the installer carries: at build time i5OSProgramBuilder saves the program
 * (its library, name and target release) on the host into a save file, which the build bundles
 * under the piece's archived resource name.
 */
public class i5OSProgram extends i5OSActionServiceImpl {

	private String pgmName = "";
	private String pgmLib = "";
	private String targetRelease = "*CURRENT";
	private String parmList = "";

	public String getPgmName() {
		return pgmName;
	}

	public void setPgmName(String pgmName) {
		this.pgmName = pgmName;
	}

	public String getPgmLib() {
		return pgmLib;
	}

	public void setPgmLib(String pgmLib) {
		this.pgmLib = pgmLib;
	}

	public String getTargetRelease() {
		return targetRelease;
	}

	public void setTargetRelease(String targetRelease) {
		this.targetRelease = targetRelease;
	}

	/**
	 * The program's parameters, parted by spaces.
	 */
	public String getParmList() {
		return parmList;
	}

	public void setParmList(String parmList) {
		this.parmList = parmList;
	}

	/**
	 * The name of the program's save file among the installer's resources.
	 */
	public String getArchivedResourceName() {
		return pgmLib.toUpperCase() + "." + pgmName.toUpperCase() + ".SAVF";
	}

	/**
	 * Builds the program's save file into the installer's resources.
	 */
	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		new i5OSProgramBuilder().a(new BuildServices(BuildManager.getBuildManager(getInstaller()).getBuildTempDirectory(), out), this);
	}
}
