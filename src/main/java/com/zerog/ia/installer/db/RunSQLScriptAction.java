package com.zerog.ia.installer.db;

import java.util.Hashtable;
import java.util.Vector;

import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ResourceDependent;
import com.zerog.resources.ZGBuildOutputStream;

/**
 * Runs an SQL script; the files it depends on (its JDBC driver jars) go into the installer.
 */
public class RunSQLScriptAction extends Action implements ResourceDependent {

	private Vector dependencies;

	public Vector getDependencies() {
		return dependencies;
	}

	public void setDependencies(Vector dependencies) {
		this.dependencies = dependencies;
	}

	public void zipTo(ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
		ZipToUtility.runSQLScriptActionZipTo(this, getInstaller(), out, conditionals);
	}
}
