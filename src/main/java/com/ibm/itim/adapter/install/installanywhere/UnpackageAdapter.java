/*
 * Unpacks an encrypted adapter package into the install directory during installation. The package
 * path and install directory come from installer variables. ProtectedFileManager decrypts the
 * package into a ".tmp" file beside the extracted output, and the file is opened as a zip to check
 * it before its entries are extracted. Every failure in this sequence is turned into a
 * FatalInstallException, which stops the install, and uninstall does nothing.
 */
package com.ibm.itim.adapter.install.installanywhere;

import com.ibm.itim.adapter.install.util.ProtectedFileManager;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class UnpackageAdapter extends CustomCodeAction {

  /**
   * Used both as the read chunk size and as the BufferedOutputStream size during extraction.
   */
  private final int BUFFER_SIZE = 2048;

  public String getInstallStatusMessage() {
    return "Unpackaging the adapter.";
  }

  public String getUninstallStatusMessage() {
    return "";
  }

  public void install(InstallerProxy ip) throws InstallException {

    // Read the installer variables.
    String adapterPackage = ip.substitute("$ADAPTER_PACKAGE$");
    String installDir = ip.substitute("$USER_INSTALL_DIR$");

    System.err.println("adapterPackage: " + adapterPackage);
    System.err.println("installDir: " + installDir);

    // An empty substitution stops the install before any file is created.
    if (adapterPackage.equals("")) {
      throw new FatalInstallException("Adapter package not specified.");
    }
    if (installDir.equals("")) {
      throw new FatalInstallException("Install directory not specified.");
    }

    try {

      ProtectedFileManager fileManager = new ProtectedFileManager();
      File packageFile = new File(adapterPackage);
      // Example: package "/media/adapter.pkg" with install directory "/opt/x" gives
      // "/opt/x/adapter.pkg.tmp".
      String tempFile = installDir + File.separator +packageFile.getName() + ".tmp";

      // Decrypt file to a temp location.
      System.err.println("Decrypting " + adapterPackage + " to " + tempFile);
      // decrypt closes the output stream itself, so the temp file is complete before ZipFile opens
      // it below.
      fileManager.decrypt(new FileInputStream(packageFile), new FileOutputStream(tempFile));

      // Ensure temp file is a valid zip file.
      ZipFile zippedFile = new ZipFile(tempFile);
      // Opening the ZipFile reads the archive's directory, so bad decrypted data fails here,
      // before anything is extracted.
      zippedFile.close();
      System.err.println(tempFile + " is a valid zip file.");

      // Unpackage the zip file.
      FileInputStream  inputStream  = new FileInputStream(tempFile);
      ZipInputStream   zipStream    = new ZipInputStream(new BufferedInputStream(inputStream));
      FileOutputStream outputStream = null;
      ZipEntry         zipEntry     = null;

      while ((zipEntry = zipStream.getNextEntry()) != null) {
        System.err.println("Extracting: " + zipEntry);
        byte buffer[] = new byte[BUFFER_SIZE];

        /* Entries that represent a directory are created, so that files
           nested beneath them can be written. */

        if (zipEntry.isDirectory()) {
          // Create the directory.
          File directory = new File(installDir + File.separator + zipEntry.getName());
          // mkdir creates only the last path element, so a nested directory is made only if its
          // parent already exists or came as an earlier entry.
          directory.mkdir();
        } else {
          // Extract the file.
          outputStream = new FileOutputStream(installDir + File.separator + zipEntry.getName());
          BufferedOutputStream destination = new BufferedOutputStream(outputStream, BUFFER_SIZE);
          int count;
          // read returns -1 at the end of the current entry, not of the whole archive, so each
          // file gets only its own bytes.
          while ((count = zipStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
            destination.write(buffer, 0, count);
          }
          destination.flush();
          destination.close();
        }
      }
      zipStream.close();

      // Remove the temp file.
      File temp = new File(tempFile);
      // Reached only after every entry is extracted; an exception skips this delete and leaves the
      // temp file in place.
      temp.delete();

    } catch (Exception e) {
      System.err.println("Failed to unpackaged the adapter.");
      e.printStackTrace();
      // Any checked or runtime exception ends up here, with its toString text carried into the
      // fatal message.
      throw new FatalInstallException("Failed to unpackage the adapter: " + e.toString());
    }
  }

  public void uninstall(UninstallerProxy up) throws InstallException {
  }
}
