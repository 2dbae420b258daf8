package unnamed;

import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.actions.ASCIIFileManipulator;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.SystemDriveRootMF;
import com.zerog.ia.platform.PlatformServices;
import com.zerog.util.nativelib.macos.MacFile;

import java.beans.Beans;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
*
* A helper class for doing deletions of files and directories during uninstall.
* Files are deleted before the directories that contain them.
*
*/
public class UninstallCleanup
{
	private static PlatformServices platformServices = new DefaultPlatformServices();

	// Files held back from the first cleanup call during rollback.
	private static String[] pendingFiles = null;
	public static String removeExeName = "remove.exe";
	public static Class fileClass;

	/**
	* Will clean up an array of files and directories.
	* The items are sorted in descending order first, so that
	* files come before the directories they are in.
	*/
	public static void cleanUp2(String[] items, boolean pRebootRequired)
	{
		// During rollback, the first list of files is held back and
		// cleaned up together with the list of the next call.
		if ((InstallerModeController.getRollingBack()) && (UninstallCleanup.pendingFiles == null) && (PlatformUtil.IS_SP_UNIX) &&
			(!LifeCycleManager.isRestartSuppressed()))
		{
			UninstallCleanup.pendingFiles = items;

			return;
		}
		else if ((InstallerModeController.getRollingBack()) && (UninstallCleanup.pendingFiles != null) && (PlatformUtil.IS_SP_UNIX) &&
			(!LifeCycleManager.isRestartSuppressed()))
		{
			items = PlatformUtil.concat(UninstallCleanup.pendingFiles, items);
		}

		// Descending order puts a directory's contents before the directory itself, since a path
		// sorts below any longer path it prefixes. For example, "/a/b/c" comes before "/a/b", so a
		// directory is already emptied when its turn comes.
		sortFilesDescending(items);

		if (PlatformUtil.IS_SP_UNIX)
		{
			new SpUnixSupport(true);
		}

		// A reboot is never requested when LifeCycleManager.isRestartSuppressed() is true.
		if (LifeCycleManager.isRestartSuppressed())
		{
			pRebootRequired = false;
		}

		// Progress messages go to stderr in every UI mode except 4.
		if (InstallerModeController.getUiMode() != 4)
		{
			System.err.println("cleanUp()");
		}

		try
		{
			if (PlatformUtil.isWindows && (!PlatformUtil.usesGenericCleanup()))
			{
				if (InstallerModeController.getUiMode() != 4)
				{
					System.err.println("calling cleanUpWin32()");
				}

				cleanUpWin322(items, pRebootRequired);
			}
			else if (PlatformUtil.isMacOS && (!PlatformUtil.usesGenericCleanup()))
			{
				if (InstallerModeController.getUiMode() != 4)
				{
					System.err.println("calling cleanUpMacOS()");
				}

				cleanUpMacOS2(items);
			}
			else if (PlatformUtil.isMacOSX && (!PlatformUtil.usesGenericCleanup()))
			{
				if (InstallerModeController.getUiMode() != 4)
				{
					System.err.println("calling cleanUpMacOSX()");
				}

				runUnixCleanupScript(items);
			}
			else if (PlatformUtil.isUnix && (!PlatformUtil.usesGenericCleanup()))
			{
				if (InstallerModeController.getUiMode() != 4)
				{
					System.err.println("calling cleanUpUNIX()");
				}

				// If it is not SPUNIX run the script 
				if (!PlatformUtil.IS_SP_UNIX)
				{
					runUnixCleanupScript(items);
				}

				// Every item that still exists is registered. The registry then commits either
				// deferred (SP Unix with au()) or immediately.
				UnixFileRegistry installer = UnixFileRegistry.getInstance();

				if (installer.isActive())
				{
					// Register every item that still exists.

					for (int i = 0; i < items.length; i++)
					{
						File item = new File(items[i]);

						if (item.exists())
						{
							installer.register(items[i]);
						}
					}
				}

				if (PlatformUtil.IS_SP_UNIX && LifeCycleManager.au())
				{
					installer.commitDeferred();
				}
				else
				{
					installer.commit();
				}
			}
			else
			{
				if (InstallerModeController.getUiMode() != 4)
				{
					System.err.println("calling cleanUpOther()");
				}

				cleanUpOther2(items);
			}
		}
		catch (Throwable t)
		{
			System.err.println("A Fatal Uninstall Exception has occurred during cleanup");
			t.printStackTrace();

			for (int i = 10; i > 0; i--)
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException ignore)
				{}
			}

			System.exit(2000);
		}
	}

	/**
	*	Sorts the file list so that files come before the directories they are in.  List is given largest -> smallest.
	*/
	private static void sortFilesDescending(String[] items)
	{
		PlatformUtil.sort(items, 0, items.length - 1, new ObjectComparator()
		{
			public int compare(Object obj1, Object obj2)
			{
				String s1 = (String) obj1;
				String s2 = (String) obj2;

				if (PlatformUtil.isWindows)
				{
					// On Windows, paths compare without regard to case. Locale.ENGLISH keeps the
					// lowercasing independent of the user's locale.
					s1 = s1.toLowerCase(Locale.ENGLISH);
					s2 = s2.toLowerCase(Locale.ENGLISH);
				}

				return -s1.compareTo(s2);
			}
		});
	}

	/**
	*	Cleans up unix files.	Used by Unix and Mac OS X methods.
	*/
	private static void runUnixCleanupScript(String items[]) throws Exception
	{
		String prefix = "ia_remove";
		String nativeToolPath = WorkingDirectory.get().newFileName(prefix + ".sh");
		String toolPathBase = NativeFile.toNativePath(nativeToolPath);
		StringBuffer scriptBase = new StringBuffer();
		scriptBase.append("echo 'Uninstaller Native Support Begin...'\n");
		scriptBase.append("cd " + quoteForShell(WorkingDirectory.get()) + "\n");

		if (!PlatformUtil.isMacOSX)
		{
			// Only outside Mac OS X does the script wait before it starts removing.
			scriptBase.append("sleep 9\n");
		}

		String nextFile = null;
		String path;

		for (int i = 0; i < items.length; i++)
		{
			logMessage("cleanUpUnix: File[" + i + "]: " + items[i]);

			// Never put the helper script itself or the install logs into the script, so they
			// survive the cleanup.
			if (items[i] == null || items[i].toLowerCase().indexOf("ia_remove.sh.") != -1
				|| items[i].toLowerCase().indexOf("install.log") != -1
				|| items[i].toLowerCase().indexOf("install.u.log") != -1)
			{
				continue;
			}

			if (new File(items[i]).isFile())	// it's a file - rm'em
			{
				// Files are removed with rm -f. Directories are removed with rmdir, which only
				// removes empty ones, so this relies on the descending sort.
				scriptBase.append("    rm -f " + quoteForShell(items[i]) + "\n");
			}
			else
			{
				// On Mac OS, there may be .DS_Store files hiding in these directories
				if (PlatformUtil.isMacOSX)
				{
					// Remove any .DS_Store in the directory first, or rmdir would fail on a
					// directory that is otherwise empty.
					path = PlatformUtil.normalizePath(items[i] + "/.DS_Store");
					scriptBase.append("    rm -f " + quoteForShell(path) + "\n");
				}

				scriptBase.append("    rmdir " + quoteForShell(items[i]) + "\n");
			}
		}

		scriptBase.append("echo '...Uninstaller Native Support is complete.'\n");
		// The script deletes itself as its last step.
		scriptBase.append("rm -f " + quoteForShell(toolPathBase) + "\n");

		String script = scriptBase.toString();

		if (PlatformUtil.isMacOSX)
		{
			FileOutputStream fos = new FileOutputStream(toolPathBase);

			try
			{
				fos.write(script.getBytes("UTF8"));
			}
			catch (UnsupportedEncodingException e)
			{
				fos.write(script.getBytes());
			}

			fos.close();
		}
		else
		{
			new ASCIIFileManipulator().a(null, toolPathBase, script, null, false, null, false);
		}

		Method foo = getDeleteOnExitMethod();

		// Java also tries to delete each item right away. Anything still present is marked for
		// deletion when the JVM exits, and the script run afterwards removes what is left.
		for (int i = 0; i < items.length; i++)
		{
			logMessage("cleanUpUnix: File[" + i + "]: " + items[i]);

			if (items[i] == null || items[i].toLowerCase().indexOf("ia_remove.sh.") != -1
				|| items[i].toLowerCase().indexOf("install.log") != -1
				|| items[i].toLowerCase().indexOf("install.u.log") != -1)
			{
				logMessage("    - ignoring: " + items[i]);

				continue;
			}

			File duh = new File(items[i]);
			logMessage("    - (java path): " + duh.getAbsolutePath());

			// Delete what we can right away; what is left is marked
			// for deletion on exit.
			duh.delete();

			if ((foo != null) && duh.exists())
			{
				foo.invoke(duh, null);
				logMessage("    - MARKED for deletion on exit");
			}
			else if (!duh.exists())
			{
				logMessage("    - !! deleted !!");
			}
		}

		logMessage("\nUninstaller: native helper shell script:\n    " +
			toolPathBase + "\n\n" + script);

		System.err.flush();
		System.out.flush();

		// The script runs detached and without blocking, so it can keep running after this JVM
		// exits.
		ProcessLauncher helperPlease = new ProcessLauncher("/bin/sh");
		helperPlease.setArguments(new String[] { toolPathBase });
		helperPlease.setBlocking(false);
		helperPlease.setDetached(true);
		helperPlease.run();
	}

	// Wraps a value in single quotes for the shell script, escaping any single quotes in it.
	private static String quoteForShell(Object value)
	{
		String text = String.valueOf(value);

		// Inner single quotes are closed, escaped and reopened. For example, it's becomes
		// 'it'\''s'.
		return "'" + text.replace("'", "'\\''") + "'";
	}

	/**
	*	Under windows, we need to delete a bunch of files.
	* What cannot be deleted now is left to a copy of 'remove.exe' in the
	* temporary directory, which is started with the list in removefiles.txt.
	*/
	private static void cleanUpWin322(String[] items, boolean pRebootRequired) throws Exception
	{
		// Copy remove.exe to the tempDir and execute it
		String tempDir = platformServices.getTemporaryDirectoryPath();
		NativeFile rmFile = new NativeFile(PlatformUtil.getHomeDirectory() + (Beans.isDesignTime() ? "\\nativetools\\windows" : ""), "remove.exe");
		NativeFile target = new NativeFile(tempDir, "remove.exe");

		try
		{
			// Look for a temp name that is free or whose old file can be deleted. The name changes
			// on each try until that holds.
			String nextTry = "remove.exe".substring(0, "remove.exe".lastIndexOf(".exe"));
			int tries = 1;

			while (target.exists() && !target.delete())
			{
				nextTry = nextTry + (tries++) + ".exe";
				target = new NativeFile(tempDir, nextTry);
			}

			removeExeName = nextTry;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		CopyFile.a(rmFile, target);

		try
		{
			// Register the copied helper for later deletion. A failure here is only logged and
			// does not stop the cleanup.
			CleanupService.getInstance().registerForDelete(target.getAbsolutePath());
		}
		catch (Exception e)
		{
			System.err.println("May not have registered remove.exe for delete " + e);
		}

		String nvs[] = new String[items.length];
		Method foo = getDeleteOnExitMethod();

		for (int i = 0; i < items.length; i++)
		{
			logMessage("cleanUpWin32: File[" + i + "]: " + items[i]);

			// Any remove.exe path is skipped so the running helper is never deleted. It still gets
			// a nameN entry below.
			if ((items[i] == null) || (items[i].toLowerCase().indexOf("remove.exe") != -1))
			{
				logMessage("    - ignoring: " + items[i]);
			}
			else
			{
				File whatever = new File(items[i]);

				if (whatever.exists())
				{
					logMessage("    - (java path): " + whatever.getAbsolutePath());

					whatever.delete();

					if ((foo != null) && (whatever.exists()))
					{
						foo.invoke(whatever, null);
						logMessage("    - MARKED for deletion on exit");
					}
					else if (!whatever.exists())
					{
						logMessage("    - !! deleted !!");
					}
				}
				else
				{
					logMessage("    - " + items[i] + ": does not exist");
				}
			}

			// Every index gets an entry, including null and skipped items, so the entry numbers
			// match the item indices.
			nvs[i] = "name" + i + "=" + items[i];
		}

		// note:  we'll add touch file, if applicable, related to the removefiles.txt
		// name/value list.

		nvs = appendNamedEntries(withTouchFile(nvs), new String[] { target.getAbsolutePath() });

		File removeFiles = new File(tempDir, "removefiles.txt");

		// The list file is overwritten on every call and written as UTF-8.
		PrintStream save = new PrintStream(new FileOutputStream(removeFiles, false), false, "UTF-8");

		if (save != null)
		{
			System.err.println();

			for (int i = 0; i < nvs.length; i++)
			{
				logMessage("remove.exe: " + nvs[i]);
				save.print(nvs[i]);
				save.print("\n");
			}

			if (pRebootRequired)
			{
				save.print("rebootFlag=iaShouldReboot");
			}
			else
			{
				save.print("rebootFlag=iaShouldNotReboot");
			}

			save.print("\n");

			nvs = new String[4];
			nvs[0] = "numfiles=" + items.length + 1;
			nvs[1] = "filepath=" + removeFiles.getPath();

			save.flush();
			save.close();
		}

		// The last two slots of the argument array carry the retry settings for the helper.
		nvs[nvs.length - 2] = "delay=5";
		nvs[nvs.length - 1] = "loops=5";

		// Start remove.exe from the temporary directory
		System.err.flush();
		System.out.flush();

		NativeFile src = new NativeFile(target);

		platformServices.startProcess(src, nvs, tempDir, false);
	}

	private static String[] appendNamedEntries(String[] originalNames, String[] appendNames)
	{
		String matchedTo[] = new String[originalNames.length + appendNames.length];

		for (int i = 0; i < originalNames.length; i++)
		{
			matchedTo[i] = originalNames[i];
		}

		for (int i = 0; i < appendNames.length; i++)
		{
			// Numbering continues from the existing entries. With 3 originals, the first appended
			// entry is name3=.
			matchedTo[originalNames.length + i] = "name" + (originalNames.length + i) + "=" + appendNames[i];
		}

		return matchedTo;
	}

	private static String[] withTouchFile(String[] namevalues)
	{
		// Only an unattended uninstall on Windows passes on a touch file
		if (!PlatformUtil.isWindows || !InstallerModeController.getUnattended())
		{
			// When there is no touch file, the list is returned unchanged.
			return namevalues;
		}

		SystemDriveRootMF sdr = (SystemDriveRootMF) MagicFolder.get(157);
		File touch = new File(sdr.getPath(), "ZGtouch.txt");

		final NativeFile touchFile = new NativeFile(touch);

		if (!touchFile.isPresent())
		{
			return namevalues;
		}

		return appendNamedEntries(namevalues, new String[] { touch.getAbsolutePath() });
	}

	/**
	*	Under mac we need to delete a bunch of files / directories.  What
	* cannot be deleted is moved to the trash.
	**/
	private static void cleanUpMacOS2(String[] items) throws Exception	
	{		
		for (int i = 0; i < items.length; i++)			
		{				
			MacFile the_file = new MacFile(items[i]);				
			
			if ( the_file.exists())			
			{					
				the_file.delete();					
				
				if ( the_file.exists() && !(the_file.isDirectory() && (!the_file.isDirectory() || the_file.list().length != 0 )))						
				{						
					//File couldn't be deleted						
					the_file.moveToTrash();					
				}			
			}		
		}
	}	

	/**
	*	Otherwise we need to delete a bunch of files 
	*/
	private static void cleanUpOther2(String[] items) throws Exception	
	{	
		for (int i = 0; i < items.length; i++)		
		{			
			File the_file = new File(items[i]);
			
			if (the_file.exists())			
			{			
				the_file.delete();				
				Method foo = getDeleteOnExitMethod();	

				if (foo != null && the_file.exists())					
				{						
					try						
					{						
						getDeleteOnExitMethod().invoke(the_file, null);					
					}					
					catch (Throwable ignore)					
					{ }			
				}		
			}	
		}		
	}	

	/**
	 * Looks up File.deleteOnExit by reflection. Returns null when it is unavailable, and callers
	 * then only attempt the immediate delete.
	 */
	private static Method getDeleteOnExitMethod()
	{
		Method foo = null;
				
		try	{
			if (fileClass == null)				
			{					
				fileClass = classForName("java.io.File");
			}
			
			foo = fileClass.getMethod("deleteOnExit", (Class[]) null);		
					
		}	
		catch (NoSuchMethodException ignore)		
		{			
			logMessage("File.deleteOnExit not supported by current JVM: " + ignore);
			
		}	
		catch (SecurityException ignore)		
		{		
			logMessage("File.deleteOnExit not supported by current JVM: " + ignore);
		}

		return foo;
	}

	private static void logMessage(final String str)
	{
		DebugLog.log(str);
	}
	
	public static Class classForName(final String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe)
		{
			// A missing class is rethrown as an error, with the original exception as its cause.
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(cnfe);
		}
	}	
	
}
