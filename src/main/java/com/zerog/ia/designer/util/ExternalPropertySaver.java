package com.zerog.ia.designer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import com.zerog.ia.installer.Installer;

/**
 * The properties of a project's objects kept outside the project file, in
 * "<project file>.properties" beside it: each key is an object's reference ID, a dot and the
 * property's name.
 */
public class ExternalPropertySaver {

	private Properties properties = new Properties();

	public ExternalPropertySaver(Installer installer) {
		File projectFile = installer.getProjectFile();
		File file = projectFile == null ? null : new File(projectFile.getPath() + ".properties");
		if (file != null && file.isFile()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					properties.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				System.err.println("Unable to read " + file + ": " + e);
			}
		}
	}

	/**
	 * Moves the properties of the objects whose reference IDs were taken by others to their
	 * new IDs.
	 */
	public void updatePropertiesForRedirection(Hashtable idRemapping) {
		properties = remap(properties, idRemapping);
	}

	/**
	 * Adds the merged project's external properties, under the IDs its objects got here.
	 */
	public void mergeExternalPropertyFiles(Hashtable idRemapping, Installer merged) {
		ExternalPropertySaver other = (ExternalPropertySaver)merged.getExternalPropertySaver();
		if (other != null) {
			properties.putAll(remap(other.properties, idRemapping));
		}
	}

	private static Properties remap(Properties from, Hashtable idRemapping) {
		Properties to = new Properties();
		for (Enumeration e = from.keys(); e.hasMoreElements();) {
			String key = (String)e.nextElement();
			int dot = key.indexOf('.');
			Object newID = dot == -1 || idRemapping == null ? null : idRemapping.get(key.substring(0, dot));
			to.put(newID == null ? key : newID + key.substring(dot), from.get(key));
		}
		return to;
	}
}
