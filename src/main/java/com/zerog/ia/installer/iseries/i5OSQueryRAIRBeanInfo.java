/*
 * Supplies bean metadata for the i5OSQueryRAIR action. It gives a descriptor naming the action
 * class and, outside runtime-only mode, its designer dashboard class. It also gives the list of
 * script properties and the classes the action needs bundled with it. Each class is looked up by
 * name through loadClass only when its public static field is still null, and is cached there, so
 * later calls reuse the same Class object.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.PlatformUtil;

public class i5OSQueryRAIRBeanInfo extends SimpleScriptBeanInfo {
  private static String[] scriptProperties;

  
  static public Class i5OSQueryRAIRClass;

  
  static public Class dashboardClass;

  
  static public Class callServiceClass;
  
  
  static public Class listServiceClass;
  
  
  static public Class versionClass;


  
  /**
   * In runtime-only mode the descriptor gets a null customizer, so the dashboard class from the
   * designer package is never loaded.
   */
  public BeanDescriptor getBeanDescriptor() {
  	if (PlatformUtil.isRuntimeOnly()){
  		return new BeanDescriptor(i5OSQueryRAIRClass == null ? i5OSQueryRAIRClass = loadClass("com.zerog.ia.installer.iseries.i5OSQueryRAIR" ) : i5OSQueryRAIRClass, null);
  	}
    return new BeanDescriptor(
        i5OSQueryRAIRClass == null ? i5OSQueryRAIRClass = loadClass("com.zerog.ia.installer.iseries.i5OSQueryRAIR" ) : i5OSQueryRAIRClass,
        dashboardClass == null ? dashboardClass = loadClass("com.zerog.ia.designer.iseries.i5OSQueryRAIRDashboard" ): dashboardClass);
  }
  
  
  
  /**
   * The array is fetched once and cached in a static field, so every later call on any instance
   * returns that same array.
   */
  public String[] getScriptProperties() {
    if (scriptProperties == null) {
      scriptProperties = i5OSQueryRAIR.getSerializableProperties();
    }
    return scriptProperties;
  }


  
  /**
   * Appends the two RAIR service classes and the Version action class to the common i5OS class
   * resource list, then returns that vector.
   */
  static public Vector getActionAndPanelClassResources() {
    Vector vector = i5OSClassResourcesInfo.getClassResources();
    vector.addElement(callServiceClass == null ? callServiceClass = loadClass("com.zerog.ia.installer.iseries.util.rair.i5OSRAIRCallService" ): callServiceClass);
    vector.addElement(listServiceClass == null ? listServiceClass = loadClass("com.zerog.ia.installer.iseries.util.rair.i5OSRAIRListService" ): listServiceClass);
    vector.addElement(versionClass == null ? versionClass = loadClass("com.zerog.ia.installer.actions.Version" ): versionClass);
    return vector;
  }

 
       /**
        * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError, with the original kept
        * as its cause. This lets the lazy lookups inside conditional expressions run without try
        * blocks.
        */
       static public Class loadClass( String x )  {

           try { return Class.forName( x );
           }
           catch(ClassNotFoundException xcp )  {
              throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( xcp );
           }

       } 
   }
