/*
 * A magic folder whose location is either a custom path or a base magic folder plus an optional
 * relative subpath. Setting the base folder or the subpath clears customPath, while setPath sets
 * it, so whichever kind of setter ran last decides which form getPath builds. The subpath is
 * normalised lazily: setMagicFolderPath marks it pending, and the next getMagicFolderPath converts
 * its separators once. getPath then substitutes installer variables and normalises the result.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.util.VariableManager;

import java.io.File;

import unnamed.ChoiceItem;
import unnamed.InstallerModeController;
import unnamed.PlatformUtil;

public abstract class CustomizableMF extends MagicFolder {
  public VariableManager variableManager = VariableManager.getInstance();

  public MagicFolder magicFolder;
  public String magicFolderPath;
  public boolean customPath;
  public boolean pathPending;

  /**
   * Only the base folder and subpath are listed; customPath and pathPending are not in this list.
   */
  public static String[] getSerializableProperties() {
    return new String[]{"magicFolder",
                        "magicFolderPath"};
  }

  
  public CustomizableMF(MagicFolder magicFolder) {
    this.magicFolder = magicFolder;
    this.magicFolderPath = null;
    this.customPath = false;
    this.pathPending = false;
  }

  
  public void setMagicFolder(MagicFolder mf) {
    this.magicFolder = mf;
    customPath = false;
  }

  
  public void setMagicFolderPath(String path) {
    this.magicFolderPath = path;
    customPath = false;
    pathPending = true;
  }

  
  public abstract MagicFolder getMagicFolder();

  
  public String getMagicFolderPath() {
    if (pathPending && (magicFolderPath != null)) {
      // Backslashes become forward slashes first, then forward slashes become the platform
      // separator, so both input styles map alike: "bin\\lib/x" becomes "bin/lib/x" and then, on
      // Windows, "bin\\lib\\x".
      magicFolderPath = magicFolderPath.replace('\\', '/');
      magicFolderPath = magicFolderPath.replace('/', PlatformUtil.fileSeparatorChar);
      magicFolderPath = PlatformUtil.normalizePath(magicFolderPath);
      pathPending = false;
    }
    return PlatformUtil.normalizePath(magicFolderPath);
  }

  public void onChange() {
  }

  
  public void setPath(String path) {
    super.setPath(path);
    customPath = true;
  }

  
  /**
   * Accepts a DoNotInstallMF, a ChoiceItem (used through its toString) or a String; any other type
   * fails the String cast. The text "Do Not Install", in any case, selects a base folder instead
   * of setting a custom path.
   */
  public void update(Object arg) {
  	if (arg instanceof DoNotInstallMF){
  		setMagicFolder((MagicFolder)arg);
  	}
    else {
      if (arg instanceof ChoiceItem){
        arg = arg.toString();
      }
      if (((String) arg).equalsIgnoreCase("Do Not Install")) {
        setMagicFolder(MagicFolder.get(993));
      } else {
        setPath((String) arg);
      }
    }
  }

  
  public String getPath() {
    String result = "";
    // When paths cannot be resolved yet, result stays empty and only substitution and
    // normalisation run on it.
    if (MagicFolder.canResolvePaths()) {
      if (customPath) {
        result = super.getPath();
      }
      else {
        result = getMagicFolder().toString();
        String tempPath = getMagicFolderPath();
        if ((tempPath != null) && (!tempPath.trim().equals(""))) {
          // For example, base "C:\\Programs" with subpath "App" gives "C:\\Programs\\App".
          result += File.separator + tempPath;
        }
        if ((result != null) && (!result.trim().equals(""))) {
        	// On Windows a leading separator is dropped unless keepRootSeparator is set, so
        	// "\\App" from an empty base becomes "App".
        	if (PlatformUtil.isWindows && result.startsWith(File.separator) && !PlatformUtil.keepRootSeparator){
        		result = result.substring(1, result.length());
        	}
        	if ((PlatformUtil.trimPaths || PlatformUtil.keepRootSeparator) && !InstallerModeController.isConsoleMode()){
               result = result.toString().trim();
           }
        }
        else {
          result = "";
        }
      }
    }
    return PlatformUtil.normalizePath(variableManager.substitute(result));
  }

  /**
   @return  boolean True if this folder uses a default location based
   on its magic folder
   */
  public boolean usesDefaultLocation() {
    return ((!customPath) && (!(getMagicFolder() instanceof UserMagicFolder)));
  }
}
