/*
 * Checks Windows registry uninstall keys for repeated installs of one product. The first install
 * uses the plain key name and later ones append "(1)", "(2)" and so on. matchesInstallation walks
 * these keys looking for one whose install location and version equal the current install
 * directory and product version. countInstances walks them to count how many exist. Both stop at
 * the first key lacking the value they test, so a gap in numbering ends the scan. A stateless,
 * lazily created singleton serves both methods.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.GetRegEntry;

public class DetermineInstanceNumForWindowsRegistry {
  private static DetermineInstanceNumForWindowsRegistry instance = null;

  private DetermineInstanceNumForWindowsRegistry() {
  }

  public static DetermineInstanceNumForWindowsRegistry getInstance() {
    if (instance == null) {
      instance = new DetermineInstanceNumForWindowsRegistry();
    }

    return instance;
  }

  public boolean matchesInstallation(Installer currentInstaller, String productKey, String rootKey) {
    boolean foundTheRightKey = false;
    GetRegEntry readRegistry;
    String RegEntryName = "DisplayName";
    String RegEntryInstallDir = "InstallLocation";
    String RegEntryProductVersion = "DisplayVersion";
    String currentInstallLocation = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
    String currentProductVersion = currentInstaller.getInstallerInfoData().getProductVersion().toString();
    String currentIOPInstallDir;
    String currentIOPProductVersion;

    readRegistry = new GetRegEntry();
    // If the unnumbered key has no DisplayName, no install is recorded and nothing else is read.
    String displayName = readRegistry.readValue(rootKey + "\\" + productKey, RegEntryName);
    if (displayName == null) {
      return false;
    }

    int instanceNum = 0;
    // Pass 0 reads productKey itself and pass n reads productKey + "(n)", for example "App(2)" on
    // pass 2.
    while (foundTheRightKey == false) {
      readRegistry = new GetRegEntry();
      currentIOPInstallDir = "";
      currentIOPProductVersion = "";

      if (instanceNum == 0) {
        currentIOPInstallDir = readRegistry.readValue(rootKey + "\\" + productKey, RegEntryInstallDir);
        currentIOPProductVersion = readRegistry.readValue(rootKey + "\\" + productKey, RegEntryProductVersion);
      } else {
        currentIOPInstallDir = readRegistry.readValue(rootKey + "\\" + productKey + "(" + instanceNum + ")", RegEntryInstallDir);
        currentIOPProductVersion = readRegistry.readValue(rootKey + "\\" + productKey + "(" + instanceNum + ")", RegEntryProductVersion);

      }

      // Directory and version must both match exactly with case-sensitive equals. A matching
      // directory with another version keeps the scan going.
      if (currentIOPInstallDir != null && currentIOPInstallDir.equals(currentInstallLocation)) {
        if ((currentIOPProductVersion != null && currentIOPProductVersion.equals(currentProductVersion))) {
          return true;
        }
      }

      // A null InstallLocation marks the end of the numbered keys, and the method then returns
      // false.
      if (currentIOPInstallDir == null) {
        foundTheRightKey = true;
      }

      instanceNum++;
    }

    return false;
  }


  /**
   * Counts keys by their DisplayName value. For example, if "App" and "App(1)" exist but "App(2)"
   * does not, pass 1 finds a value, pass 2 gets null, and 2 is returned. The result equals the
   * number of consecutive existing keys.
   */
  public int countInstances(Installer currentInstaller, String productKey, String rootKey) {
    boolean foundTheRightKey = false;
    GetRegEntry readRegistry;
    String RegEntryName = "DisplayName";

    readRegistry = new GetRegEntry();
    String lastHope = readRegistry.readValue(rootKey + "\\" + productKey, RegEntryName);
    if (lastHope == null) {
      return 0;
    }

    int currentInstNumber = 0;
    while (foundTheRightKey == false) {
      readRegistry = new GetRegEntry();
      currentInstNumber++;
      lastHope = readRegistry.readValue(rootKey + "\\" + productKey + "(" + currentInstNumber + ")", RegEntryName);
      if (lastHope == null) {
        foundTheRightKey = true;
      }
    }

    return currentInstNumber;
  }
}
