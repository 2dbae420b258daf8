/*
 * Checks every file, directory and image that an installer project points to, records the ones
 * that cannot be found, and then either asks the user to locate or drop each one, or resets or
 * removes them so a build can go on without them. checkResources drives the run: it validates the
 * installer's own images, then recurses through the pre-install, post-install and visual pieces,
 * and the uninstall pieces unless told to skip them, along with each piece's rules. Each validator
 * calls registerResource, which tests the path and files each miss into missingResources, keyed by
 * directory; an entry equal to one already filed is attached to it as a share. Resolution writes
 * the chosen paths back onto the owning objects through reflective setters in setResourceProperty,
 * and flush clears the per-run state and the shared observers at the end. The active flag, the
 * path manager and the observer list are static, so all instances share them.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.ImageResourceUser;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.SimpleImageResourceUser;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.ChooseInstallSetAction;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.Expand7zipArchieve;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.ExpandTarArchive;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.PowerUpdateClient;
import com.zerog.ia.installer.actions.SpeedRegistry;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * One instance serves one check. The constructor starts a worker thread, but run is empty, so all
 * of the work happens on the thread that calls checkResources.
 */
public final class ResourceManager implements Runnable {
	/**
	  * Missing resource entries keyed by their path.
	  */
	private java.util.Hashtable missingResources =new java.util.Hashtable();
	/**
	  * List of all the billboards in the project
	  */
	private java.util.Vector billboards =new java.util.Vector(); 
	/**
	 * Static and replaced by the singleton in every constructor. It substitutes path variables in
	 * validatePath and, when it is the design-time kind, lets redirectAccessPaths repoint a
	 * variable.
	 */
	private static ZGPathManager pathManager = null;
	private java.util.Hashtable pendingResources = new java.util.Hashtable();
	/**
	  * Active is true when a constructed ResourceManager
	  * has yet to be flushed.  
	  */	
	private static boolean active = false;
	/**
	  * The parent frame for Dialogs.
	  */	
	private Object parentFrame = null;
	/**
	  * The progress Dialog.
	  */	
	private Object progressDialog = null;
	/**
	  * Whether the project loading was cancelled.
	  */	
	private boolean cancelled = false;
	/**
	  * Whether it has been flushed or not.
	  */	
	private boolean flushed = false;
	/**
	  * The Installer the ResourceManager is used on
	  */	
	private Installer installer = null;
	/**
	  * The current working directory of file panels.
	  */	
	private String userDir = System.getProperty("user.dir");
	/**
	 * Runs the empty run method; nothing else in the class reads it.
	 */
	private Thread worker = null;
	/**
	 * Raised by registerResource for every miss, shares included. resolveMissingFiles stops
	 * walking the remaining paths once it reads zero.
	 */
	private int missingCount = 0;
	/**
	  * Debug mode.
	  */	
	private boolean debug = DebugLog.isEnabled();	
	/**
	 * Set by useMissingResources before it takes each vector out of the table. While it is true,
	 * removeFromSearch skips updateResourceVector, because those vectors are no longer in the
	 * table.
	 */
	private boolean buildWithoutResources = false;
	/**
	 * Shared by every instance. registerResource pushes each new MissingResource to it, and flush
	 * deletes all registered observers.
	 */
	private static ResourceObservable observers = new ResourceObservable();
     /**
      * Taken from the installer at the start of checkResources. validateInstaller and
      * validateSimpleImage read the decoration type and the background and label image settings
      * from it, and a missing image can belong to it as owner.
      */
     private com.zerog.ia.installer.util.InstallFrameConfigurator frameConfigurator = null;
	
	/**
	  * How missing resources are handled.
	  */	
	private int resourceOption = 0;

	/**
	 * Set to 2 by validatePath on any miss and never reset in this class. validatePiece reads it
	 * when the option is 1, and getStatus exposes it.
	 */
	private int status = 0;
	private boolean skipUninstallActions = false;
    /**
     * Read only by matchesConfiguration when tagFilterMode is 8, 9 or 10. In those modes it must
     * be set before checkResources runs.
     */
    private Vector buildConfigurations;

    /**
     * These class handles are each loaded once by __classForName on first use. They are stored on
     * MissingResource entries as the resource class, which removeFromSearch tests to pick a
     * removal rule when the owner type alone does not decide it.
     */
    public static Class resourceUserClass;
    public static Class billboardClass;
    public static Class installSetClass;
    public static Class imageResourceUserClass;
    public static Class simpleImageResourceUserClass;
    public static Class dimReferenceClass;
    public static Class installDirectoryClass;
    public static Class installDirContClass;
    public static Class powerUpdateClientClass;
    public static Class fileActionClass;
    public static Class bindingWin32Class;
    /**
     * Parameter type used by setResourceProperty when it looks up a one-argument String setter.
     */
    public static Class stringClass;
                                        
    /**
     * 8 requires every tag of a piece to be in every configuration. 9 accepts a piece whose tag
     * appears in any configuration marked for the project build. 10 accepts a piece whose tag
     * appears in any configuration at all. Any other value accepts everything.
     */
    private int tagFilterMode;

	public ResourceManager(Object frame){
		// In console mode, the preference selects option 1 when it reads "fail" in any letter
		// case, which is also the value used when it is unset, and option 0 for anything else.
		// Outside console mode the option keeps its field value of 0.
		if(InstallerModeController.isConsoleMode())
			if("fail".equalsIgnoreCase(Preferences.getInstance().getString("designer.resource.manager.behavior","fail")))
				resourceOption = 1;
			else
				resourceOption = 0;
		// Static, so isActive reports whether any instance has been constructed and not yet
		// flushed.
		active = true;
		parentFrame = frame;
		pathManager = ZGPathManager.getInstance();
		// Started at once, but run does nothing, so this thread only starts and ends.
		worker = new Thread(this);
		worker.start();		
	}
	public void run() {
	
	}
	public void setResourceOption(int option){
		// Options 0 and 1 are always accepted, and 3 only outside console mode; anything else
		// throws IllegalArgumentException. For example, setResourceOption(3) in console mode
		// throws, while setResourceOption(1) is accepted anywhere.
		if(option != 0 && option != 1 && (option != 3 || InstallerModeController.isConsoleMode()))
			throw new IllegalArgumentException("Option not supported");
		resourceOption = option;
	}
	public static boolean isActive(){
		// True from construction until flush on any instance, since the flag is shared.
		return active;
	}
	public boolean isCancelled(){
		return cancelled;
	}
	public static void addResourceObserver(Observer o){
		observers.addObserver(o);
	}
	public static void removeResourceObserver(Observer o){
		observers.deleteObserver(o);
	}
	private void notifyResourceObservers(Object o){
		// The shared observable is marked changed before each notification so that every miss
		// reaches the observers, not just the first.
		observers.setChanged(true);
		observers.notifyObservers(o);
	}
	public Installer getInstaller(){
		return installer;
	}
	public void flush(){
		if(debug) 
			System.err.println("ResourceManager: FLUSHING");
		// Clearing parentFrame means any later prompt in the same run finds no frame and shows no
		// dialog. Clearing the observers affects every instance, because the list is static.
		missingResources.clear();
		billboards.removeAllElements();
		parentFrame = null;
		flushed = true;
		active = false;
		observers.deleteObservers();
	}
	/**
	  * Validate the resources associated with an installer object.
	  * Returns false if no installer was given or the loading was cancelled.
	  */
	public boolean checkResources(Installer ins) {
		// Order matters here: the installer and its frame configurator are stored, then the
		// installer's own images are validated, then the child pieces are walked. After that,
		// missing entries are sorted, reported and resolved, and flush always runs before the
		// result is returned.
		DebugLog.log("ResourceManager: Checking For Missing Resources...");
		try{		
			// With no installer, nothing is checked and nothing is flushed, and the method returns
			// false.
			if(ins == null)
				return false;

			// Both fields must be set before validateInstaller, which reads each of them.
			frameConfigurator = ins.getInstallFrameConfigurator();
			installer = ins;
			validateInstaller();

			// Only the top level is gathered here. checkPieces recurses into each piece's rules
			// and visual children, so nested pieces are covered too.
			Vector installerChildren = new Vector();
			installerChildren.addAll(ins.getPreInstallActions());
			installerChildren.addAll(ins.getPostInstallActions());
			installerChildren.addAll(ins.getAllVisualChildren());
			if(!skipUninstallActions)
				installerChildren.addAll(ins.getAllUninstallActions());
			// The walk's result, built from validatePiece, decides between the resolution path and
			// the else branch, which only prints the report.
			if(checkPieces(installerChildren)){
				// Entries are sorted so that each path's prompts come in comparator order, and the
				// report prints them in that order.
				sortResources();
				reportMissingResources();
				// The progress dialog is hidden before any prompt is shown, so it does not sit
				// over the resolution dialogs.
				if(progressDialog != null){
					((JDialog)progressDialog).hide();
					progressDialog = null;
				}
				// In console mode or under option 3, every missing entry is reset or removed
				// without asking.
				if(InstallerModeController.isConsoleMode() || resourceOption == 3){
					useMissingResources();
					getProgressDialog(this);
				}else{
                    // If the user repointed at least one path variable, all state is flushed and
                    // the whole check runs again on the same installer so that every path is
                    // revalidated with the new variable values. flush does not clear installer, so
                    // getInstaller still returns it.
                    if ( redirectAccessPaths() ) {
                        //we've reset the proj access path vars, so re-initialize
                        flush();
                        return checkResources( getInstaller() );
                    } else {
                        // No variable was redirected, so each missing file or directory is
                        // prompted for in turn.
                        resolveMissingFiles();
                        getProgressDialog(this);
                    }
				}
			}else{
				reportMissingResources();
			}					
		}catch(Throwable t){
			// Any failure prints its trace, hides the progress dialog if there is a frame, and
			// clears cancelled, so the method goes on to flush and returns true.
			cancelled = false;
			t.printStackTrace();
			if(parentFrame != null)
				if(progressDialog != null)
					((JDialog)progressDialog).setVisible(false);
		}
		// Returns false only when the user pressed cancel in a missing-resource prompt.
		flush();
		DebugLog.log("ResourceManager: Finished.");
		return !isCancelled();
	}

	private boolean checkPiece(InstallPiece piece){
		// All three checks always run, even after one fails, so every miss in the piece, its rules
		// and its children gets recorded.
		boolean failed = false;
		if(!validatePiece(piece))
			failed = true;
		if(!checkPieces(piece.getAllRules()))
			failed = true;
		if(!checkPieces(piece.getAllVisualChildren()))
			failed = true;
		return !failed;
	}
	private boolean checkPieces(Vector pieces){
		// There is no short-circuit, so every piece is visited. An empty vector yields true.
		boolean failed = false;
		java.util.Enumeration e = pieces.elements();
		while(e.hasMoreElements())
			if(!checkPiece((InstallPiece)e.nextElement()))
				failed = true;
		return !failed;
	}

    //Lets the user redirect missing path variables ($...$) before single files are resolved;
    //returns true if any path variable was redirected.

    private boolean redirectAccessPaths() {
        StringTokenizer st;
        // Variable names the user declined to redirect during this call.
        Vector missingVarPathNames = new Vector();
        // Variable names the path manager redirected during this call.
        Vector redirectedPathVarNames = new Vector();
        boolean redirectionNeeded = false;

        Enumeration missingResourcePaths = missingResources.keys();
        
        // Only the design-time path manager can redirect a variable. With any other kind, the
        // method returns false.
        if( pathManager instanceof ZGDesignTimePathManager ) {

            while ( missingResourcePaths.hasMoreElements() ) {
                String missingResourcePath = ((String)missingResourcePaths.nextElement());
                
                // Splits on either slash, so "$A$/img/" and "$A$\img\" both give "$A$" as the
                // first token.
                st = new StringTokenizer( missingResourcePath, "\\/" );
                String pathVarName = null;

                //need the first entry, the path var
                if ( st.hasMoreTokens() )
                    pathVarName = st.nextToken();
                
                // Only a first segment wrapped in dollar signs counts as a path variable. A path
                // such as "C:/img/" is left for the per-file prompts.
                if ( pathVarName != null && pathVarName.startsWith("$") && pathVarName.endsWith("$") ) {

                    redirectionNeeded = true;

                    //if listed already, skip
                    if ( !missingVarPathNames.contains( pathVarName ) 
                         && !redirectedPathVarNames.contains(pathVarName) ) {
                        
                        if ( ( (ZGDesignTimePathManager)pathManager ).redirectAccessPath( pathVarName, missingResourcePath, parentFrame) ) {
                            redirectedPathVarNames.addElement( pathVarName );
                        } else {
                            missingVarPathNames.addElement( pathVarName );
                        }                
                    }
                }
            }
        }

        // Returns true only when at least one variable was redirected. If the user declined them
        // all, or none was found, per-file resolution runs instead.
        if ( redirectionNeeded ) {
            if ( redirectedPathVarNames.size() == 0 ) {
                return false;
            } else {
                //we did fix some, so return true
                return true;
            }
        }

        return false;
    }

	private void useMissingResources(){
		Enumeration enu = null;
		Enumeration entries = null;
		// Must be set before the loop, so that removeFromSearch leaves the vectors, already taken
		// out of the table, untouched.
		buildWithoutResources = true;		
		// The console is told the outcome up front: owning actions are removed, and panel or
		// installer UI settings fall back to their defaults.
		if(InstallerModeController.isConsoleMode()){
			System.err.println("ResourceManager: Your project will build without the above resources.");
			System.err.println("If the missing resource is from an Action, the Action will be removed.");
			System.err.println("If the missing resource is from an Install Panel or an Installer UI setting, ");
			System.err.println("the resource will be reset to the default value. ");
		}
		MissingResource err = null;
		Object key;
		Vector v;
		// Each path's vector is taken out of the table. Every entry's shares are handled before
		// the entry itself, so owners that were only attached as shares are reset or removed too.
		for(enu = missingResources.keys(); enu.hasMoreElements(); ){
			key = enu.nextElement();
			v = (Vector) missingResources.remove(key);			
			entries = v.elements();
			while(entries.hasMoreElements()){
				err = (MissingResource) entries.nextElement();
				if(err.hasShares())
					removeEntries(err.getShares());
				removeFromSearch(err);
			}		
		}
	}
	/**
	  * Removes each of the given entries from the search.
	  */
	private void removeEntries(Enumeration eu){
		// Used for an entry's shares. Each share is reset or removed by its own owner's rule.
		MissingResource err = null;
		while(eu.hasMoreElements()){
			err = (MissingResource) eu.nextElement();
			removeFromSearch(err);
		}
	}
	/**
	  * Sort each of the missing resource vectors.
	  */
	private void sortResources(){
		// Sorts each vector in place over indexes 0 to size minus 1, using the MissingResource
		// comparator.
		Vector v = null;
		for(Enumeration e = missingResources.keys(); e.hasMoreElements(); ){
			v = (Vector) missingResources.get(e.nextElement());
			Util.sort(v,0,v.size() - 1, MissingResource.getComparator());
		}
	}
	/**
	  * Asks the user to locate each missing resource, path by path.
	  */
	private void resolveMissingFiles(){
		if(debug) 
			System.err.println("Asked to resolve a bunch of files!!!");
		// Walks path keys while any miss has been counted.
		for(Enumeration e = missingResources.keys(); e.hasMoreElements() && missingCount > 0; ){
			Vector v = (Vector) missingResources.get(e.nextElement());
			if(v != null && v.size() > 0){
				MissingResource err  = null;
				String[] resolveMissingFileDialog = null;
				// Prompts for the head of the vector until the vector is empty or the user
				// cancels. A located entry is taken out by updateResourceVector, and a removed one
				// by removeFromSearch.
				while(v.size() > 0 && !cancelled){
					err = (MissingResource) v.elementAt(0);
					if(debug) 
						System.err.println("\nResolving: " + err.getFullPath());
					// The old key is kept so that updateProjectPath can later find the other
					// entries still filed under it.
					String oldPath = err.getPath();
					err.getFileName();
					// Returns {directory, file name}, with a null name when a directory was
					// chosen. Returns null after a remove, a cancel, or when no dialog can be
					// shown.
					resolveMissingFileDialog = locateMissingFile(err);
					if(resolveMissingFileDialog != null){
						if(debug) 
							System.err.println("Got the following from resolveMissingFileDialog[0]: " + resolveMissingFileDialog[0]);
						if(debug) 
							System.err.println("Got the following from resolveMissingFileDialog[1]: " + resolveMissingFileDialog[1]);
						// The located entry leaves its vector and its shares are appended to the
						// same vector, so they stay pending unless updateProjectPath finds their
						// files afterwards.
						updateResourceVector(err);
						// A file was chosen: which object receives the new path and name depends
						// on the owner.
						if(resolveMissingFileDialog[1] != null){
							// For a customizing ChooseInstallSetAction, the image belongs to the
							// installer's custom install set, so a fresh entry with the same
							// property names and that set as owner receives the new values.
							if(err.getOwner() instanceof ChooseInstallSetAction && ((ChooseInstallSetAction)err.getOwner()).getCustomize())
								updatePaths(new MissingResource(getInstaller().getCustomInstallSet(),err.getPath(),err.getPathProperty(),err.getFileName(),err.getFileNameProperty()),resolveMissingFileDialog[0],resolveMissingFileDialog[1]);
							else if(err.getOwner() instanceof DIMReference)
								updateEntryPaths(err,resolveMissingFileDialog[0],resolveMissingFileDialog[1], true);
							else{
                                updatePaths(err,resolveMissingFileDialog[0],resolveMissingFileDialog[1]);
                            }
						}else{
                            // A directory was chosen, so only the path property of the entry and
                            // its shares is rewritten.
                            updateEntryPath(err,resolveMissingFileDialog[0]);

                        }
						// Other entries under the old path whose files exist in the chosen
						// directory are fixed without another prompt.
						updateProjectPath(oldPath,resolveMissingFileDialog[0]);
					}else
						if(debug) System.err.println("Must have removed something from the project OR the load was cancelled.");
				}
			}else
				if(debug) 
					System.err.println("No files to resolve");
		}									
	}
	/**
	  * Remove the entry from its missing resource vector and put its shares in its place.
	  */
	private void updateResourceVector(MissingResource d){
		Vector v = null;
		boolean flag = true;
		// Looks the entry up by its own path. If that key is gone, nothing is done.
		if((v = getMissingVector((String)d.getPath())) != null){
			if(v.size() > 0){
				// Shares are re-queued only when the vector still held entries and this one has
				// shares.
				flag = d.hasShares();
				// removeElement removes the first element equal to d, by MissingResource equality.
				if(v.removeElement(d)){
					if(debug) 
						System.err.println("Removed " + d + " from hashtable vector");
				}
			}else if(!d.hasShares()){
				removeEmptyPath((String)d.getPath());
				flag = false;
			}
			// The shares go to the end of the same vector and are prompted for later under this
			// path.
			if(flag)
				for(Enumeration e = d.getShares(); e.hasMoreElements();)
					v.addElement(e.nextElement());
		}
	}
	
	/**
	  * Update the entries under the old path that can now be found under the new path
	  */
	private void updateProjectPath(String oldPath, String newPath){
		// A null new path means no directory was picked, so nothing changes.
		if(newPath == null)
			return;
		else if(oldPath.equals(newPath)){
			if(debug)
                System.err.println("Path has not changed, not updating project based on new path");
			return;
		}
		// Adds a trailing separator unless the path begins with the built-in resource prefix. For
		// example, "/home/x/img" becomes "/home/x/img/".
		if(!newPath.endsWith(File.separator) && !newPath.startsWith("com/zerog/ia/"))
			newPath += File.separatorChar;

		if(debug)
            System.err.println("Updating project path: \"" + oldPath + "\" with path: " + newPath);
		String key = null;
		File file = null;
		MissingResource err = null;
		Vector v = null;
		// Only the key exactly equal to the old path is processed; the loop breaks after it.
		for(Enumeration e = missingResources.keys(); e.hasMoreElements();){
			key = (String)e.nextElement();
			if(debug)
                System.err.println("    Comparing \""+ key + "\" with \"" + oldPath+"\"");
			if(!key.equals(oldPath))
				continue;
			if(debug)
                System.err.println("    >> Matched!");
			v = getMissingVector(key);
			if(v == null || v.size() <= 0){
				if(debug)
                    System.err.println("    >> No unresolved files left in " + oldPath);
				break;
			}
			for(Enumeration en = v.elements();en.hasMoreElements();){
				err = (MissingResource)en.nextElement();
				if(debug)
                    System.err.println("    investigating: \"" + newPath+"\", \"" + err.getFileName()+"\"");
				// An entry with a file name is tested as that file inside the new directory, and a
				// directory-only entry as the new directory itself.
				file = err.getFileName() !=null ? new File(newPath,err.getFileName()) : new File(newPath);
				if(!file.exists()){
					if(debug)
                        System.err.println("    the resource: " + err + " is still missing");
					continue;
				}
				if(debug)
                    System.err.println("    updating: " + err + "\" with path: " + newPath);
				// Found in the new directory: the entry leaves its vector, shares re-queued, and
				// its owner gets the new path.
				updateResourceVector(err);
				updateEntryPath(err,newPath);
			}
			break;
		}
	}		
	private void updateEntryPath(MissingResource err, String newPath){
		// Same trailing-separator rule as updateProjectPath, applied before the path is written.
		if(newPath != null && !newPath.endsWith(File.separator) && !newPath.startsWith("com/zerog/ia/"))
			newPath += File.separatorChar;
		// Only the path property changes. The shares are rewritten recursively with the same
		// normalized path.
		setResourceProperty(err.getOwner(),err.getPathProperty(),newPath);
		if(err.hasShares())
			for(Enumeration e = err.getShares();e.hasMoreElements();)
				updateEntryPath((MissingResource)e.nextElement(), newPath);
	}
	private void setDefaultImages(MissingResource err){
		// Restores the defaults recorded at registration. A null file-name property is ignored by
		// setResourceProperty.
		setResourceProperty(err.getOwner(),err.getPathProperty(),err.getDefaultPath());
		setResourceProperty(err.getOwner(),err.getFileNameProperty(),err.getDefaultFileName());
	}
	/**
	  * Set the path and the name on the entry and its shares.
	  */
	private void updatePaths(MissingResource err,String path, String name){
		// The directory and the name go into separate properties, the non-DIM form.
		updateEntryPaths(err,path,name, false);

	}
	
	/**
	  * Set paths in the data object and its children
	  * if dimReference is true, then the name attribute contains everything
	  */
	private void updateEntryPaths(MissingResource err,String path, String name, boolean dimReference){
		MissingResource child = null;
		// Normalizes the directory before it is used, including before joining, so a DIM value
		// becomes "/a/b/" plus "c.xml", giving "/a/b/c.xml".
		if(path != null && !path.endsWith(File.separator) && !path.startsWith("com/zerog/ia/"))
			path += File.separatorChar;
		if(dimReference)
			setResourceProperty(err.getOwner(),err.getPathProperty(),path + name);
		else {
			setResourceProperty(err.getOwner(),err.getPathProperty(),path);
			setResourceProperty(err.getOwner(),err.getFileNameProperty(),name);
		}
		// Every share gets the same path and name, since all of them referred to the same missing
		// file.
		if(err.hasShares()){
			for(Enumeration e = err.getShares();e.hasMoreElements();){
				if(debug)
                    System.err.println("Updating shares");
				child = (MissingResource)e.nextElement();
				updateEntryPaths(child,path,name,dimReference);
			}
		}
	}
	private void removeEmptyPath(String key){
		Vector v = getMissingVector(key);
		// Removes the key only when its vector is absent or empty. A key with entries still queued
		// stays.
		if(v == null ||(v != null && v.size() == 0)){
			missingResources.remove(key);
			if(debug)
                System.err.println("Removed " + key + " from the hashtable");
		}
	}
	private boolean validatePiece(InstallPiece ip){
		// Every validator whose type matches runs, so one piece can be checked under several
		// kinds, for example both as a ResourceUser and as a FileAction.
		if(ip instanceof Installer)validateInstaller();
		if(ip instanceof ResourceUser)validateResourceUser((ResourceUser)ip);
		if(ip instanceof SimpleImageResourceUser)validateSimpleImage((SimpleImageResourceUser)ip);
		if(ip instanceof FileAction)validateFileAction((FileAction)ip);
		if(ip instanceof BuildTimeMergeModule)((BuildTimeMergeModule)ip).validateResources();
		if(ip instanceof DIMReference)validateDimReference((DIMReference) ip);
		// True for any option other than 1. Under option 1 it is true only once status has become
		// 2.
		return resourceOption != 1 || status == 2;
	}
	public boolean validatePath(String driver,String path){
		// The directory may contain path variables, so it is substituted before it is touched on
		// disk.
		String realPath = pathManager.getSubstitutedFilePath(driver);
		if(debug)
            System.err.println("ResourceManager: Validating substituted path: " + realPath);
		// With a file name, the file is tried on disk first. Then driver plus name is tried as a
		// class-loader resource and through Util.findResource, so bundled images count as present.
		if(path != null && !"".equals(path)){
			if(debug)
                System.err.print("                 directory and file...");
			File f = null;
			f = new File(realPath,path);
			if(f.exists()){
				if(debug)
                    System.err.println(path + " exists as file");
				return true;
			}else{
				if(debug){
					System.err.println(path + " does not exist as file");
					System.err.println("Test File Path: " + f.getPath());
				}
				// The class-path lookup joins the raw directory and the name, for example a
				// built-in image directory plus "x.png".
				if(getClass().getClassLoader().getResource(driver+path) != null)
					return true;
				if(Util.findResource(driver+path) != null)
					return true;
				status = 2;
				return false;
			}
		}else{
			// Without a file name, only the substituted directory's existence on disk is checked.
			if(debug)
                System.err.print("                 directory... ");
			if(new File(realPath).exists()){
				if(debug)
                    System.err.println("exists");
				return true;
			}else{
				if(debug) System.err.println("does not exist");
				// A miss sets status to 2 and leaves it there for the rest of the run.
				status = 2;
				return false;
			}
		}		
	}
	private void validateInstaller(){
		if(debug) System.err.println("Validating Installer");
		MissingResource ntf;
		// Installer images are checked only when both the AWT and Swing UIs are supported. Each
		// one is checked only when its directory differs from the default, and the default is
		// recorded so that removing the resource restores it.
		if(installer.getSupportsAWTUI() && installer.getSupportsSwingUI()){
			String up = installer.getUserSplashPath();
			if(!Installer.getDefaultUserSplashPath().equals(up))
				if((ntf = registerResource(installer.getUserSplashPath(), "userSplashPath",installer.getUserSplashName(), "userSplashName", installer)) !=null){
					ntf.setDefaultPath(Installer.getDefaultUserSplashPath());
					ntf.setDefaultFileName(Installer.getDefaultUserSplashName());
				}
			// Decoration type 1 uses the panel and install-progress images. Type 2, below, uses
			// the label background and the three step icons.
			if(frameConfigurator.getDecorationType() == 1){
				if(!Installer.defaultPanelImagePath.equals(installer.getPanelImagePath()))
					if((ntf = registerResource(installer.getPanelImagePath(), "panelImagePath",installer.getPanelImageName(), "panelImageName", installer)) != null){
						ntf.setDefaultPath(Installer.defaultPanelImagePath);
						ntf.setDefaultFileName(Installer.defaultPanelImageName);
					}
				if(!Installer.defaultPanelImagePath.equals(installer.getInstallProgressImagePath()))
					if((ntf = registerResource(installer.getInstallProgressImagePath(), "installProgressImagePath",installer.getInstallProgressImageName(), "installProgressImageName",installer)) != null){
						ntf.setDefaultPath(Installer.defaultPanelImagePath);
						ntf.setDefaultFileName(Installer.defaultPanelImageName);
					}
			}
			if(frameConfigurator.getUseBackgroundImage() && installer.getSupportsSwingUI()){
				if(!"com/zerog/ia/installer/images/".equals(frameConfigurator.getBackgroundImagePath()))
					if((ntf = registerResource(frameConfigurator.getBackgroundImagePath(), "backgroundImagePath",frameConfigurator.getBackgroundImageName(), "backgroundImageName", frameConfigurator)) != null){
						ntf.setDefaultPath("com/zerog/ia/installer/images/");
						ntf.setDefaultFileName("background_default.png");
					}
			}
			if(frameConfigurator.getDecorationType() == 2){
				// The label background is checked only when it is turned on and points away from
				// the built-in image directory.
				if(frameConfigurator.getUseLabelBackgroundImage() && !"com/zerog/ia/installer/images/".equals(frameConfigurator.getLabelBackgroundImagePath()))
					if((ntf = registerResource(frameConfigurator.getLabelBackgroundImagePath(), "labelBackgroundImagePath",frameConfigurator.getLabelBackgroundImageName(), "labelBackgroundImageName", frameConfigurator)) != null){
						ntf.setDefaultPath("com/zerog/ia/installer/images/");
						ntf.setDefaultFileName("labelBackground.png");
					}
				if(!"com/zerog/ia/installer/images/".equals(frameConfigurator.getCurrentLabelIconPath()))
					if((ntf = registerResource(frameConfigurator.getCurrentLabelIconPath(), "currentLabelIconPath",frameConfigurator.getCurrentLabelIconName(), "currentLabelIconName", frameConfigurator)) != null){
						ntf.setDefaultPath("com/zerog/ia/installer/images/");
						ntf.setDefaultFileName(com.zerog.ia.installer.util.InstallFrameConfigurator.defaultCurrentLabelIconName);
					}
				if(!"com/zerog/ia/installer/images/".equals(frameConfigurator.getPreviousLabelIconPath()))
					if((ntf = registerResource(frameConfigurator.getPreviousLabelIconPath(), "previousLabelIconPath",frameConfigurator.getPreviousLabelIconName(), "previousLabelIconName", frameConfigurator)) != null){
						ntf.setDefaultPath("com/zerog/ia/installer/images/");
						ntf.setDefaultFileName(com.zerog.ia.installer.util.InstallFrameConfigurator.defaultPreviousLabelIconName);
					}
				if(!"com/zerog/ia/installer/images/".equals(frameConfigurator.getFutureLabelIconPath()))
					if((ntf = registerResource(frameConfigurator.getFutureLabelIconPath(), "futureLabelIconPath",frameConfigurator.getFutureLabelIconName(), "futureLabelIconName", frameConfigurator)) != null){
						ntf.setDefaultPath("com/zerog/ia/installer/images/");
						ntf.setDefaultFileName(com.zerog.ia.installer.util.InstallFrameConfigurator.defaultFutureLabelIconName);
					}
			}		
		}
	}
	private void validateResourceUser(ResourceUser ru){
		// If use file is not on, skip
		if( (ru instanceof SpeedRegistry) && !((SpeedRegistry)ru).getUseFile() )
			return;
		if(debug) System.err.println("Validating ResourceUser: " + Util.getClassName(ru));
		// The entry is tagged as a ResourceUser, so removing it takes the action out of the trees
		// and the action lists.
		MissingResource ntf = registerResource(ru.getResourcePath(),"resourcePath", ru.getResourceName(),"resourceName",ru);
		if(ntf != null)
			ntf.setResourceClass((resourceUserClass == null) ?
					(resourceUserClass = __classForName("com.zerog.ia.installer.ResourceUser")) : resourceUserClass);
	}
	private void validateSimpleImage(SimpleImageResourceUser siru){
		if(debug) System.err.println("Validating SimpleImageResourceUser: " + Util.getClassName(siru));
		// Image owners are checked only when both UIs are supported. The first matching branch
		// wins, so the more specific types must come before the general SimpleImageResourceUser
		// case.
		if(installer.getSupportsAWTUI() && installer.getSupportsSwingUI()){
			MissingResource ntf = null;
			// Only a billboard that uses neither the built-in directory nor the default name is
			// listed. removeFromSearch uses that list's size to reset the last listed billboard
			// instead of removing it.
			if(siru instanceof Billboard  && !"com/zerog/ia/installer/images/".equals(siru.getImagePath()) && !"billboard_default.png".equals(siru.getImageName())){	
				if(debug) System.err.println("Validating Billboard");
				billboards.addElement((Billboard)siru);
				if((ntf = registerResource(siru.getImagePath(),"imagePath",siru.getImageName(),"imageName",siru)) != null){
					ntf.setDefaultPath("com/zerog/ia/installer/images/");
					ntf.setDefaultFileName("billboard_default.png");
					ntf.setResourceClass((billboardClass == null) ?
						(billboardClass = __classForName("com.zerog.ia.installer.Billboard")) : billboardClass);
				}
			}else if(siru instanceof InstallSet && !"com/zerog/ia/installer/images/".equals(siru.getImagePath())){
				// An install-set image matters only when some pre- or post-install
				// ChooseInstallSetAction allows more than bundles. The scan stops at the first one
				// found.
				boolean hasNonBundleCustom = false;
				Vector pieces = new Vector(); 
				Util.collectPieces(pieces,getInstaller().getPreInstallActions());
				Util.collectPieces(pieces,getInstaller().getPostInstallActions());
				if(pieces != null){
					for(int i = 0, s = pieces.size(); !hasNonBundleCustom && i < s; i++){
						InstallPiece ip = (InstallPiece)pieces.elementAt(i);
						if(ip instanceof ChooseInstallSetAction)
							hasNonBundleCustom = 
								!((ChooseInstallSetAction)ip).getBundlesOnly();
					}
				}
				if(hasNonBundleCustom){
					if(debug) System.err.println("Validating InstallSet");
					if((ntf = registerResource(siru.getImagePath(),"imagePath",siru.getImageName(),"imageName",siru)) != null){
						ntf.setDefaultPath("com/zerog/ia/installer/images/");
						String readableName = ((InstallSet)siru).getVisualName();
						// The minimal set falls back to minimal.png, and any other set to
						// typical.png.
						if(readableName.equals(IAResourceBundle.getValue("InstallSet.minimal.installSetName")))
							ntf.setDefaultFileName("minimal.png");
						else
							ntf.setDefaultFileName("typical.png");
							
						ntf.setResourceClass((installSetClass == null) ?
								(installSetClass = __classForName("com.zerog.ia.installer.InstallSet")) : installSetClass);
					}
				}
			}else if(siru instanceof ChooseInstallSetAction && ((ChooseInstallSetAction)siru).getCustomize()){
				if(debug) System.err.println("Validating ChooseInstallSetAction");
				// A customizing choice shows the custom install set's image, so that set becomes
				// the owner checked and later updated.
				InstallSet set = getInstaller().getCustomInstallSet();
				if((ntf = registerResource(set.getImagePath(),"imagePath",set.getImageName(),"imageName",set)) != null){
					ntf.setDefaultPath(ChooseInstallSetAction.defaultCustomImagePath);
					ntf.setDefaultFileName(ChooseInstallSetAction.defaultCustomImageName);
					ntf.setResourceClass((installSetClass == null) ?
							(installSetClass = __classForName("com.zerog.ia.installer.InstallSet")) : installSetClass);
				}
			}else if(siru instanceof ImageResourceUser){
				if(debug) System.err.println("Validating ImageResourceUser");
				// Only image option 2 under decoration type 1 is checked. Its defaults are null,
				// since removal switches the image option instead.
				if(((ImageResourceUser)siru).getImageOption() == 2){
					if(frameConfigurator.getDecorationType() == 1){
						if((ntf = registerResource(siru.getImagePath(),"imagePath",siru.getImageName(),"imageName",siru)) != null){
							ntf.setDefaultPath(null);
							ntf.setDefaultFileName(null);
							ntf.setResourceClass((imageResourceUserClass == null) ?
									(imageResourceUserClass = __classForName("com.zerog.ia.installer.ImageResourceUser")) : imageResourceUserClass);
						}
					}
				}
			}else if(siru instanceof SimpleImageResourceUser){
				if(debug) System.err.println("Validating SimpleImageResourceUser");
				if((ntf = registerResource(siru.getImagePath(),"imagePath",siru.getImageName(),"imageName",siru)) != null){
					ntf.setDefaultPath(null);
					ntf.setDefaultFileName(null);
					ntf.setResourceClass((simpleImageResourceUserClass == null) ?
							(simpleImageResourceUserClass = __classForName("com.zerog.ia.installer.SimpleImageResourceUser")) : simpleImageResourceUserClass);
				}
			}else
				System.err.println("###############    Ooops a missed case!");
		}
	}
	private void validateDimReference(DIMReference dr){
		MissingResource ntf = null;
		// Splits the source path, so "/a/b/c.xml" gives the directory "/a/b" and the name "c.xml".
		// No name property is passed, because the DIM update writes the joined value into
		// sourcePath.
		File file = new File(dr.getSourcePath());
		if((ntf = registerResource(file.getParent(),
				"sourcePath",
				file.getName(),
				null, // there is no source name for DimReference
				dr)) != null){
					ntf.setResourceClass((dimReferenceClass == null) ?
						(dimReferenceClass = __classForName("com.zerog.ia.installer.dim.DIMReference")) : dimReferenceClass);
		}
	}
	private void validateFileAction(FileAction fa){
		// The first matching branch wins, so subtypes with special rules must come before the
		// general FileAction case at the end.
		if(fa instanceof GhostDirectory){
			if(debug) System.err.println("Validating GhostDirectory, doing nothing");
			return;	
		}else if(fa instanceof MakeExecutable){
			if(debug) System.err.println("Validating MakeExecutable");
			// Executables and shortcuts are checked only for their icon binding, not for a source
			// file.
			validateBindingIcons(((MakeExecutable)fa).getExecutableIcon(),fa);
			return;
		}else if(fa instanceof CreateShortcut){
			if(debug) System.err.println("Validating CreateShortcut");
			validateBindingIcons(((CreateShortcut)fa).getShortcutIcon(),fa);
			return;
		}else if(fa instanceof InstallDirectory){
			if(debug) System.err.println("Validating InstallDirectory: " + fa.getSourcePath());
			// Directory actions check only their source directory, with no file name.
			MissingResource ntf = registerResource(((InstallDirectory)fa).getSourcePath(),"sourcePath",null,null, fa);
			if(ntf != null)
				ntf.setResourceClass((installDirectoryClass == null) ?
					(installDirectoryClass = __classForName("com.zerog.ia.installer.actions.InstallDirectory")) : installDirectoryClass);
			return;
		}else if(fa instanceof InstallDirCont){
			if(debug) System.err.println("Validating InstallDirCont: " + fa.getSourcePath());
			MissingResource ntf = registerResource(((InstallDirCont)fa).getSourcePath(),"sourcePath",null,null, fa);
			if(ntf != null)
				ntf.setResourceClass((installDirContClass == null) ?
					(installDirContClass = __classForName("com.zerog.ia.installer.actions.InstallDirCont")) : installDirContClass);
			return;
		}else if((Object)fa instanceof PowerUpdateClient){
			if(debug) System.err.println("Validating PowerUpdateClient");
			MissingResource ntf = null; // Windows
			MissingResource ntf1 = null; // Unix
			MissingResource ntf2 = null; // Mac
			PowerUpdateClient puc = (PowerUpdateClient)(Object)fa;
			// Each platform's file is registered separately. The first one found missing is tagged
			// with the class and gains the later platforms' misses as shares, so one prompt can
			// fix them together.
			if((ntf = registerResource(puc.getWindowsSourcePath(),"windowsSourcePath",puc.getWindowsSourceName(),"windowsSourceName",fa)) !=null){
				ntf.setResourceClass((powerUpdateClientClass == null) ?
					(powerUpdateClientClass = __classForName("com.zerog.ia.installer.actions.PowerUpdateClient")) : powerUpdateClientClass);
			}
			ntf1 = registerResource(puc.getUnixSourcePath(),"unixSourcePath",puc.getUnixSourceName(),"unixSourceName",fa);
			// we have already registered if not null
			if(ntf != null){
				if(ntf1 != null)
					ntf.linkShare(ntf1);
			}else
				if((ntf = ntf1) != null)
					ntf.setResourceClass((powerUpdateClientClass == null) ?
						(powerUpdateClientClass = __classForName("com.zerog.ia.installer.actions.PowerUpdateClient")) : powerUpdateClientClass);
			if(ntf != null){
				if(ntf1 != null)
					ntf.linkShare(ntf1);
			}else
				if((ntf = ntf1) != null)
					ntf.setResourceClass((powerUpdateClientClass == null) ?
						(powerUpdateClientClass = __classForName("com.zerog.ia.installer.actions.PowerUpdateClient")) : powerUpdateClientClass);
			// The Mac entry joins the earlier missing entry as a share when there is one.
			// Otherwise it is tagged on its own.
			ntf2 = registerResource(puc.getMacSourcePath(),"macSourcePath",puc.getMacSourceName(),"macSourceName",fa);
			if(ntf != null){
				if(ntf2 != null)
					ntf.linkShare(ntf2);
			}else
				if(ntf2 != null)
					ntf2.setResourceClass((powerUpdateClientClass == null) ?
						(powerUpdateClientClass = __classForName("com.zerog.ia.installer.actions.PowerUpdateClient")) : powerUpdateClientClass);
			return;
		}
		else if(fa instanceof ExpandTarArchive){
			// Only source file type 0 refers to a project file that must exist at build time.
			if(((ExpandTarArchive)fa).getSourceFileType() == 0){
				MissingResource ntf = registerResource(((ExpandTarArchive)fa).getSourcePath(),"sourcePath",((ExpandTarArchive)fa).getSourceName(),"sourceName",fa);
				if(ntf != null)
					ntf.setResourceClass((fileActionClass == null) ?
						(fileActionClass = __classForName("com.zerog.ia.installer.FileAction")) : fileActionClass);
			}
			return;
		}else if(fa instanceof Expand7zipArchieve){
			if(((Expand7zipArchieve)fa).getSourceFileType() == 0){
				MissingResource ntf = registerResource(((Expand7zipArchieve)fa).getSourcePath(),"sourcePath",((Expand7zipArchieve)fa).getSourceName(),"sourceName",fa);
				if(ntf != null)
					ntf.setResourceClass((fileActionClass == null) ?
						(fileActionClass = __classForName("com.zerog.ia.installer.FileAction")) : fileActionClass);
			}
			return;
		}else if(fa instanceof ExpandFile){
			if(((ExpandFile)fa).getSourceFileType() == 0){
				MissingResource ntf = registerResource(((ExpandFile)fa).getSourcePath(),"sourcePath",((ExpandFile)fa).getSourceName(),"sourceName",fa);
				if(ntf != null)
					ntf.setResourceClass((fileActionClass == null) ?
						(fileActionClass = __classForName("com.zerog.ia.installer.FileAction")) : fileActionClass);
			}
			return;
		}else {
			if(debug) System.err.println("Validating FileAction: " + fa.getSourcePath() + File.separator + fa.getSourceName());
			// Any other file action needs its source path and name.
			MissingResource ntf = registerResource(fa.getSourcePath(),"sourcePath",fa.getSourceName(),"sourceName",fa);
			if(ntf != null)
				ntf.setResourceClass((fileActionClass == null) ?
					(fileActionClass = __classForName("com.zerog.ia.installer.FileAction")) : fileActionClass);
			return;
		}
	}
	private void validateBindingIcons(BindingWin32 bind, Object parent){
		// Each of the three icons is registered on its own with the binding as owner. The action
		// is set as parent so that removal can clear the icon on that action and the prompt can be
		// titled by the action's type.
		if(bind != null){
			if(debug) System.err.println("Validating BindingWin32 ");
			MissingResource ntf = null; // Large
			MissingResource ntf1 = null; // Small 
			MissingResource ntf2 = null; // macOSX
			if((ntf = registerResource(bind.getLargeIconPath(),"largeIconPath",bind.getLargeIconName(),"largeIconName",bind)) != null){
				ntf.setParent(parent);
				ntf.setResourceClass((bindingWin32Class == null) ?
					(bindingWin32Class = __classForName("com.zerog.ia.installer.util.BindingWin32")) : bindingWin32Class);
			}
			if((ntf1 = registerResource(bind.getSmallIconPath(),"smallIconPath", bind.getSmallIconName(),"smallIconName",bind)) !=null){
				ntf1.setParent(parent);
				ntf1.setResourceClass((bindingWin32Class == null) ?
					(bindingWin32Class = __classForName("com.zerog.ia.installer.util.BindingWin32")) : bindingWin32Class);
			}
			if((ntf2 = registerResource(bind.getMacOSXIconPath(),"macOSXIconPath", bind.getMacOSXIconName(),"macOSXIconName",bind)) !=null){
				ntf2.setParent(parent);
				ntf2.setResourceClass((bindingWin32Class == null) ?
					(bindingWin32Class = __classForName("com.zerog.ia.installer.util.BindingWin32")) : bindingWin32Class);
			}
		}
		return;
	}
	/**
	 * Returns the new entry when the resource is missing, whether it was filed or attached as a
	 * share. Returns null when it was found, when the path is null or empty, or when the owner is
	 * excluded by the tag filter.
	 */
	private MissingResource registerResource(String path, 
							String pathName,
							String fileName, 
							String fileNameName,
							Object d){
		// Skip pieces left out by the build configuration tags
		if(!matchesConfiguration(d)){
			return null;
		}

		if(path != null && !"".equals(path)){
			// Adds a trailing separator unless the path contains the bundled resource prefix. On
			// Windows, "C:\img" becomes "C:\img\", the same key that later updates compute.
			if(!path.endsWith(File.separator) && path.indexOf("com/zerog/") == -1)
				path += File.separatorChar;			
			MissingResource ntf = new MissingResource(d,path,pathName,fileName,fileNameName);
			if(debug) System.err.println("Validating: " + ntf.getFullPath());
			if(debug) System.err.println("          : " + Util.getClassName(d));
			if(!validatePath(path,fileName)){
				// The first miss with a frame opens a modal progress dialog on its own thread,
				// then waits 200 ms so that it can appear before checking goes on.
				if(parentFrame != null)
					if(progressDialog == null){
						progressDialog = new ProgressDialog((Frame) parentFrame,"Resource Manager","Verifying Project Resources...",true);
						new Thread(){
							public void run(){
								((JDialog)getProgressDialog(ResourceManager.this)).show();
							}
						}.start();
						try{
							Thread.sleep(200);
						}catch(InterruptedException ie){}
					}
				if(debug) System.err.println("ResourceManager: Resource missing: " + ntf.getFullPath());
				missingCount++;
				notifyResourceObservers(ntf);
				// An entry equal to one already filed under the same directory becomes its share,
				// so the user is asked once for that file.
				MissingResource found = findSharedResource(ntf);
				if(found == null){
					if(debug) System.err.println("\tAdding to missing resources!");
					Vector v = (Vector) missingResources.get(path);
					if(v == null){
						v = new Vector();
						missingResources.put(path,v);
					}
					v.addElement(ntf);
					return ntf;
				}else{
					found.addShare(ntf);
					if(debug) System.err.println("\tAdding as a shared resource with\n\t\t" + found );
					return ntf;
				}
			}else{
				if(debug) System.err.println("\tFound!");
			}
		}else{
			if(debug) System.err.println("Received null path from " + Util.getClassName(d));
			if(debug) System.err.println("Returning, not added for resolve");
		}
		return null;
	}
	private MissingResource findSharedResource(MissingResource err){
		// indexOf uses MissingResource equality, so a different owner asking for the same file
		// counts as a match.
		Vector v = (Vector)missingResources.get(err.getPath());
		int index = -1;
		if(v != null){
			if((index = v.indexOf(err)) != -1)
				return (MissingResource)v.elementAt(index);
		}
		return null;
	}
	private String[] locateMissingFile(MissingResource err){
		boolean vowel = false;
		boolean fileRequired = false;
		String title = null;
		// The title names the owning kind. For the frame configurator it is "Installer", and for
		// an icon binding it is the display name of the action that holds the icon.
		if(err.getOwner() instanceof InstallFrameConfigurator || err.getOwner() instanceof BindingWin32){
			if(err.getOwner() instanceof InstallFrameConfigurator)
				title = "Installer";
			else if( err.getOwner() instanceof BindingWin32 ){
				try{
	                title = DisplayNames.getName( err.getParent().getClass() );
				}catch(Exception ne){}
			}
		}else
			try{
				title = err.getTypeName();
			}catch(Exception ne){}
		
		// Whether the title starts with a vowel, together with whether a file name is needed,
		// picks one of four message texts. For example, "Installer" with a file name selects
		// resourceStatement1.
		switch(title.charAt(0)){
			case 'a':
			case 'e':
			case 'i':
			case 'o':
			case 'u':
			case 'y':
			case 'A':
			case 'E':
			case 'I':
			case 'O':
			case 'U':
			case 'Y':
				vowel = true;
		}
		fileRequired = err.getFileName() != null;
		String msgKey;
		if(fileRequired){
			if(vowel)
				msgKey = "Designer.Util.ResourceManager.resourceStatement1";
			else
				msgKey = "Designer.Util.ResourceManager.resourceStatement2";
		}else{
			if(vowel)
				msgKey = "Designer.Util.ResourceManager.resourceStatement3";
			else
				msgKey = "Designer.Util.ResourceManager.resourceStatement4";
		}			
		IAStatement locationDetails = new IAStatement(IAResourceBundle.getValue(msgKey));
		locationDetails.substitute("#FILE_PATH#",err.getFullPath());
		locationDetails.substitute("#ACTION_TYPE#",title);
		// Prompts only with a frame outside console mode. Otherwise the miss is logged and null is
		// returned, leaving the project unchanged.
		if(parentFrame != null && !InstallerModeController.isConsoleMode()){
			IAStatement projectname = new IAStatement(IAResourceBundle.getValue("Designer.Util.ResourceManager.locateMissingResourceStatement"));
			projectname.substitute("#PROJECT_NAME#",installer.getVisualName());
			MessageDialog df = null;
			boolean selected = false;
			String oldFileName = null;
			String fileName = null;
			String prev = null; 
			// Repeats until a selection passes the type check.
			while(!selected){
				df = new MessageDialog((Frame)parentFrame,
					IAResourceBundle.getValue("Designer.Util.ResourceManager.resourceManager"),
					IAResourceBundle.getValue("Designer.Util.ResourceManager.missingResource"),
					locationDetails.toString() + projectname.toString(),
					1);
				df.setDefaultButtonLabel(IAResourceBundle.getValue("Designer.Util.ResourceManager.locate"));
				df.setDetailsButtonLabel(IAResourceBundle.getValue("Designer.Customizer.remove"));
				df.setCancelButtonVisible(true);
				df.setDetailsButtonVisible(true);
				df.show();
				// Button 2 cancels the whole load. Button 3 removes the resource from the project
				// and marks it for saving. Any other button goes on to the chooser.
				switch(df.getLastButtonPressed()){
					case 2: 
						cancelLoading();
						return null;
					case 3:
						removeFromSearch(err);
						installer.setSaveDirty(true);
						if(parentFrame instanceof DesignerFrame)
							((DesignerFrame)parentFrame).refreshProject();
						return null;
				}
				oldFileName = err.getFileName();
				// An entry with a file name opens a file chooser filtered by the old file's kind.
				// An entry without one opens a directory chooser.
				if(oldFileName != null && !"".equals(oldFileName.trim())){
					FileChooser jfc = new FileChooser(IAResourceBundle.getValue("Designer.Util.ResourceManager.locate") + " " + oldFileName,0);
					if(err.getOwner() instanceof BindingWin32 && oldFileName.toLowerCase().endsWith(".gif")){
						if(debug) System.err.println("Setting gifFilter");
						jfc.addFilter(".gif",IAResourceBundle.getValue("Designer.Util.ResourceManager.gifImageFiles"));
					}else if(err.getOwner() instanceof BindingWin32 && oldFileName.toLowerCase().endsWith(".icns")){
					    if(debug) System.err.println("Setting iconsFilter");
					    jfc.addFilter(".icns", IAResourceBundle.getValue("Designer.Util.ResourceManager.macOSXIconResourceFiles"));
					}else if(DesignerUtil.isImage(oldFileName)){
						if(debug) System.err.println("Setting imageFilter");
						jfc.setImageFilter(false);
					} else if( DesignerUtil.isCodeArchive(oldFileName)){
						if(debug) System.err.println("Setting codeArchiveFilter");
						jfc.setArchiveFilter(false,true);

					}
					jfc.setDirectory(userDir);
					jfc.showDialog((Frame)parentFrame);
					prev = jfc.getDirectory();
					fileName = jfc.getFileName();
					if(fileName != null){
						selected = true;
						
						// A replacement must stay in the old file's kind: .gif for .gif icons,
						// .icns for .icns icons, any image for an image, and a code archive for an
						// archive. Otherwise the user is warned and asked again.
						if(err.getOwner() instanceof BindingWin32 && oldFileName.toLowerCase().endsWith(".gif") && !fileName.toLowerCase().endsWith(".gif")){
							selected = false;
						}else if(err.getOwner() instanceof BindingWin32 && oldFileName.toLowerCase().endsWith(".icns") && !fileName.toLowerCase().endsWith(".icns")){
	                        selected = false;
						}else if( DesignerUtil.isImage(oldFileName) && !DesignerUtil.isImage(fileName)){
							selected = false;
						}else if( DesignerUtil.isCodeArchive(oldFileName) && !DesignerUtil.isCodeArchive(fileName)){
							selected = false;
						}
						if(!selected){
							IAStatement wrongFiletype = new IAStatement(IAResourceBundle.getValue("Designer.Util.ResourceManager.wrongFiletypeStatement"));
							wrongFiletype.substitute("FILE", fileName);
							wrongFiletype.substitute("FILENAME", oldFileName);
							
							MessageDialog wrongFiletypePrompt = new MessageDialog((Frame)parentFrame,
							IAResourceBundle.getValue("Designer.Util.ResourceManager.resourceManager"),
							IAResourceBundle.getValue("Designer.Util.ResourceManager.incorrectFileType"),
							wrongFiletype.toString(),
							1);
							wrongFiletypePrompt.show();
						}
					}
				}else{
					// Directory entries leave fileName null, so the caller rewrites only the path.
					prev = DirectoryChooser.choose((Frame)parentFrame,userDir,"Locate " + err.getPath());
					if(userDir != null)
						selected = true;
				}
			}
			// The chosen directory becomes the starting folder for the next prompt and is returned
			// with the chosen name.
			if(prev != null)
				userDir = prev;
			return new String[]{userDir,fileName};
		}else{
			if(debug) System.err.println(locationDetails.toString());
			if(debug) System.err.println("Your installers will be built but without the resource following resource:");
			if(debug) System.err.println("     " + ((InstallPiece)err.getOwner()).getVisualName());
			return null;
		}
	}
	private void cancelLoading(){
		// Setting cancelled stops the prompt loop in resolveMissingFiles and makes checkResources
		// return false. flush empties the table of pending entries.
		cancelled = true;
		if(debug) System.err.println("The project loading was cancelled. Flushing resources...");
		flush();
	}
	private void removeFromSearch(MissingResource e){
		Vector preInstallActions = null;
		Vector postInstallActions = null;
		Object parent = e.getOwner();
		preInstallActions = installer.getPreInstallActions();
		postInstallActions = installer.getPostInstallActions();
		Class c = e.getResourceClass();
		boolean flag = false;	
		if(debug) System.err.println(">");
		if(debug) System.err.println(">");
		if(debug) System.err.println("Asked to remove "  + e + " from the search.");			
		if(debug) System.err.println("    Processing class " + Util.getClassName(e.getOwner()));
		// The owner's type decides first. Installer-level and install-set images are reset to
		// their defaults, and a billboard is removed unless it is the last one listed, in which
		// case it is reset.
		if(parent instanceof Installer || parent instanceof InstallFrameConfigurator){
			if(debug) System.err.println("    Setting some default image values for the Installer");
			setDefaultImages(e);
			flag = true;
		}else if(parent instanceof InstallSet){
			if(debug) System.err.println("    Setting default image values for an InstallSet");
			setDefaultImages(e);
			flag = true;
		}else if(parent instanceof Billboard){
			if(billboards.size() != 1){
				if(debug) System.err.println("    Removed Billboard from project");
				billboards.removeElement(parent);
				((InstallPiece)parent).removeFromTrees();
			}else{
				if(debug) System.err.println("    Set default image values for the last Billboard");
				setDefaultImages(e);
			}
			flag = true;
		}else if(parent instanceof BindingWin32){
			// A missing icon clears the whole icon binding on the shortcut or executable that
			// holds it.
			Object pod = e.getParent();
			if(pod instanceof CreateShortcut){
				((CreateShortcut)pod).setShortcutIcon(null);
				if(debug) System.err.println("    Set BindingWin32 to null on a CreateShortcut");
			}else if(pod instanceof MakeExecutable){
				((MakeExecutable)pod).setExecutableIcon(null);
				if(debug) System.err.println("    Set BindingWin32 to null on a MakeExecutable");
			}
			flag = true;
		}else if(parent instanceof PowerUpdateClient){
			PowerUpdateClient client = (PowerUpdateClient)parent;
			// A PowerUpdateClient with both Windows and Unix paths set has its defaults restored.
			// Otherwise the whole action is removed.
			if(client.getWindowsSourcePath() != null && client.getUnixSourcePath() != null){
				setDefaultImages(e);
				if(debug) System.err.println("    Setting resource to null in a PowerUpdateClient");
			}else{
				((InstallPiece)parent).removeFromTrees();
				if(debug) System.err.println("    Removing PowerUpdateClient");
			}
			flag = true;
		}else if(parent instanceof FileAction){
			((InstallPiece)parent).removeFromTrees();
			// A removed file action is also detached from the shared observer list.
			removeResourceObserver((Observer)parent);
			flag = true;
			if(debug) System.err.println("    Removing a FileAction");
		}else if(parent instanceof DIMReference){
			((InstallPiece)parent).removeFromTrees();
			if(debug) System.err.println("    Removing a DIMReference");
			flag = true;
		}
		// When no owner rule matched, the resource class tagged at registration decides instead.
		if(!flag){
			// c.isAssignableFrom(X) is true when c is X or a supertype of X. An image resource
			// user falls back to image option 1.
			if(c != null && c.isAssignableFrom((imageResourceUserClass == null) ?
						(imageResourceUserClass = __classForName("com.zerog.ia.installer.ImageResourceUser")) : imageResourceUserClass)){
				((ImageResourceUser)parent).setImageOption(1);
				if(debug) System.err.println("    Setting image option to DEFAULT on an ImageResourceUser");
			}else if(c != null && (c.isAssignableFrom((simpleImageResourceUserClass == null) ?
						(simpleImageResourceUserClass = __classForName("com.zerog.ia.installer.SimpleImageResourceUser"))  : simpleImageResourceUserClass))){
				if(!(parent instanceof ImageResourceUser)){
					if(debug) System.err.println("    Removing a SimpleImageResourceUser: " + Util.getClassName(parent));
					if((preInstallActions.removeElement(parent) || postInstallActions.removeElement(parent)) && debug)
						System.err.println("    Check");
					else
						setDefaultImages(e);
				}	
			}
			// A ResourceUser owner is taken out of the trees and, when present, out of the pre- or
			// post-install list.
			if(c != null && (c.isAssignableFrom((resourceUserClass == null) ?
					(resourceUserClass = __classForName("com.zerog.ia.installer.ResourceUser")) : resourceUserClass))){
				if(debug) System.err.println("    Removing a ResourceUser: " + Util.getClassName(parent));	
				((InstallPiece)parent).removeFromTrees();
				if((preInstallActions.removeElement(parent) || postInstallActions.removeElement(parent)) && debug)
					System.err.println("    Check");
			}
		}
		// Outside useMissingResources, the entry is also taken out of its vector, with its shares
		// re-queued, so the prompt loop advances.
		if(!buildWithoutResources)
			updateResourceVector(e);
		if(debug) System.err.println("Removed "  + e + " from the search.");
	}
	private Vector getMissingVector(String key){
		return (Vector) missingResources.get(key);
	}
	public void setResourceProperty(Object well, String prop, String val){
		// A null property, such as the missing name property of a DIM entry, writes nothing.
		if(prop == null)return;
		String otherProp = prop;
		Class theClassThatsNotAnObject = well.getClass();
		// Any write marks the installer as needing both a save and a rebuild.
		installer.setSaveDirty(true);
		installer.setBuildDirty(true);
		// An action nested inside a FileAction tells that parent its contents changed.
		if(well instanceof Action){
			InstallPiece obj = ((InstallPiece) well).getVisualParent();
			if(obj instanceof FileAction)
				((FileAction)obj).contentsHaveChanged();
		}		
		// Capitalizes the first letter, so "imagePath" becomes the setter "setImagePath" taking a
		// String.
		String methodName = new StringBuffer().append(Character.toUpperCase(prop.charAt(0))).append(prop.substring(1)).toString();
		try{
			Method methDeish = theClassThatsNotAnObject.getMethod("set" + methodName, new Class[] {(stringClass == null) ?
					(stringClass = __classForName("java.lang.String")) : stringClass});
			methDeish.invoke(well, new Object[] {val});
			if(debug) System.err.println("Invoked \"set" + methodName + "( " + val + " )" + "\t on " + well.getClass().getName());	
			if(debug) System.err.println();
		}catch(Exception e){
			String util;
			String varType;
			Class rawType;
			try{
				// The fallback handles a wrapper value such as an Integer: TYPE gives int,
				// "intValue" unwraps the value, and a setter taking int is tried. Any failure here
				// is only printed.
				Field typeField = val.getClass().getField("TYPE");
				rawType = (Class) typeField.get(null);
				util = rawType.getName();
	 			varType = util.substring(util.lastIndexOf('.') + 1);
				String methodString = new StringBuffer().append(Character.toLowerCase(varType.charAt(0))).append(varType.substring(1)).toString() + "Value";
				Method valueMethod = val.getClass().getMethod(methodString,new Class[]{});
				Object retObject = valueMethod.invoke(val, new Object[]{});
				Method methDeish = theClassThatsNotAnObject.getMethod("set" + methodName, new Class[] {valueMethod.getReturnType()});
				methDeish.invoke(well, new Object[] {retObject});
				
			}catch(Exception n){
				if(debug) System.err.println("ResourceManager: error while trying to find a");
				if(debug) System.err.println("setter for property " + methodName + " of " + well);
				n.printStackTrace(System.err);
			}
		}
	}
	private void reportMissingResources(){
		// The header is printed once, before the first path. An empty table prints nothing.
		boolean printed = false;
		Object object = null;
		for(Enumeration eu = missingResources.keys(); eu.hasMoreElements(); ){
			if(!printed){
				System.err.println("\nThe following resources are missing from the project:");
				printed = true;
			}
			object = eu.nextElement();
			System.err.println((String)object);
			printResourceEntries((Vector)missingResources.get(object));
		}
	}
	private void printResourceEntries(Vector v){
		int count = 0;
		Enumeration e = null;
		for(e= v.elements(); e.hasMoreElements();){
			count = 1;
			MissingResource entry = (MissingResource) e.nextElement();
			// " f " marks a file entry and " d " a directory entry. An entry with two shares
			// prints "( 3 in total )", counting itself.
			System.err.print("\t" + (entry.getFileName()!= null ? " f " : " d ") + entry);
			if(entry.hasShares()){
				for(Enumeration eb = entry.getShares();eb.hasMoreElements();){
					count++;
					eb.nextElement();
				}
				if(count > 0)
					System.err.print(" ( " + count + " in total ) ");
			}
			System.err.println();
		}
	}
	public int getResourceOption(){
		// 0, 1 or 3, as set by the constructor or setResourceOption.
		return resourceOption;
	}
	public int getStatus(){
		// 2 once any resource was found missing; otherwise 0.
		return status;
	}
	public void setSkipUninstallActions(boolean b){
		// When true, checkResources leaves the uninstall actions out of the walk.
		skipUninstallActions = b;
	}
             
       public void setBuildConfigurations(Vector configurations){
           this.buildConfigurations = configurations;

       }             

       private boolean matchesConfiguration(Object d){
           // Anything that is not an InstallPiece, such as a frame configurator or an icon
           // binding, always passes.
           boolean isInPropertyGroup = true;
           if(d instanceof InstallPiece){
               InstallPiece ip = (InstallPiece)d;
               Vector ipTags = ip.getTagsInInstallPiece();
               
               // Mode 8 fails as soon as one of the piece's tags is absent from any configuration.
               // A piece with no tags passes.
               if(tagFilterMode==8){
                   for(int i=0; i<buildConfigurations.size(); i++){
                       BuildConfiguration currentBC = (BuildConfiguration)buildConfigurations.get(i);
                       Vector bcTags = currentBC.getTagsInConfiguration();

                       if(ipTags!=null){

                           for(int t=0; t<ipTags.size(); t++){
                               if(!bcTags.contains(ipTags.get(t))){
                                   return false;
                               }
                           }
                       }
                   }
               } else if(tagFilterMode==9){

                   // Mode 9 considers only configurations marked for the project build. A shared
                   // tag accepts at once, and a checked tag that matches none makes the final
                   // result false.
                   for(int i=0; i<buildConfigurations.size(); i++){
                       BuildConfiguration currentBC = (BuildConfiguration)buildConfigurations.get(i);
                       if(currentBC.isAddToProjectBuild()){
                           Vector bcTags = currentBC.getTagsInConfiguration();

                           if(ipTags!=null){

                               for(int t=0; t<ipTags.size(); t++){
                                   if(bcTags.contains(ipTags.get(t))){
                                       return true;
                                   } else {
                                       isInPropertyGroup = false;
                                   }
                               }
                           }
                       }
                   }


               } else if(tagFilterMode==10){

                   // Mode 10 does the same over every configuration. For example, tags {A} against
                   // configurations [{B}, {A}] fail on the first and return true on the second.
                   for(int i=0; i<buildConfigurations.size(); i++){
                       BuildConfiguration currentBC = (BuildConfiguration)buildConfigurations.get(i);
                       Vector bcTags = currentBC.getTagsInConfiguration();

                       if(ipTags!=null){

                           for(int t=0; t<ipTags.size(); t++){
                               if(bcTags.contains(ipTags.get(t))){
                                   return true;
                               } else {
                                   isInPropertyGroup = false;
                               }
                           }
                       }
                   }
               } 
           }
           // True when nothing was compared, for example a piece with no tags or no configuration
           // marked for the build in mode 9.
           return isInPropertyGroup;
       }
       public void setTagFilterMode(int i){
           this.tagFilterMode = i;
       }

	public static java.lang.Class __classForName(java.lang.String name) {
		// A class that cannot be loaded surfaces as NoClassDefFoundError, with the
		// ClassNotFoundException as its cause.
		try{
			return Class.forName(name);
		}catch(ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	public static Object getProgressDialog(ResourceManager manager){
		// Returns null until registerResource opens a dialog. The thread that shows the dialog
		// reads it through this accessor.
		return manager.progressDialog;
	}
}
