package com.zerog.ia.installer.util;

import java.beans.SimpleBeanInfo;

/**
 * The bean info of a script object: besides the bean's descriptor, it names the script
 * properties, the properties the object is written and read with in a project file.
 */
public abstract class SimpleScriptBeanInfo extends SimpleBeanInfo {

	public abstract String[] getScriptProperties();
}
