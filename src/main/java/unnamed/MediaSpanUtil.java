/*
 * Helpers for installers spread across several disks. They build the Disk directory layout and
 * Resource zip file names under an install directory and wrap them as MediaResource objects. They
 * also load properties files, locate and read the sea_loc file that names a resource location, and
 * log messages when verbose. Every method is static and no state is kept.
 */
package unnamed;

import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.resources.Media;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Properties;

public class MediaSpanUtil {

	
	/**
	 * The Media is named "Disk<n>" with a fixed capacity; the resource's file name and parent
	 * directory come from resourceFile.
	 */
	public static MediaResource createDiskResource(String insDir,
			long diskNumber, long partNumber) {
		File file = resourceFile(insDir, diskNumber, partNumber);
		return new MediaResource(
				new Media("Disk" + diskNumber, 681574400L),
				file.getName(), file.getParent(), diskNumber, partNumber);
	}

	
	

	/**
	 * Part numbers of 1 or lower get no suffix. Disk 2 part 1 gives "Disk2/InstData/Resource2.zip"
	 * and part 3 gives "Disk2/InstData/Resource2-part3.zip", both under insDir.
	 */
	public static File resourceFile(String insDir, long diskNumber,
			long partNumber) {
		String partName = "";
		if (partNumber > 1) {
			partName = "-part" + (new Long(partNumber)).toString();
		}
		String fileName = "Resource" + diskNumber + partName + ".zip";
		return resourceFileIn(insDir, diskNumber, fileName);
	}

	
	public static File resourceFileIn(String insDir, long diskNumber,
			String resName) {
		return new File(insDir, diskDirectory(diskNumber) + resName);
	}

	
	
	
	
	/**
	 * The trailing separator lets a file name be appended directly, as resourceFileIn does.
	 */
	public static String diskDirectory(long diskNumber) {
		return "Disk" + diskNumber + File.separator + "InstData"
				+ File.separator;
	}

	
	/**
	 * Returns null when the file cannot be opened or read, so callers must check for it. The
	 * finally block closes any opened stream, and a failing close is only logged when debugging is
	 * on.
	 */
	public static Properties loadProperties(File theFile) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(theFile);
			Properties toReturn = new Properties();
			toReturn.load(fis);
			return toReturn;
		} catch (IOException e) {
			DebugLog
					.warn("Unable to load the properties file at: "
							+ theFile.getAbsolutePath());
			return null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				if (DebugLog.isEnabled()) {
					e.printStackTrace();
					DebugLog
							.log("ZGMediaSpanUtil: IOException when closing stream: "
									+ theFile.getAbsolutePath());
				}
			}

		}
	}

	public static File getWorkingDirectory() {
		return FileResolver.resolve(".");
	}

	
	/**
	 * The parent of startingPoint is checked before startingPoint itself, so a sea_loc one level
	 * up wins when both exist. Returns null when neither exists.
	 */
	public static File findSeaLocFile(String startingPoint) {
		File toRet = new File(startingPoint + "/../sea_loc");
		if (toRet.exists()) {
			return toRet;
		}
		toRet = new File(startingPoint + "/sea_loc");
		if (toRet.exists()) {
			return toRet;
		}
		return null;
	}

	
	/**
	 * Only the first line of sea_loc, read as UTF-8, is used, and it is resolved against the
	 * working directory into an absolute path. Any IOException is logged and null is returned.
	 */
	public static File readSeaLocFile(File fromLocation) {
		try {
			File seaLocFile = null;
			if ((seaLocFile = findSeaLocFile(fromLocation.getAbsolutePath())) == null) {
				if (!LifeCycleManager.isMergeModule()){
					System.err.println("SEA LOC WAS NOT FOUND, BUT THIS IS NOT A SUBINSTALLER. Resource location will probably fail");
				}
				// Fall back to a sea_loc file two levels above the super installer's resource directory
				File supInsParentDir = new File(VariableManager.getInstance().substitute("$ZG_SUPER_INSTALLER_RESOURCE_DIR$"));
				File supInsParent = new File(supInsParentDir.getParent());
				seaLocFile = new File(supInsParent.getParent(), "sea_loc");
			}
			FileInputStream seaLoc = new FileInputStream(seaLocFile);
			BufferedReader lnrdr = new BufferedReader(new InputStreamReader(seaLoc, "UTF-8"));
			String line = lnrdr.readLine();

			File toReturn = new File(new File(line).getAbsolutePath());

			return toReturn;
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println("readSEALocFile: ** WHAT DO WE DO NOW!!");
			DebugLog.warn("Should never reach here - could not find and read SEA-loc file: "
					+ fromLocation.getAbsolutePath());
		}
		return null;
	}

	/**
	 * The stack trace goes to standard error rather than ps. Like the message, it prints only in
	 * verbose mode.
	 */
	public static void logException(PrintStream ps, String methodName,
			String prepend, Exception e) {
		if (DebugLog.isVerbose()) {
			e.printStackTrace();
		}
		logMessage(ps, methodName, prepend);
	}

	public static void logMessage(PrintStream ps, String methodName,
			String messageBody) {
		if (DebugLog.isVerbose()) {
			ps.println(methodName + "- " + messageBody);
		}
	}

}
