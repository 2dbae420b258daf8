/*
 * Defers deleting a directory until after the main uninstall. Each uninstall call registers the
 * directory root with the Uninstaller as unremovable and records both the root and every path
 * listed beneath it. pathsForPostProcessDelete and getRootDirectory later hand these out as
 * arrays. Both lists only grow, so the arrays cover every call made on this object so far.
 */
package com.zerog.ia.installer.uninstall;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Uninstaller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ManagedFile;
import unnamed.UninstallSortComparator;

public class PostProcessedDirectory implements UninstallService {
  private List lastDirectoryRootPathList = new ArrayList();
  private List filesToUninstallLaterList = new ArrayList();

  public int getUninstallSequenceNum() {
    return 8599;
  }

  
  /**
   * The display name is only the last element of the path, so "C:\\Tools\\App" shows as "App".
   */
  public String getUninstallDisplayName(String uninstallString) {
    String filePath = getUninstallFilePath(uninstallString);
    if (filePath != null) {
      ManagedFile path = new ManagedFile(filePath);
      return path.getName();
    }
    return "";
  }

  
  public long getEstimatedTimeToUninstall(String uninstString) {
    return 1;
  }

  public void setInstaller(Installer installer) {
  }

  /**
   * Always returns null. If listing the directory throws, the error is ignored, yet the root has
   * already been recorded and marked unremovable.
   */
  public String[] uninstall(String uninstString) {

    String lastDirectoryRootPath = getUninstallFilePath(uninstString);
    lastDirectoryRootPathList.add(lastDirectoryRootPath);
    Uninstaller.getInstance().addUnremovablePath(lastDirectoryRootPath);
    ManagedFile directory = new ManagedFile(lastDirectoryRootPath);
    try {
      String[] filesList = directory.listAllPaths(true);
      List list = Arrays.asList(filesList);
      filesToUninstallLaterList.addAll(list);
    } catch (Exception e) {

    }
    return null;
  }

  
  public int getUninstallSortType() {
    return 1;
  }

  
  public UninstallSortComparator createSortComparisonObject() {
    return null;
  }

  
  /**
   * Expects "<token> <path>" and returns everything after the first space, so later spaces stay in
   * the path: "5 C:\\My Apps\\X" gives "C:\\My Apps\\X". A string with no space makes substring(0,
   * -1) throw.
   */
  public String getUninstallFilePath(String uninstString) {
    long sequenceNum = -1;
    Object ae = null;

    int firstSpace = uninstString.indexOf(" ");
        String s = uninstString.substring(0, firstSpace);

    return uninstString.substring(firstSpace + 1);
  }

  
  public String[] pathsForPostProcessDelete() {
    // toArray fills the presized array in insertion order, giving callers a String[] separate from
    // the list.
    String[] allFiles = new String[filesToUninstallLaterList.size()];
    allFiles = (String[]) filesToUninstallLaterList.toArray(allFiles);
    return allFiles;
  }

  
  public String[] getRootDirectory() {
    String[] allPaths = new String[lastDirectoryRootPathList.size()];
    allPaths = (String[]) lastDirectoryRootPathList.toArray(allPaths);
    return allPaths;
  }

  
  public String getUnableToUninstallMessage() {
    return null;
  }
}
