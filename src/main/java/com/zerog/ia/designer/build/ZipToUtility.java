/*
 * Packs an installer's resources into build archives. Per action type, static helpers resolve each
 * source file through the shared ZGPathManager and add a FileEntry or stream to a
 * ZGBuildOutputStream, usually wrapping the work in a ZipStartEvent/ZipEndEvent pair on the
 * action. Container pieces are walked by calling zipTo, executeZipTo or zipCustomCode on each
 * child that passes checkRulesSelf; a null conditionals table skips that filtering and any
 * platform checks. Custom code is gathered into a ZipCreator, a manifest is written beside it, and
 * it is then finished. Uninstaller code and resources are built as temporary archives in the build
 * temp directory and then added as streams.
 */
package com.zerog.ia.designer.build;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.AntRunner;
import com.zerog.ia.installer.actions.Expand7zipArchieve;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.ExpandTarArchive;
import com.zerog.ia.installer.actions.HTMLPanelAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;
import com.zerog.ia.installer.actions.PerformXSLT;
import com.zerog.ia.installer.actions.PowerUpdateClient;
import com.zerog.ia.installer.actions.SpeedRegistry;
import com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction;
import com.zerog.ia.installer.db.RunSQLScriptAction;
import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.zip.ZipCreator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ArchiveEntry;
import unnamed.BuildFileUtil;
import unnamed.BuildLog;
import unnamed.BuildManager;
import unnamed.BuildVariant;
import unnamed.CustomCodeJars;
import unnamed.DebugLog;
import unnamed.FileEntry;
import unnamed.InstallerModeController;
import unnamed.PathFile;
import unnamed.StreamArchiveEntry;
import unnamed.StreamEntry;
import unnamed.ZipEndEvent;
import unnamed.ZipOutputBuildStream;
import unnamed.ZipStartEvent;

/**
 * Holds no per-call state; every member is static, and the only shared values are the path manager
 * and the cached Installer class used as the class name for bundled jars.
 */
public class ZipToUtility {
   /**
    * Shared path manager that maps raw, variable-bearing paths to real filesystem paths through
    * getSubstitutedFilePath; several methods call ZGPathManager.getInstance() directly instead,
    * which returns the same singleton.
    */
   private static ZGPathManager pathManager = ZGPathManager.getInstance();
   // Lazily loaded Installer class; its name is passed along with bundled custom code jars
   public static Class installerClass;

   /**
    * The body is empty, so a call adds nothing to the stream and fires no events.
    */
   public static void zipProject(Installer installer, ZGBuildOutputStream zgBuildOutputStream, Hashtable conditionals) {
   }

   /**
    * Adds the action's one resource file when its name is non-null and non-empty; otherwise
    * nothing is added, but both events still fire. The archive entry name comes from
    * getResourcePath, while the file actually read is taken from the substituted
    * getUnsubstitutedResourcePath.
    */
   public static void zipTo(PerformXSLT action, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) throws IOException {
      action.processEvent(new ZipStartEvent(action));
      String resourceName = action.getResourceName();
      // Substitution turns the stored path into a real directory; the raw form is not usable for
      // reading from disk.
      String sourcePath = pathManager.getSubstitutedFilePath(action.getUnsubstitutedResourcePath());
      if(resourceName != null && !resourceName.equals("")) {
         String target = sourcePath + File.separator + resourceName;
         // The third FileEntry argument is the timestamp slot that fileActionZipTo fills; -1 is
         // the value it passes when no timestamp behaviour is selected.
         zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(action.getResourcePath(), action.getResourceName()), 0, -1L, target));
      }

      // Fired whether or not a file was added, but skipped if addFile threw, because the exception
      // leaves the method first.
      action.processEvent(new ZipEndEvent(action));
   }

   /**
    * Runs in a fixed order: dependencies are added before the start event, then the build script
    * (type 0 only), then the dependency jars in merge mode, then the build properties file. A
    * failure to add the script, a jar or the properties file is logged as a missing resource and
    * rethrown, so the end event is then never fired.
    */
   public static void antRunnerZipTo(AntRunner action, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) throws Exception {
      action.zipDependencies(zipOut, conditionals);
      action.processEvent(new ZipStartEvent(action));
      // Any other script file type adds no script file here.
      if(action.getBuildScriptFileType() == 0) {
         String resourceName = action.getResourceName();
         String scriptPath = pathManager.getSubstitutedFilePath(action.getUnsubstitutedResourcePath());
         // Both null and empty names count as missing and lead to the log message below instead of
         // an entry.
         if(resourceName != null && !resourceName.equals("")) {
            try {
               String target = scriptPath + File.separator + resourceName;
               zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(action.getResourcePath(), action.getResourceName()), 0, -1L, target));
            } catch (Exception ex) {
               BuildLog.getInstance().logMissingResource(action.getVisualNameSelf(), resourceName, scriptPath, ex.getMessage());
               // Rethrown after logging so the caller sees the build failure as well as the log
               // line.
               throw ex;
            }
         } else {
            // A missing script name is only a warning: logged with the action's visible name and
            // the build goes on.
            StringBuffer buff4 = new StringBuffer();
            buff4.append(action.getVisualNameSelf());
            buff4.append(": ");
            buff4.append(IAResourceBundle.getValue("Designer.Build.ZipToUtility.noScriptSpecifiedForAntAction"));
            BuildLog.getInstance().logMessage(buff4.toString(), false);
         }
      }

      // Only in merge mode are the dependency jars copied in one by one from the paths held in the
      // property list; a null list adds nothing.
      if(ZGPathManager.getInstance().isMergeModeActive()) {
         Vector jars = action.getPropertyList();
         if(jars != null) {
            int targetFileCount = 0;

            for(Enumeration e = jars.elements(); e.hasMoreElements(); ++targetFileCount) {
               DependenciesPropertyData data = (DependenciesPropertyData)e.nextElement();
               // Separators are normalised so the File and the target string use the platform's
               // separator.
               String depsPath = FileUtil.convertToOsAppropriateSeparators(data.getPropertyPath());
               String jarName = data.getPropertyName();
               File jar = new File(depsPath, jarName);
               // Opening the jar as a ZipFile happens before the try, so a missing or unreadable
               // jar throws straight out without the missing-resource log entry.
               ZipFile zipFile = new ZipFile(jar);

               try {
                  String target = depsPath + File.separator + jarName;
                  // The archive entry name is built from the property value and name, while the
                  // bytes come from the property path.
                  zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(data.getPropertyValue(), data.getPropertyName()), 0, -1L, target));
               } catch (Exception ex) {
                  BuildLog.getInstance().logMissingResource(action.getVisualNameSelf(), jarName, depsPath, ex.getMessage());
                  throw ex;
               }
            }
         }
      }

      // With build properties enabled but an empty or null name, nothing is added and nothing is
      // logged; with them disabled, the message below is logged instead.
      if(action.getUseBuildProperties()) {
         String buildPropertiesName = action.getBuildPropertiesName();
         String buildPropertiesPath = pathManager.getSubstitutedFilePath(action.getUnsubstitutedBuildPropertiesPath());
         if(buildPropertiesName != null && !buildPropertiesName.equals("")) {
            try {
               String target = buildPropertiesPath + File.separator + buildPropertiesName;
               zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(action.getBuildPropertiesPath(), action.getBuildPropertiesName()), 0, -1L, target));
            } catch (Exception ex) {
               BuildLog.getInstance().logMissingResource(action.getVisualNameSelf(), buildPropertiesName, buildPropertiesPath, ex.getMessage());
               throw ex;
            }
         }
      } else {
         StringBuffer buff8 = new StringBuffer();
         buff8.append(action.getVisualNameSelf());
         buff8.append(": ");
         // This message key is looked up under the BuildInstaller prefix, unlike the ZipToUtility
         // keys used elsewhere here.
         buff8.append(IAResourceBundle.getValue("Designer.Build.BuildInstaller.noScriptSpecifiedForAntAction"));
         BuildLog.getInstance().logMessage(buff8.toString(), false);
      }

      action.processEvent(new ZipEndEvent(action));
   }

   /**
    * Same dependency handling as the merge-mode part of antRunnerZipTo, but the jar list comes
    * from getDependencies and there is no script or properties file to add.
    */
   public static void runSQLScriptActionZipTo(RunSQLScriptAction action, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) throws Exception {
      action.zipDependencies(zipOut, conditionals);
      action.processEvent(new ZipStartEvent(action));
      if(ZGPathManager.getInstance().isMergeModeActive()) {
         // A null dependency list adds nothing; each element must be a DependenciesPropertyData or
         // the cast throws.
         Vector jars = action.getDependencies();
         if(jars != null) {
            int targetFileCount = 0;

            for(Enumeration e = jars.elements(); e.hasMoreElements(); ++targetFileCount) {
               DependenciesPropertyData data = (DependenciesPropertyData)e.nextElement();
               String depsPath = FileUtil.convertToOsAppropriateSeparators(data.getPropertyPath());
               String jarName = data.getPropertyName();
               File jar = new File(depsPath, jarName);
               ZipFile zipFile = new ZipFile(jar);

               // A failing addFile is logged as missing and rethrown, so the end event below is
               // skipped.
               try {
                  String target = depsPath + File.separator + jarName;
                  zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(data.getPropertyValue(), data.getPropertyName()), 0, -1L, target));
               } catch (Exception ex) {
                  BuildLog.getInstance().logMissingResource(action.getVisualNameSelf(), jarName, depsPath, ex.getMessage());
                  throw ex;
               }
            }
         }
      }

      action.processEvent(new ZipEndEvent(action));
   }

   /**
    * Works in two modes. When the action uses a file, its dependencies and registry file are
    * added, wrapped in events. Otherwise its visual children are zipped one by one, with no events
    * and no dependency step.
    */
   public static void speedRegistryZipTo(SpeedRegistry action, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) throws Exception {
      if(action.getUseFile()) {
         action.zipDependencies(zipOut, conditionals);
         action.processEvent(new ZipStartEvent(action));
         String resourceName = action.getResourceName();
         String regPath = pathManager.getSubstitutedFilePath(action.getUnsubstitutedResourcePath());
         if(resourceName != null && !resourceName.equals("")) {
            // The registry file is packed only for builds that include Windows, or when no
            // conditionals are given; a missing name is still logged on every platform.
            if(conditionals == null || conditionals.get("Windows") != null) {
               try {
                  String target = regPath + File.separator + resourceName;
                  zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(action.getResourcePath(), action.getResourceName()), 0, -1L, target));
               } catch (Exception ex) {
                  BuildLog.getInstance().logMissingResource(action.getVisualNameSelf(), resourceName, regPath, ex.getMessage());
                  throw ex;
               }
            }
         } else {
            StringBuffer buff9 = new StringBuffer();
            buff9.append(action.getVisualNameSelf());
            buff9.append(": ");
            buff9.append(IAResourceBundle.getValue("Designer.Build.ZipToUtility.noRegistryFileSpecifiedForActionPanel"));
            BuildLog.getInstance().logMessage(buff9.toString(), false);
         }

         action.processEvent(new ZipEndEvent(action));
      } else {
         // Each child that passes its rules zips itself; an IOException from one child is printed
         // and the loop goes on to the next.
         Enumeration children = action.getVisualChildren();
         if(children != null) {
            while(children.hasMoreElements()) {
               InstallPiece piece = (InstallPiece)children.nextElement();

               try {
                  if(conditionals == null || piece.checkRulesSelf(conditionals)) {
                     piece.zipTo(zipOut, conditionals);
                  }
               } catch (IOException ex) {
                  ex.printStackTrace();
               }
            }
         }

      }
   }

   /**
    * Adds per-platform files from three arrays, each packed only when its platform key is in the
    * conditionals, or when conditionals is null. Null arrays and null elements are skipped. Each
    * element is a full path that is used both as the source and, with a null name, to derive the
    * archive path.
    */
   public static void abstractFileChooserZipTo(AbstractFileChooser action, ZGBuildOutputStream zipOut, Hashtable conditionals, String[] sourceFiles, String[] macOSXFiles, String[] windowsFiles, String[] unixFiles) throws Exception {
      Installer installer = action.getInstaller();
      action.processEvent(new ZipStartEvent(action));
      int i;
      // Example: conditionals holding only the "Unix" key skip the first two blocks and add only
      // the unixFiles entries.
      if(conditionals == null || conditionals.get("Mac OS X") != null) {
         for(i = 0; macOSXFiles != null && i < macOSXFiles.length; ++i) {
            if(macOSXFiles[i] != null) {
               zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(macOSXFiles[i], (String)null), 0, -1L, macOSXFiles[i]));
            }
         }
      }

      if(conditionals == null || conditionals.get("Windows") != null) {
         for(i = 0; windowsFiles != null && i < windowsFiles.length; ++i) {
            if(windowsFiles[i] != null) {
               zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(windowsFiles[i], (String)null), 0, -1L, windowsFiles[i]));
            }
         }
      }

      if(conditionals == null || conditionals.get("Unix") != null) {
         for(i = 0; unixFiles != null && i < unixFiles.length; ++i) {
            if(unixFiles[i] != null) {
               zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(unixFiles[i], (String)null), 0, -1L, unixFiles[i]));
            }
         }
      }

      action.processEvent(new ZipEndEvent(action));
   }

   /**
    * Only source file type 0 adds a file; for any other type the method does nothing and fires no
    * events.
    */
   public static void licenseAgrActionZipTo(LicenseAgrAction action, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) throws IOException {
      if(action.getSourceFileType() == 0) {
         action.processEvent(new ZipStartEvent(action));
         String resourceName = action.getResourceName();
         String sourcePath = pathManager.getSubstitutedFilePath(action.getRawResourcePath());
         // Only a null name leads to the warning; an empty name still goes on to addFile.
         if(resourceName != null) {
            try {
               String target = sourcePath + File.separator + resourceName;
               zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(action.getResourcePath(), action.getResourceName()), 0, -1L, target));
            } catch (IOException ex) {
               BuildLog.getInstance().logMissingResource(action.getVisualNameSelf(), resourceName, sourcePath, ex.getMessage());
               throw ex;
            }
         } else {
            StringBuffer buff4 = new StringBuffer();
            buff4.append(action.getVisualNameSelf());
            buff4.append(": ");
            buff4.append(IAResourceBundle.getValue("Designer.Build.ZipToUtility.noTextHtmlFileSpecifiedForActionPanel"));
            BuildLog.getInstance().logMessage(buff4.toString(), false);
         }

         action.processEvent(new ZipEndEvent(action));
      }
   }

   /**
    * Treats the resource as a zip archive and adds each of its file entries separately; only
    * source file type 0 does anything.
    */
   public static void htmlPanelActionZipTo(HTMLPanelAction action, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) throws IOException {
      if(action.getSourceFileType() == 0) {
         action.processEvent(new ZipStartEvent(action));
         String resourceName = action.getResourceName();
         String sourcePath = pathManager.getSubstitutedFilePath(action.getRawResourcePath());
         if(resourceName != null) {
            try {
               String absSourcePath = sourcePath + File.separator + resourceName;
               // Opening fails with an IOException if the file is missing or not a zip; that is
               // logged as missing and rethrown.
               ZipFile zipFile = new ZipFile(absSourcePath);
               Enumeration zipEntries = zipFile.entries();
               ZipEntry zipEntry = null;

               while(zipEntries.hasMoreElements()) {
                  zipEntry = (ZipEntry)zipEntries.nextElement();
                  // Directory entries are skipped because each file entry already carries its full
                  // relative path.
                  if(!zipEntry.isDirectory()) {
                     // Example: resource "help.zip" holding "img/a.png" gives archive name
                     // "<archivePath>/img/a.png" and source string
                     // "<sourcePath>/help.zip/img/a.png", a path into the zip rather than a plain
                     // file.
                     String absZipEntrySourcePath = absSourcePath + "/" + zipEntry.getName();
                     zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(action.getResourcePath(), action.getResourceName()) + "/" + zipEntry.getName(), 0, -1L, absZipEntrySourcePath));
                  }
               }
            } catch (IOException ex) {
               BuildLog.getInstance().logMissingResource(action.getVisualNameSelf(), resourceName, sourcePath, ex.getMessage());
               throw ex;
            }
         } else {
            StringBuffer buff4 = new StringBuffer();
            buff4.append(action.getVisualNameSelf());
            buff4.append(": ");
            buff4.append(IAResourceBundle.getValue("Designer.Build.ZipToUtility.noTextHtmlFileSpecifiedForActionPanel"));
            BuildLog.getInstance().logMessage(buff4.toString(), false);
         }

         action.processEvent(new ZipEndEvent(action));
      }
   }

   /**
    * Picks which platform sources to add. With null conditionals all three are added in the order
    * Windows, Unix, Mac. Otherwise only the first matching branch runs: Windows is checked first,
    * then any of the Unix-family keys, then "MacOSX". With no match, only the two events fire.
    */
   public static void powerUpdateClientZipTo(PowerUpdateClient pukAction, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) {
      String absResourcePath = "";
      ((InstallPiece)pukAction).processEvent(new ZipStartEvent(pukAction));
      if(conditionals == null) {
         addPowerUpdateSource(pukAction, zipOut, conditionals, pukAction.getRawWindowsSourcePath(), pukAction.getWindowsSourcePath(), pukAction.getWindowsSourceName());
         addPowerUpdateSource(pukAction, zipOut, conditionals, pukAction.getRawUnixSourcePath(), pukAction.getUnixSourcePath(), pukAction.getUnixSourceName());
         addPowerUpdateSource(pukAction, zipOut, conditionals, pukAction.getRawMacSourcePath(), pukAction.getMacSourcePath(), pukAction.getMacSourceName());
      } else if(conditionals.get("Windows") != null) {
         addPowerUpdateSource(pukAction, zipOut, conditionals, pukAction.getRawWindowsSourcePath(), pukAction.getWindowsSourcePath(), pukAction.getWindowsSourceName());
      } else if(conditionals.get("Unix") != null || conditionals.get("Solaris") != null || conditionals.get("Sun OS") != null || conditionals.get("SunOS") != null || conditionals.get("Linux") != null || conditionals.get("LINUX") != null || conditionals.get("Aix") != null || conditionals.get("AIX") != null || conditionals.get("HP-UX") != null || conditionals.get("HP/UX") != null) {
         addPowerUpdateSource(pukAction, zipOut, conditionals, pukAction.getRawUnixSourcePath(), pukAction.getUnixSourcePath(), pukAction.getUnixSourceName());
      } else if(conditionals.get("MacOSX") != null) {
         addPowerUpdateSource(pukAction, zipOut, conditionals, pukAction.getRawMacSourcePath(), pukAction.getMacSourcePath(), pukAction.getMacSourceName());
      }

      ((InstallPiece)pukAction).processEvent(new ZipEndEvent(pukAction));
   }

   /**
    * Adds one platform source and never throws: a null or blank name adds nothing, an absent file
    * returns quietly, and any other exception is logged with a generic message and printed.
    */
   private static void addPowerUpdateSource(PowerUpdateClient pukAction, ZGBuildOutputStream zipOut, Hashtable conditionals, String rawPath, String buildPath, String fileName) {
      if(fileName != null && !fileName.trim().equals("")) {
         try {
            String absolutePath = pathManager.getSubstitutedFilePath(rawPath);
            String tFileName = fileName;
            File file = new PathFile(absolutePath, tFileName);
            // Returns without logging when the file does not exist or when both the path and the
            // name are empty.
            if(!file.exists() || (absolutePath == null || absolutePath.length() == 0) && (tFileName == null || tFileName.length() == 0)) {
               return;
            }

            String target = absolutePath + File.separator + tFileName;
            // The archive name uses the build path, while the file read is under the substituted
            // raw path.
            zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(buildPath, fileName), 0, -1L, target));
         } catch (Exception ex) {
            StringBuffer buff9 = new StringBuffer();
            buff9.append(pukAction.getVisualNameSelf());
            buff9.append(": ");
            buff9.append(IAResourceBundle.getValue("Designer.Build.ZipToUtility.unableToAddSpecifiedFileToInstaller"));
            BuildLog.getInstance().logMessage(buff9.toString(), false);
            ex.printStackTrace();
         }

      }
   }

   /**
    * Zips the piece's direct children that pass their rules; each child's zipTo may itself
    * recurse. Exceptions are caught per child and printed, so one failing child does not stop its
    * siblings, and the piece's own files are not added here.
    */
   public static void installPieceZipTo(InstallPiece piece, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) throws Exception {
      Enumeration children = piece.getVisualChildren();
      if(children != null) {
         while(children.hasMoreElements()) {
            InstallPiece child = (InstallPiece)children.nextElement();

            try {
               if(conditionals == null || child.checkRulesSelf(conditionals)) {
                  child.zipTo(zipOut, conditionals);
               }
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      }

   }

   /**
    * Adds the action's own source file unless a subclass has already handled it, the action is an
    * InstallDirectory, or there is no source name. Its children are then zipped in every case.
    * Errors are printed and logged as missing resources, never thrown; the start and end events
    * always fire.
    */
   public static void fileActionZipTo(FileAction fileAction, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) {
      fileAction.processEvent(new ZipStartEvent(fileAction));
      // installFileZipTo sets this flag after adding the file, so this check keeps the same file
      // from being added a second time here.
      if(!fileAction.isHandledInSubClass() && !(fileAction instanceof InstallDirectory) && fileAction.getSourceName() != null) {
         try {
            String sourcePath = pathManager.getSubstitutedFilePath(fileAction.getRawSourcePath());
            String sourceFile = fileAction.getSourceName();
            File source = new PathFile(sourcePath, sourceFile);
            // The file is added only when it exists on disk and either the path or the name is
            // non-empty.
            if(source.exists() && (sourcePath != null && sourcePath.length() != 0 || sourceFile != null && sourceFile.length() != 0)) {
               long fileTime = -1L;
               // Behaviour 1 takes the file's own modification time, behaviour 2 uses the
               // installer-wide fixed timestamp, and any other value keeps -1.
               if(installer.getFileModificationTimestampBehavior() == 1) {
                  // This File is built from getSourcePath rather than the substituted path;
                  // java.io.File.lastModified returns 0 if that file does not exist.
                  File t = new File(fileAction.getSourcePath(), fileAction.getSourceName());
                  fileTime = t.lastModified();
               } else if(installer.getFileModificationTimestampBehavior() == 2) {
                  fileTime = installer.getFileModificationTimestamp();
               }

               String target = sourcePath + File.separator + sourceFile;
               zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(fileAction.getSourcePath(), fileAction.getSourceName()), 0, fileTime, target));
            }
         } catch (Exception ex) {
            ex.printStackTrace();
            BuildLog.getInstance().logMissingResource(fileAction.getVisualNameSelf(), fileAction.getSourceName(), pathManager.getSubstitutedFilePath(fileAction.getSourcePath()) + fileAction.getSourceName(), ex.getMessage());
         }
      }

      try {
         // Children are zipped after the action's own file, and a failure there is only printed.
         installPieceZipTo(fileAction, installer, zipOut, conditionals);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      fileAction.processEvent(new ZipEndEvent(fileAction));
   }

   /**
    * Rejects the action with a logged "no source archive" message when both the source path and
    * the existing-file path are blank, or when the source file type is neither 0 nor 1. Example:
    * type 2 with a valid path logs the message and adds nothing. Otherwise fileActionZipTo does
    * the work and fires the events.
    */
   public static void expand7ZipArchiveZipTo(Expand7zipArchieve action, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) {
      String sourcePath = "";
      String sourceFile = "";
      if((action.getSourcePath() == null || action.getSourcePath().trim().equals("")) && (action.getExistingFilePath() == null || action.getExistingFilePath().trim().equals("")) || action.getSourceFileType() != 0 && action.getSourceFileType() != 1) {
         StringBuffer buff5 = new StringBuffer();
         buff5.append(action.getVisualNameSelf());
         buff5.append(": ");
         buff5.append(IAResourceBundle.getValue("Designer.Build.ZipToUtility.noSourceArchiveSelected"));
         BuildLog.getInstance().logMessage(buff5.toString(), false);
      } else {
         // fileActionZipTo handles its own failures, so this catch only receives what escapes it,
         // such as runtime exceptions, which are logged as "unable to add".
         try {
            fileActionZipTo(action, installer, zipOut, conditionals);
         } catch (Exception ex) {
            StringBuffer buff6 = new StringBuffer();
            buff6.append(action.getVisualNameSelf());
            buff6.append(": ");
            buff6.append(IAResourceBundle.getValue("Designer.Build.ZipToUtility.unableToAddSpecifiedFileToInstaller"));
            BuildLog.getInstance().logMessage(buff6.toString(), false);
            ex.printStackTrace();
         }
      }

   }

   /**
    * Uses the same guard and delegation as expand7ZipArchiveZipTo.
    */
   public static void expandTarArchiveZipTo(ExpandTarArchive action, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) {
      String sourcePath = "";
      String sourceFile = "";
      // Blank means null or only whitespace, since both paths are trimmed before the empty check.
      if((action.getSourcePath() == null || action.getSourcePath().trim().equals("")) && (action.getExistingFilePath() == null || action.getExistingFilePath().trim().equals("")) || action.getSourceFileType() != 0 && action.getSourceFileType() != 1) {
         StringBuffer buff5 = new StringBuffer();
         buff5.append(action.getVisualNameSelf());
         buff5.append(": ");
         buff5.append(IAResourceBundle.getValue("Designer.Build.ZipToUtility.noSourceArchiveSelected"));
         BuildLog.getInstance().logMessage(buff5.toString(), false);
      } else {
         try {
            fileActionZipTo(action, installer, zipOut, conditionals);
         } catch (Exception ex) {
            StringBuffer buff6 = new StringBuffer();
            buff6.append(action.getVisualNameSelf());
            buff6.append(": ");
            buff6.append(IAResourceBundle.getValue("Designer.Build.ZipToUtility.unableToAddSpecifiedFileToInstaller"));
            BuildLog.getInstance().logMessage(buff6.toString(), false);
            ex.printStackTrace();
         }
      }

   }

   /**
    * Wraps the work in its own events; because fileActionZipTo fires another start/end pair
    * inside, listeners see nested pairs for this action. Preference files are added first when the
    * action has a source and needs them, then the archive itself goes through the same guard as
    * the other expand methods.
    */
   public static void expandFileZipTo(ExpandFile action, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) {
      String sourcePath = "";
      String sourceFile = "";
      action.processEvent(new ZipStartEvent(action));
      if(action.getSourceName() != null && action.needsExpanderPreferences()) {
         try {
            // bundle the StuffIt Expander preference files shipped with the native tools
            String homePath = PathFile.toPathString(BuildFileUtil.getInstallerHome());
            // The files come from nativetools/macos under the installer home and go to the archive
            // root under their fixed names.
            File source = new File(homePath + File.separator + "nativetools" + File.separator + "macos");
            File target = new PathFile(source, "StuffIt.Expander.Preference.bin");
            // Each file is added only when it exists in that directory; an absent one is skipped
            // without a log entry.
            if(target.exists() && (source.getAbsolutePath() != null && source.getAbsolutePath().length() != 0 || "StuffIt.Expander.Preference.bin" != null && "StuffIt.Expander.Preference.bin".length() != 0)) {
               String preferencePath = source.getAbsolutePath() + File.separator + "StuffIt.Expander.Preference.bin";
               zipOut.addFile(new FileEntry("StuffIt.Expander.Preference.bin", 0, -1L, preferencePath));
            }

            File target2 = new PathFile(source, "com.aladdinsys.Expander.bin");
            if(target2.exists() && (source.getAbsolutePath() != null && source.getAbsolutePath().length() != 0 || "com.aladdinsys.Expander.bin" != null && "com.aladdinsys.Expander.bin".length() != 0)) {
               String expanderPath = source.getAbsolutePath() + File.separator + "com.aladdinsys.Expander.bin";
               zipOut.addFile(new FileEntry("com.aladdinsys.Expander.bin", 0, -1L, expanderPath));
            }
         } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while adding the preference files is printed and logged against the
            // action's source name, and the archive step below still runs.
            BuildLog.getInstance().logMissingResource(action.getVisualNameSelf(), action.getSourceName(), pathManager.getSubstitutedFilePath(action.getSourcePath()) + action.getSourceName(), ex.getMessage());
         }
      }

      // Same guard as in expand7ZipArchiveZipTo: blank paths or an unsupported type log a message
      // instead of adding the archive.
      if((action.getSourcePath() == null || action.getSourcePath().trim().equals("")) && (action.getExistingFilePath() == null || action.getExistingFilePath().trim().equals("")) || action.getSourceFileType() != 0 && action.getSourceFileType() != 1) {
         StringBuffer buff9 = new StringBuffer();
         buff9.append(action.getVisualNameSelf());
         buff9.append(": ");
         buff9.append(IAResourceBundle.getValue("Designer.Build.ZipToUtility.noSourceArchiveSelected"));
         BuildLog.getInstance().logMessage(buff9.toString(), false);
      } else {
         try {
            fileActionZipTo(action, installer, zipOut, conditionals);
         } catch (Exception ex) {
            StringBuffer buff10 = new StringBuffer();
            buff10.append(action.getVisualNameSelf());
            buff10.append(": ");
            buff10.append(IAResourceBundle.getValue("Designer.Build.ZipToUtility.unableToAddSpecifiedFileToInstaller"));
            BuildLog.getInstance().logMessage(buff10.toString(), false);
            ex.printStackTrace();
         }
      }

      action.processEvent(new ZipEndEvent(action));
   }

   /**
    * Builds the custom code archive in a fixed order: rules, then filtered visual children, then
    * service jars, the HP-UX native jar and the codec jar, then the manifest file, then pre- and
    * post-install actions, and finally finish. finish must come last because nothing can be added
    * after it. Manifest entries gathered after the manifest is written, such as by the pre- and
    * post-install actions, would not reach the file.
    */
   public static void installerZipCustomCode(Installer installer, ZipCreator zipCreator, Hashtable conditionals) throws IOException {
      Enumeration e;
      InstallPiece piece;
      // The update clause calls zipCustomCode on the piece just read by nextElement. Rules are not
      // filtered by conditionals, and an exception here leaves the whole method.
      for(e = installer.getRules(); e != null && e.hasMoreElements(); piece.zipCustomCode(zipCreator, conditionals)) {
         piece = (InstallPiece)e.nextElement();
      }

      e = installer.getVisualChildren();
      if(e != null) {
         while(e.hasMoreElements()) {
            piece = (InstallPiece)e.nextElement();

            try {
               // Visual children are filtered, and each failure is printed so the remaining
               // children still run.
               if(conditionals == null || piece.checkRulesSelf(conditionals)) {
                  piece.zipCustomCode(zipCreator, conditionals);
               }
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      }

      servicesZipToCustomCode(installer, zipCreator, conditionals);
      ismpLegacyHpuxNativeZipToCustomCode(installer, zipCreator, conditionals);
      addCommonsCodecJar(installer, zipCreator, conditionals);
      // The ZipCreator's gathered manifest entries; each must be a String or the cast below
      // throws.
      Vector categoryList = zipCreator.getManifestEntries();
      BufferedWriter writer = null;
      String manifestLine = "";

      try {
         // write the collected manifest lines next to the custom code archive
         if(categoryList.size() > 0) {
            // Created only when there is at least one entry, in the parent directory of the
            // archive file. Each line is followed by the platform line separator via newLine.
            writer = new BufferedWriter(new FileWriter(new File(zipCreator.getFile().getParent(), "manifest")));
            Enumeration categories = categoryList.elements();

            while(categories.hasMoreElements()) {
               manifestLine = (String)categories.nextElement();
               writer.write(manifestLine);
               writer.newLine();
            }
         }
      } catch (IOException ex) {
         // A write failure is printed and swallowed, but close in the finally block can still
         // throw an IOException out of the method.
         ex.printStackTrace();
      } finally {
         if(writer != null) {
            writer.close();
         }

      }

      addCustomCodeFromPieces(installer.getPreInstallActions(), zipCreator, conditionals);
      addCustomCodeFromPieces(installer.getPostInstallActions(), zipCreator, conditionals);
      zipCreator.finish();
   }

   /**
    * Adds the HP-UX native library jar when conditionals is null or contains "HP-UX". With null
    * conditionals the build settings decide, and the jar is left out when every enabled
    * distribution (web, CD-ROM) is optimised by platform.
    */
   public static void ismpLegacyHpuxNativeZipToCustomCode(Installer installer, ZipCreator zipCreator, Hashtable conditionals) throws IOException {
      if(conditionals == null || conditionals.containsKey("HP-UX")) {
         boolean addCustomCode = true;
         // Truth table: web and CD both on skip only if both are optimised; web only skips if web
         // is optimised; CD only skips if CD is optimised; neither on always adds.
         if(conditionals == null) {
            BuildManager buildManager = (BuildManager)BuildManager.getBuildManager(installer);
            BuildSettings buildSettings = buildManager.getBuildSettings();
            if(buildSettings.getWantWeb()) {
               if(buildSettings.getWantCdRom()) {
                  if(buildSettings.getWantOptimizationByPlatformWeb() && buildSettings.getWantOptimizationByPlatformCdRom()) {
                     addCustomCode = false;
                  }
               } else if(buildSettings.getWantOptimizationByPlatformWeb()) {
                  addCustomCode = false;
               }
            } else if(buildSettings.getWantCdRom() && buildSettings.getWantOptimizationByPlatformCdRom()) {
               addCustomCode = false;
            }
         }

         if(addCustomCode) {
            File nativeToolsDirectory = new PathFile(BuildFileUtil.getInstallerHome(), "nativetools/hpux");
            String nativePath = nativeToolsDirectory.getAbsolutePath();
            String jarName = "ismpHpUxNativeLib.jar";
            // Loads the Installer class once into the static field and reuses it on later calls;
            // only its name is passed on.
            String className = (installerClass == null?(installerClass = loadClass("com.zerog.ia.installer.Installer")):installerClass).getName();
            addCustomCodeJar(installer, zipCreator, nativePath, jarName, className);
         }
      }

   }

   /**
    * Adds the services jar and seven platform jars when the build settings require service support
    * or any Project among the suite objects does. The scan stops at the first such project.
    * Conditionals are not consulted.
    */
   public static void servicesZipToCustomCode(Installer installer, ZipCreator zipCreator, Hashtable conditionals) throws IOException {
      boolean addCustomCode = false;
      BuildManager buildManager = (BuildManager)BuildManager.getBuildManager(installer);
      BuildSettings buildSettings = buildManager.getBuildSettings();
      addCustomCode = buildSettings.getRequiresServiceSupport();
      if(!addCustomCode) {
         // Only Project instances are inspected; other suite objects are skipped.
         Enumeration objects = installer.getSuiteObjects().elements();

         while(!addCustomCode && objects.hasMoreElements()) {
            Object obj = objects.nextElement();
            if(obj instanceof Project) {
               Project proj = (Project)obj;
               addCustomCode = addCustomCode || proj.getRequiresServiceSupport();
            }
         }
      }

      if(addCustomCode) {
         File buildTempDirectory = buildManager.getTemplatesDirectory();
         // services.jar comes from the services folder under the templates directory, and the
         // seven platform jars come from its ppk subfolder.
         PathFile templatesDirectory = new PathFile(buildTempDirectory.getPath(), "services");
         PathFile pkDirectory = new PathFile(templatesDirectory.getPath(), "ppk");
         addCustomCodeJar(installer, zipCreator, templatesDirectory.getAbsolutePath(), "services.jar", (installerClass == null?(installerClass = loadClass("com.zerog.ia.installer.Installer")):installerClass).getName());
         addCustomCodeJar(installer, zipCreator, pkDirectory.getAbsolutePath(), "aixppk.jar", (installerClass == null?(installerClass = loadClass("com.zerog.ia.installer.Installer")):installerClass).getName());
         addCustomCodeJar(installer, zipCreator, pkDirectory.getAbsolutePath(), "genericunixppk.jar", (installerClass == null?(installerClass = loadClass("com.zerog.ia.installer.Installer")):installerClass).getName());
         addCustomCodeJar(installer, zipCreator, pkDirectory.getAbsolutePath(), "hpuxppk.jar", (installerClass == null?(installerClass = loadClass("com.zerog.ia.installer.Installer")):installerClass).getName());
         addCustomCodeJar(installer, zipCreator, pkDirectory.getAbsolutePath(), "linuxppk.jar", (installerClass == null?(installerClass = loadClass("com.zerog.ia.installer.Installer")):installerClass).getName());
         addCustomCodeJar(installer, zipCreator, pkDirectory.getAbsolutePath(), "macosxppk.jar", (installerClass == null?(installerClass = loadClass("com.zerog.ia.installer.Installer")):installerClass).getName());
         addCustomCodeJar(installer, zipCreator, pkDirectory.getAbsolutePath(), "solarisppk.jar", (installerClass == null?(installerClass = loadClass("com.zerog.ia.installer.Installer")):installerClass).getName());
         addCustomCodeJar(installer, zipCreator, pkDirectory.getAbsolutePath(), "windowsppk.jar", (installerClass == null?(installerClass = loadClass("com.zerog.ia.installer.Installer")):installerClass).getName());
      }

   }

   /**
    * In merge mode the jar goes through the merged-jar path, which also receives the installer;
    * otherwise it is added directly with a null fourth argument.
    */
   private static void addCustomCodeJar(Installer installer, ZipCreator zipCreator, String nativePath, String jarName, String className) throws IOException {
      if(ZGPathManager.getInstance().isMergeModeActive()) {
         CustomCodeJars.addMergedJar(installer, zipCreator, nativePath, jarName, className);
      } else {
         CustomCodeJars.addJar(zipCreator, nativePath, jarName, null, className);
      }

   }

   /**
    * Adds the codec jar from the root of the templates directory; installerZipCustomCode calls it
    * on every build, whatever the conditionals.
    */
   private static void addCommonsCodecJar(Installer installer, ZipCreator zipCreator, Hashtable conditionals) throws IOException {
      BuildManager buildManager = (BuildManager)BuildManager.getBuildManager(installer);
      File templatesDirectory = buildManager.getTemplatesDirectory();
      String templatesPath = templatesDirectory.getAbsolutePath();
      String jarName = "commons-codec-1.3.jar";
      String className = (installerClass == null?(installerClass = loadClass("com.zerog.ia.installer.Installer")):installerClass).getName();
      addCustomCodeJar(installer, zipCreator, templatesPath, jarName, className);
   }

   /**
    * Builds uninstallerCustomCode.jar in the build temp directory from every uninstall action that
    * passes its rules, with append turned off. The jar is finished before it is opened as a
    * stream, since its contents must be complete when read. It is then added under that fixed
    * name.
    */
   public static void uninstallerCustomCodeZipTo(Installer installer, ZGBuildOutputStream zgos, Hashtable conditionals) throws IOException {
      BuildManager buildManager = (BuildManager)BuildManager.getBuildManager(installer);
      File buildTemp = buildManager.getBuildTempDirectory();
      String zipFilePath = buildTemp.getAbsolutePath();
      File file = new File(zipFilePath, "uninstallerCustomCode.jar");
      ZipCreator zc = new ZipCreator(file, true);
      zc.setAppend(false);
      Enumeration uninstallActions = installer.getAllUninstallActions().elements();

      while(uninstallActions != null && uninstallActions.hasMoreElements()) {
         InstallPiece piece = (InstallPiece)uninstallActions.nextElement();

         try {
            // Each action is filtered and zipped on its own; a failure is printed and the rest
            // still run.
            if(conditionals == null || piece.checkRulesSelf(conditionals)) {
               piece.zipCustomCode(zc, conditionals);
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      zc.finish();
      zgos.addStream(new FileInputStream(file), new StreamEntry("uninstallerCustomCode.jar", file));
   }

   /**
    * Builds uninstallerResources.zip in the build temp directory from the uninstall-phase actions
    * and the build manager's uninstaller files. It is bundled only if the finished zip reopens and
    * has at least one entry.
    */
   public static void uninstallerZipTo(Installer installer, ZGBuildOutputStream zgos, Hashtable conditionals) throws IOException {
      BuildManager buildManager = (BuildManager)BuildManager.getBuildManager(installer);
      File buildTemp = buildManager.getBuildTempDirectory();
      String zipFilePath = buildTemp.getAbsolutePath();
      File file = new File(zipFilePath, "uninstallerResources.zip");
      ZipOutputBuildStream zos = new ZipOutputBuildStream(file.getAbsolutePath());
      Enumeration uninstallActions = installer.getUninstallPhaseActions().elements();

      while(uninstallActions != null && uninstallActions.hasMoreElements()) {
         InstallPiece piece = (InstallPiece)uninstallActions.nextElement();

         try {
            if(conditionals == null || piece.checkRulesSelf(conditionals)) {
               // Pieces write into the temporary zip stream rather than into zgos, so their files
               // end up inside uninstallerResources.zip.
               piece.zipTo(zos, conditionals);
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      buildManager = (BuildManager)BuildManager.getBuildManager(installer);

      // Each uninstaller file is added under its recorded archive path; a failure is printed and
      // the loop goes on.
      for(Enumeration uninstallerFiles = buildManager.getUninstallerFiles().elements(); uninstallerFiles.hasMoreElements(); ) {
         BuildManager.UninstallerFile uninstallerFile = (BuildManager.UninstallerFile)uninstallerFiles.nextElement();

         try {
            addFileEntry(uninstallerFile.getFile(), uninstallerFile.getArchivePath(), zos);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      boolean hasEntries = false;

      // finish must run before the file is reopened, so that the zip directory is written and the
      // entry check reads the final content.
      try {
         zos.finish();
         ZipFile resourcesZip = new ZipFile(file.getAbsolutePath());
         hasEntries = resourcesZip.entries().hasMoreElements();
         resourcesZip.close();
      } catch (Exception ex) {
         // An invalid or empty zip leaves hasEntries false, so nothing is bundled.
         DebugLog.log("uninstallerResources not valid zip.  May have had no entries, so will not be bundled.");
      }

      if(hasEntries == true) {
         zgos.addStream(new FileInputStream(file), new StreamEntry("uninstallerResources.zip", file));
      }

   }

   /**
    * Adds one file to the stream with a derived entry name. An empty name adds nothing. zipPath
    * must not be null, since equals is called on it. Failures are logged with an empty display
    * name and rethrown.
    */
   private static void addFileEntry(File file, String zipPath, ZGBuildOutputStream zos) throws Exception {
      String name = file.getName();
      String sourcePath = pathManager.getSubstitutedFilePath(file.getParent());
      if(name != null && !name.equals("")) {
         try {
            String entryName;
            // An empty zipPath lets BuildFileUtil derive the name from the file's parent;
            // otherwise the name is zipPath joined by the platform separator. Example: zipPath
            // "res" and file "a.gif" give "res\a.gif" on Windows.
            if(zipPath.equals("")) {
               entryName = BuildFileUtil.getArchivePath(file.getParent(), file.getName());
            } else {
               entryName = zipPath + File.separator + name;
            }

            String target = sourcePath + File.separator + name;
            zos.addFile(new FileEntry(entryName, 0, -1L, target));
         } catch (Exception ex) {
            BuildLog.getInstance().logMissingResource("", name, sourcePath, ex.getMessage());
            throw ex;
         }
      }

   }

   /**
    * Calls zipCustomCode on each action that passes its rules; a null vector adds nothing and each
    * failure is printed.
    */
   private static void addCustomCodeFromPieces(Vector actions, ZipCreator zipCreator, Hashtable conditionals) {
      if(actions != null) {
         Enumeration pieces = actions.elements();

         while(pieces.hasMoreElements()) {
            InstallPiece piece = (InstallPiece)pieces.nextElement();

            try {
               if(conditionals == null || piece.checkRulesSelf(conditionals)) {
                  piece.zipCustomCode(zipCreator, conditionals);
               }
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      }

   }

   /**
    * Adds the files the running installer needs: pre- and post-install actions, then, only with
    * AWT or Swing UI support, the panel, background, progress and label images, the licence page,
    * the splash image and the custom install set's files. Then it runs executeZipTo on the
    * filtered children and on the custom install set. Missing images are logged rather than
    * thrown, except where an exception escapes an uncaught path.
    */
   public static void installerZipToExecute(Installer installer, ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
      addPieceFiles(installer.getPreInstallActions(), out, conditionals);
      addPieceFiles(installer.getPostInstallActions(), out, conditionals);
      InstallFrameConfigurator frameConfigurator = installer.getInstallFrameConfigurator();
      // This local shadows the static field but refers to the same singleton.
      ZGPathManager pathManager = ZGPathManager.getInstance();
      if(installer.getSupportsAWTUI() || installer.getSupportsSwingUI()) {
         // The panel image is packed when its path is set and decoration type is 1 or merge mode
         // is on. Example: decoration 2 without merge mode adds no panel image and logs nothing.
         // With decoration 1 and a null path, it is logged as missing.
         if(installer.getPanelImagePath() != null && (frameConfigurator.getDecorationType() == 1 || pathManager.isMergeModeActive())) {
            try {
               String sourcePath = pathManager.getSubstitutedFilePath(installer.getPanelImagePath());
               String sourceFile = installer.getPanelImageName();
               installer.processEvent(new ZipStartEvent(installer));
               // Added when either the substituted path or the name is non-empty; both empty skips
               // the entry but the events still fire.
               if(sourcePath != null && sourcePath.length() != 0 || sourceFile != null && sourceFile.length() != 0) {
                  String target = pathManager.getSubstitutedFilePath(installer.getRawPanelImagePath()) + File.separator + installer.getPanelImageName();
                  out.addFile(new FileEntry(BuildFileUtil.getArchivePath(installer.getPanelImagePath(), installer.getPanelImageName()), 0, -1L, target));
               }

               installer.processEvent(new ZipEndEvent(installer));
            } catch (Exception ex) {
               ex.printStackTrace();
               BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), installer.getPanelImageName(), pathManager.getSubstitutedFilePath(installer.getPanelImagePath()) + installer.getPanelImageName(), ex.getMessage());
            }
         } else if(frameConfigurator.getDecorationType() == 1) {
            BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), installer.getPanelImageName(), pathManager.getSubstitutedFilePath(installer.getPanelImagePath()) + installer.getPanelImageName(), "Unable to locate resource");
         }

         // The background image is packed whenever its path is set, whatever the decoration type.
         // With no path, it is logged as missing only for GUI mode code 2 with the background
         // image in use.
         if(frameConfigurator.getBackgroundImagePath() != null) {
            try {
               String backgroundImageFile = pathManager.getSubstitutedFilePath(frameConfigurator.getBackgroundImagePath());
               String imageName = frameConfigurator.getBackgroundImageName();
               installer.processEvent(new ZipStartEvent(installer));
               if(backgroundImageFile != null && backgroundImageFile.length() != 0 || imageName != null && imageName.length() != 0) {
                  // Joined with BuildFileUtil.joinPath here, unlike the separator concatenation
                  // used for the other images.
                  String target = BuildFileUtil.joinPath(pathManager.getSubstitutedFilePath(frameConfigurator.getRawBackgroundImagePath()), imageName);
                  out.addFile(new FileEntry(BuildFileUtil.getArchivePath(frameConfigurator.getBackgroundImagePath(), frameConfigurator.getBackgroundImageName()), 0, -1L, target));
               }

               installer.processEvent(new ZipEndEvent(installer));
            } catch (Exception ex) {
               ex.printStackTrace();
               BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), frameConfigurator.getBackgroundImageName(), pathManager.getSubstitutedFilePath(frameConfigurator.getBackgroundImagePath()) + frameConfigurator.getBackgroundImageName(), ex.getMessage());
            }
         } else if(InstallerModeController.getGuiModeCode() == 2 && frameConfigurator.getUseBackgroundImage()) {
            BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), frameConfigurator.getBackgroundImageName(), pathManager.getSubstitutedFilePath(frameConfigurator.getBackgroundImagePath()) + frameConfigurator.getBackgroundImageName(), "Unable to locate resource");
         }

         // The progress image needs decoration type 1, either GUI mode code 2 or mode 1 with
         // progress image option 2, and a set path. The same mode test without a path logs it as
         // missing.
         if(frameConfigurator.getDecorationType() == 1 && (InstallerModeController.getGuiModeCode() == 2 || InstallerModeController.getGuiModeCode() == 1 && installer.getInstallProgressImageOption() == 2) && installer.getInstallProgressImagePath() != null) {
            try {
               String backgroundImageFile = pathManager.getSubstitutedFilePath(installer.getInstallProgressImagePath());
               String imageName = installer.getInstallProgressImageName();
               installer.processEvent(new ZipStartEvent(installer));
               if(backgroundImageFile != null && backgroundImageFile.length() != 0 || imageName != null && imageName.length() != 0) {
                  String target = pathManager.getSubstitutedFilePath(installer.getRawInstallProgressImagePath()) + File.separator + installer.getInstallProgressImageName();
                  out.addFile(new FileEntry(BuildFileUtil.getArchivePath(installer.getInstallProgressImagePath(), installer.getInstallProgressImageName()), 0, -1L, target));
               }

               installer.processEvent(new ZipEndEvent(installer));
            } catch (Exception ex) {
               ex.printStackTrace();
               BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), installer.getInstallProgressImageName(), pathManager.getSubstitutedFilePath(installer.getInstallProgressImagePath()) + installer.getInstallProgressImageName(), ex.getMessage());
            }
         } else if(frameConfigurator.getDecorationType() == 1 && (InstallerModeController.getGuiModeCode() == 2 || InstallerModeController.getGuiModeCode() == 1 && installer.getInstallProgressImageOption() == 2)) {
            BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), installer.getInstallProgressImageName(), pathManager.getSubstitutedFilePath(installer.getInstallProgressImagePath()) + installer.getInstallProgressImageName(), "Unable to locate resource");
         }

         // The label background image needs decoration type 2, the use flag, and a set path.
         // Without the path but with the other two, it is logged as missing.
         if(frameConfigurator.getDecorationType() == 2 && frameConfigurator.getUseLabelBackgroundImage() && frameConfigurator.getLabelBackgroundImagePath() != null) {
            try {
               String backgroundImageFile = pathManager.getSubstitutedFilePath(frameConfigurator.getLabelBackgroundImagePath());
               String imageName = frameConfigurator.getLabelBackgroundImageName();
               installer.processEvent(new ZipStartEvent(installer));
               if(backgroundImageFile != null && backgroundImageFile.length() != 0 || imageName != null && imageName.length() != 0) {
                  String target = pathManager.getSubstitutedFilePath(frameConfigurator.getRawLabelBackgroundImagePath()) + File.separator + frameConfigurator.getLabelBackgroundImageName();
                  out.addFile(new FileEntry(BuildFileUtil.getArchivePath(frameConfigurator.getLabelBackgroundImagePath(), frameConfigurator.getLabelBackgroundImageName()), 0, -1L, target));
               }

               installer.processEvent(new ZipEndEvent(installer));
            } catch (Exception ex) {
               ex.printStackTrace();
               BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), frameConfigurator.getLabelBackgroundImageName(), pathManager.getSubstitutedFilePath(frameConfigurator.getLabelBackgroundImagePath()) + frameConfigurator.getLabelBackgroundImageName(), ex.getMessage());
            }
         } else if(frameConfigurator.getDecorationType() == 2 && frameConfigurator.getUseLabelBackgroundImage()) {
            BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), frameConfigurator.getLabelBackgroundImageName(), pathManager.getSubstitutedFilePath(frameConfigurator.getLabelBackgroundImagePath()) + frameConfigurator.getLabelBackgroundImageName(), "Unable to locate resource");
         }

         // With decoration type 2, the current, previous and future label icons each follow this
         // pattern: packed when their path is set, otherwise logged as missing.
         if(frameConfigurator.getDecorationType() == 2 && frameConfigurator.getCurrentLabelIconPath() != null) {
            try {
               String backgroundImageFile = pathManager.getSubstitutedFilePath(frameConfigurator.getCurrentLabelIconPath());
               String imageName = frameConfigurator.getCurrentLabelIconName();
               installer.processEvent(new ZipStartEvent(installer));
               if(backgroundImageFile != null && backgroundImageFile.length() != 0 || imageName != null && imageName.length() != 0) {
                  String target = pathManager.getSubstitutedFilePath(frameConfigurator.getRawCurrentLabelIconPath()) + File.separator + frameConfigurator.getCurrentLabelIconName();
                  out.addFile(new FileEntry(BuildFileUtil.getArchivePath(frameConfigurator.getCurrentLabelIconPath(), frameConfigurator.getCurrentLabelIconName()), 0, -1L, target));
               }

               installer.processEvent(new ZipEndEvent(installer));
            } catch (Exception ex) {
               ex.printStackTrace();
               BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), frameConfigurator.getCurrentLabelIconName(), pathManager.getSubstitutedFilePath(frameConfigurator.getCurrentLabelIconPath()) + frameConfigurator.getCurrentLabelIconName(), ex.getMessage());
            }
         } else if(frameConfigurator.getDecorationType() == 2) {
            BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), frameConfigurator.getCurrentLabelIconName(), pathManager.getSubstitutedFilePath(frameConfigurator.getCurrentLabelIconPath()) + frameConfigurator.getCurrentLabelIconName(), "Unable to locate resource");
         }

         if(frameConfigurator.getDecorationType() == 2 && frameConfigurator.getPreviousLabelIconPath() != null) {
            try {
               String backgroundImageFile = pathManager.getSubstitutedFilePath(frameConfigurator.getPreviousLabelIconPath());
               String imageName = frameConfigurator.getPreviousLabelIconName();
               installer.processEvent(new ZipStartEvent(installer));
               if(backgroundImageFile != null && backgroundImageFile.length() != 0 || imageName != null && imageName.length() != 0) {
                  String target = pathManager.getSubstitutedFilePath(frameConfigurator.getRawPreviousLabelIconPath()) + File.separator + frameConfigurator.getPreviousLabelIconName();
                  out.addFile(new FileEntry(BuildFileUtil.getArchivePath(frameConfigurator.getPreviousLabelIconPath(), frameConfigurator.getPreviousLabelIconName()), 0, -1L, target));
               }

               installer.processEvent(new ZipEndEvent(installer));
            } catch (Exception ex) {
               ex.printStackTrace();
               BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), frameConfigurator.getPreviousLabelIconName(), pathManager.getSubstitutedFilePath(frameConfigurator.getPreviousLabelIconPath()) + frameConfigurator.getPreviousLabelIconName(), ex.getMessage());
            }
         } else if(frameConfigurator.getDecorationType() == 2) {
            BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), frameConfigurator.getPreviousLabelIconName(), pathManager.getSubstitutedFilePath(frameConfigurator.getPreviousLabelIconPath()) + frameConfigurator.getPreviousLabelIconName(), "Unable to locate resource");
         }

         if(frameConfigurator.getDecorationType() == 2 && frameConfigurator.getFutureLabelIconPath() != null) {
            try {
               String sourcePath = pathManager.getSubstitutedFilePath(frameConfigurator.getFutureLabelIconPath());
               String sourceFile = frameConfigurator.getFutureLabelIconName();
               installer.processEvent(new ZipStartEvent(installer));
               if(sourcePath != null && sourcePath.length() != 0 || sourceFile != null && sourceFile.length() != 0) {
                  String target = pathManager.getSubstitutedFilePath(frameConfigurator.getRawFutureLabelIconPath()) + File.separator + frameConfigurator.getFutureLabelIconName();
                  out.addFile(new FileEntry(BuildFileUtil.getArchivePath(frameConfigurator.getFutureLabelIconPath(), frameConfigurator.getFutureLabelIconName()), 0, -1L, target));
               }

               installer.processEvent(new ZipEndEvent(installer));
            } catch (Exception ex) {
               ex.printStackTrace();
               BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), frameConfigurator.getFutureLabelIconName(), pathManager.getSubstitutedFilePath(frameConfigurator.getFutureLabelIconPath()) + frameConfigurator.getFutureLabelIconName(), ex.getMessage());
            }
         } else if(frameConfigurator.getDecorationType() == 2) {
            BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), frameConfigurator.getFutureLabelIconName(), pathManager.getSubstitutedFilePath(frameConfigurator.getFutureLabelIconPath()) + frameConfigurator.getFutureLabelIconName(), "Unable to locate resource");
         }

         try {
            // The licence page is read from the licenses folder under $IA_HOME$ and stored under a
            // fixed archive name. It is the only entry here passed 8 instead of 0, and any failure
            // is only logged.
            File licensesDir = new File(pathManager.getSubstitutedFilePath("$IA_HOME$"), "licenses");
            File licenseFile = new File(licensesDir, "ICU-License.htm");
            out.addFile(new FileEntry("licenses/ICU-License.htm", 8, -1L, licenseFile.getAbsolutePath()));
         } catch (Exception ex) {
            BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), "ICU-License.htm", "licenses/ICU-License.htm", "Unable to locate resource");
         }

         try {
            // Only an IOException is caught here; any other exception from the splash image leaves
            // the whole method.
            String splashPath = pathManager.getSubstitutedFilePath(installer.getRawUserSplashPath());
            String target = splashPath + File.separator + installer.getUserSplashName();
            out.addFile(new FileEntry(BuildFileUtil.resolveArchivePath(installer.getUserSplashPath(), installer.getUserSplashName(), true), 0, -1L, target));
         } catch (IOException ex) {
            BuildLog.getInstance().logMissingResource(installer.getVisualNameSelf(), installer.getUserSplashName(), pathManager.getSubstitutedFilePath(installer.getUserSplashPath()) + installer.getUserSplashName(), "Unable to locate resource");
         }

         // The custom install set adds its files here only when UI support is on; its executeZipTo
         // below runs either way.
         if(installer.hasCustomInstallSet()) {
            installer.getCustomInstallSet().zipTo(out, conditionals);
         }
      }

      Enumeration children = installer.getVisualChildren();
      if(children != null) {
         while(children.hasMoreElements()) {
            InstallPiece piece = (InstallPiece)children.nextElement();

            try {
               if(conditionals == null || piece.checkRulesSelf(conditionals)) {
                  // Children are filtered by their rules and use executeZipTo, not zipTo; each
                  // failure is printed and the loop goes on.
                  piece.executeZipTo(out, conditionals);
               }
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      }

      // Runs whenever a custom install set exists, even without AWT or Swing support.
      if(installer.getCustomInstallSet() != null) {
         installer.getCustomInstallSet().executeZipTo(out, conditionals);
      }

   }

   /**
    * Calls zipTo on each action that passes its rules; a null vector adds nothing and each failure
    * is printed.
    */
   private static void addPieceFiles(Vector actions, ZGBuildOutputStream zipOut, Hashtable conditionals) {
      if(actions != null) {
         Enumeration pieces = actions.elements();

         while(pieces.hasMoreElements()) {
            InstallPiece piece = (InstallPiece)pieces.nextElement();

            try {
               if(conditionals == null || piece.checkRulesSelf(conditionals)) {
                  piece.zipTo(zipOut, conditionals);
               }
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      }

   }

   /**
    * Adds the file with a timestamp taken from the substituted source itself, unlike
    * fileActionZipTo, which reads the unsubstituted path. Dependencies are zipped afterwards in
    * every case. Failures are printed and logged, never thrown.
    */
   public static void installFileZipTo(InstallFile fileAction, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) {
      fileAction.processEvent(new ZipStartEvent(fileAction));
      if(fileAction.getSourceName() != null) {
         try {
            String sourcePath = ZGPathManager.getInstance().getSubstitutedFilePath(fileAction.getRawSourcePath());
            String sourceFile = fileAction.getSourceName();
            File source = new PathFile(sourcePath, sourceFile);
            if(source.exists()) {
               long fileTime = -1L;
               int behavior = fileAction.getInstaller().getFileModificationTimestampBehavior();
               // Behaviour 1 uses the source's modification time, behaviour 2 the installer's
               // fixed timestamp, and any other value keeps -1.
               if(behavior == 1) {
                  fileTime = source.lastModified();
               } else if(behavior == 2) {
                  fileTime = fileAction.getInstaller().getFileModificationTimestamp();
               }

               if(sourcePath != null && sourcePath.length() != 0 || sourceFile != null && sourceFile.length() != 0) {
                  String t = sourcePath + File.separator + sourceFile;
                  zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(fileAction.getSourcePath(), fileAction.getSourceName()), 0, fileTime, t));
                  // Set only after a successful add, so that fileActionZipTo skips this file
                  // later.
                  fileAction.setHandledInSubClass(true);
               }
            }
         } catch (Exception ex) {
            ex.printStackTrace();
            BuildLog.getInstance().logMissingResource(fileAction.getVisualNameSelf(), fileAction.getSourceName(), ZGPathManager.getInstance().getSubstitutedFilePath(fileAction.getSourcePath()) + fileAction.getSourceName(), ex.getMessage());
         }
      }

      try {
         fileAction.zipDependencies(zipOut, conditionals);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      fileAction.processEvent(new ZipEndEvent(fileAction));
   }

   /**
    * Packs the panel's own image only for image option 2, decoration type 1, and AWT or Swing
    * support; otherwise it does nothing and fires no events.
    */
   public static void installPanelActionZipTo(InstallPanelAction action, Installer installer, ZGBuildOutputStream zipOut, Hashtable conditionals) throws IOException {
      if(action.getImageOption() == 2 && installer.getInstallFrameConfigurator().getDecorationType() == 1 && (installer.getSupportsAWTUI() || installer.getSupportsSwingUI())) {
         action.processEvent(new ZipStartEvent(action));
         String resourceName = action.getImageName();
         String sourcePath = action.getRawImagePath();
         if(resourceName != null) {
            try {
               // The raw image path is substituted only to locate the file; the archive name comes
               // from getImagePath.
               String target = ZGPathManager.getInstance().getSubstitutedFilePath(sourcePath) + File.separator + resourceName;
               zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(action.getImagePath(), resourceName), 0, -1L, target));
            } catch (IOException ex) {
               // Logged as missing and rethrown, so the end event is skipped.
               BuildLog.getInstance().logMissingResource(action.getVisualNameSelf(), action.getImageName(), action.getImagePath(), ex.getMessage());
               throw ex;
            }
         } else {
            StringBuffer buff4 = new StringBuffer();
            buff4.append(action.getVisualNameSelf());
            buff4.append(": ");
            buff4.append(IAResourceBundle.getValue("Designer.Build.ZipToUtility.noImageFileSpecififedForActionPanel"));
            BuildLog.getInstance().logMessage(buff4.toString(), false);
         }

         action.processEvent(new ZipEndEvent(action));
      }
   }

   /**
    * Adds one image file. The disk path comes from substituting relPath, and the archive name
    * comes from the path manager's restorePath of the same relPath. On an IOException it logs the
    * file as missing and rethrows.
    */
   private static void addUninstallFile(UninstallAllOrFeaturesAction action, ZGBuildOutputStream zipOut, Hashtable conditionals, String useName, String relPath) throws IOException {
      try {
         String target = ZGPathManager.getInstance().getSubstitutedFilePath(relPath) + File.separator + useName;
         String actualRelPath = pathManager.restorePath(relPath);
         zipOut.addFile(new FileEntry(BuildFileUtil.getArchivePath(actualRelPath, useName), 0, -1L, target));
      } catch (IOException ex) {
         BuildLog.getInstance().logMissingResource(action.getVisualNameSelf(), useName, relPath, ex.getMessage());
         throw ex;
      }
   }

   /**
    * Adds each of the two images only when it is not the default. A failure on the first is
    * rethrown, so the second is then not attempted.
    */
   public static void allOrFeaturesZipTo(UninstallAllOrFeaturesAction action, ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
      if(!action.isAllImageDefault()) {
         addUninstallFile(action, out, conditionals, action.getAllImageName(), action.getRawAllImagePath());
      }

      if(!action.isSomeImageDefault()) {
         addUninstallFile(action, out, conditionals, action.getSomeImageName(), action.getRawSomeImagePath());
      }

   }

   /**
    * Always adds setup.jar from a fixed subfolder of the installer home. When the build variant
    * check against "axis" passes, it also adds two more jars from there. Each is added as a stream
    * under its bare file name.
    */
   public static void scmRuntimeEngineInstallZipTo(Installer installer, ZGBuildOutputStream out, Hashtable conditionals) throws Exception {
      File homeDir = new File(BuildFileUtil.getInstallerHome(), "ibm");
      File setupJar = new File(homeDir, "setup.jar");
      out.addStream(new FileInputStream(setupJar), new StreamEntry("setup.jar", setupJar));
      if(BuildVariant.getVariant() == "axis") {
         File ronJar = new File(homeDir, "ron.jar");
         out.addStream(new FileInputStream(ronJar), new StreamEntry("ron.jar", ronJar));
         File commonsCliJar = new File(homeDir, "commons-cli.jar");
         out.addStream(new FileInputStream(commonsCliJar), new StreamEntry("commons-cli.jar", commonsCliJar));
      }

   }

   /**
    * Copies one jar whole into the ZipCreator under its own file name. An I/O error is printed and
    * logged with a fixed message against designMessage and is not rethrown.
    */
   public static void addSignedDependantJar(ZipCreator zipCreator, File file, String designMessage, BufferedWriter manifestWriter) {
      InputStream source = null;
      String sourcePath = file.getAbsolutePath();
      String name = file.getName();

      try {
         // the jar is read once to build its entry and again to copy its contents
         source = BuildFileUtil.openStream(sourcePath);
         ArchiveEntry entry = new StreamArchiveEntry(name, 8, -1L, source);
         source.close();
         source = BuildFileUtil.openStream(sourcePath);
         // If addEntry throws, the finally block still closes the second stream.
         zipCreator.addEntry(source, entry.getEntry());
         source.close();
      } catch (IOException ex) {
         String errMsg = "There was an I/O error storing the signed jars.";
         ex.printStackTrace();
         BuildLog.getInstance().logMissingResource(designMessage, name, sourcePath, errMsg);
      } finally {
         try {
            if(source != null) {
               source.close();
            }
         } catch (Exception ex) {
            ;
         }

      }

   }

   /**
    * Wraps Class.forName, turning a ClassNotFoundException into a NoClassDefFoundError with the
    * original as its cause, so callers do not have to handle a checked exception.
    */
   public static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException ex) {
         throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(ex);
      }
   }
}
