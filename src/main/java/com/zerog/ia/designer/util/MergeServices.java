/*
 * Merges a merge module (an installer loaded from a zip archive) into the installer open in the
 * designer. importMergeModule asks for a file, loads it, merges its external properties and shows
 * an options dialog. On cancel it releases the module's reference ids. Otherwise
 * addProjectFromInstaller records a Project and copies the chosen parts into the main installer:
 * the visual tree, pre- and post-install actions, and tags. While pieces are moved they are tied
 * to that project, and paths starting with $IA_MERGE_RESOURCES$ are rewritten under the working
 * directory; DIM references and classpath entries follow the tree. The mergeOptions field is set
 * by importMergeModule and read by addProjectFromInstaller, so the dialog must have run first.
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.ResourceDependent;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.Tag;
import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.hosts.OSHost;
import com.zerog.ia.installer.hosts.ServerHost;
import com.zerog.ia.installer.iseries.i5OSFiles;
import com.zerog.ia.installer.rules.RunningModeChk;
import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import unnamed.MergeOptionsDialog;
import unnamed.DebugLog;
import unnamed.DesignerSupport;
import unnamed.ZeroGXMLScriptReader;
import unnamed.InstallerPaths;
import unnamed.PathResolver;
import unnamed.PathResolverUser;
import unnamed.InstallerLoader;
import unnamed.MergeModuleChooser;

/**
 * Holds the target installer and UI context for one designer session; the static helpers below
 * work without an instance.
 */
public class MergeServices {
	
	
	/**
	 * Replaced on each import; null until importMergeModule has shown the dialog, so the merge
	 * methods that read it must not run before that.
	 */
	private MergeOptionsDialog mergeOptions;
	private Frame parentFrame = null;
	private DesignerHost designerHost = null;
	/**
	 * The main installer that everything is merged into; importMergeModule's local variable of the
	 * same name holds the module instead.
	 */
	private Installer installer = null;

	
	/**
	 * Constructor
	 */
	public MergeServices(Installer iInstaller, Frame iFrame, DesignerHost iDesignerHost) {
		this.installer = iInstaller;
		this.parentFrame = iFrame;
		this.designerHost = iDesignerHost;
	}
	
	
	
	
	/**
	 * Ends quietly when the chooser returns null, when loading yields null, or when the dialog is
	 * cancelled; only a confirmed dialog changes the main installer.
	 */
	public void importMergeModule() 
	{
        //Display a file browser
        String path = MergeModuleChooser.chooseMergeModule(true,parentFrame);
        if (path != null) 
        {
            // Shadows the field: from here on in this method `installer` is the merge module and
            // `this.installer` is the target.
            Installer installer = null;
			try 
			{
				// In headless mode no parent frame is passed, so the loader has no window to
				// attach UI to.
				installer = InstallerLoader.loadInstaller(path, DesignerSupport.isHeadless() ? null : parentFrame,true);
				//Add external Properties of the Merge Module to the runtime and Designer properties 
				//of main installer
				Hashtable idRemapping = ZeroGXMLScriptReader.getIdRemapping() ;
				// A null module stops before the property merge, which would otherwise dereference
				// it.
				if(installer == null) return;
				((ExternalPropertySaver)this.installer.getExternalPropertySaver()).mergeExternalPropertyFiles(idRemapping, installer);
			}
			catch (Exception e)
			{
				// Exceptions are printed, not rethrown. If the failure came from the property
				// merge, the module is already loaded and the merge still goes on to the dialog.
				System.err.println("Please report the following to IA Engineering");
				System.err.println("DesignerGUI: error opening merge module");
				e.printStackTrace();
			}
			//the merge module could not be loaded
			if(installer == null) return;
			// A fresh dialog per import; its selections drive which merge steps
			// addProjectFromInstaller performs.
			mergeOptions = new MergeOptionsDialog(parentFrame);
            mergeOptions.showDialog(true);
			if(mergeOptions.isCancelled()){
				// The module is dropped, so the reference ids held by it and all its visual
				// descendants are handed back.
				releaseReferenceIdsRecursively(installer);
			}else{
				addProjectFromInstaller(installer, path);
			}
        } 
	}
	
	
	/**
	 *Release the Reference ids of the Designer elements contained by the merge module recursively,
	 *including the root element itself.
	 * 
	 * @param installer
	 */
	private void releaseReferenceIdsRecursively(InstallPiece installer) {
		
		// Releases the piece itself first, then recurses through visual children only; install
		// children and rules are not visited here.
		if (installer != null) {
			installer.releaseReferenceID();
			Enumeration childVisuals = installer.getVisualChildren();
			
			if (childVisuals != null) {
				while (childVisuals.hasMoreElements()) 
					releaseReferenceIdsRecursively((InstallPiece) childVisuals.nextElement());
			}
			
		}
	}
	
	
	/**
	 * Create a project for the merge module and merge the selected parts into the main installer
	 */
	private void addProjectFromInstaller(Installer mergedInstaller, String path) {

		Project project = new Project();
		project.setProjectLocation(path);
		project.setName(mergedInstaller.getInstallerInfoData().getProductName());
		project.setRequiresServiceSupport(((BuildSettings)mergedInstaller.getBuildSettings()).getRequiresServiceSupport());

		String buildDate = ((BuildSettings)mergedInstaller.getBuildSettings()).getProjectBuildDate();
		
		// A blank or whitespace-only build date is replaced by a placeholder so the project always
		// shows some text.
		if (buildDate == null || buildDate.trim().equals("")) {
			buildDate = "<No creation date available>";
		}
		project.setDate(buildDate);
		project.setVersion((mergedInstaller.getInstallerInfoData().getProductVersionMajor())
	    			+ "."
	    			+ (mergedInstaller.getInstallerInfoData().getProductVersionMinor())
	    			+ "."
	    			+ (mergedInstaller.getInstallerInfoData().getProductVersionRevision())
	    			+ "."
	    			+ (mergedInstaller.getInstallerInfoData().getProductVersionSubRevision())
	    			);
		project.setInputLanguage(mergedInstaller.getInputLanguage());
		String vendorName = mergedInstaller.getInstallerInfoData().getVendorName();
		if (vendorName == null || vendorName.trim().equals("")) {
			vendorName = "<No vendor information available>";
		}
		project.setVendor(vendorName);
		// The project is owned by the main installer (the field), not by the module being merged.
		project.setInstaller(installer);
		installer.addProject(project);

		// The visual tree is merged first, so its pieces already carry the project before actions
		// and tags are added.
		if (mergeOptions.isVisualTreeSelected()) {
			mergeVisualTree(mergedInstaller, mergeOptions.isMergeAtTopLevel(), project);
		}
		if (mergeOptions.isPreInstallActionsSelected()) {
			mergePreInstallActions(mergedInstaller, project);
		}
		if (mergeOptions.isPostInstallActionsSelected()) {
			mergePostInstallActions(mergedInstaller, project);
		}
		
		if(mergeOptions.isTagsSelected()){
			//Import the tags of Merge Module into main installer
			mergeTags(mergedInstaller, project);
		}
		

		//Now write this back to the InstallerObject
		installer.setDirtyFlags();
		// The tree view is refreshed only after the dirty flags are set, so it shows the installer
		// in its merged state.
		designerHost.refreshTree();

	}

	/**
	 * The main installer's entries are kept in order, then module entries not already present (by
	 * equals) are appended. The new vector replaces the old one.
	 */
	private void mergeClasspaths(Installer mainInstaller, Installer toBeMergedInstaller) 
	{

		Enumeration otherClasspathEnum = toBeMergedInstaller.getClasspath().elements();
		Vector newClasspath = new Vector();
		Vector origClasspath = mainInstaller.getClasspath();
		Enumeration existingClasspathEnum = origClasspath.elements();
		while (existingClasspathEnum.hasMoreElements()) 
		{
			newClasspath.addElement(existingClasspathEnum.nextElement());
		}

		while (otherClasspathEnum.hasMoreElements()) 
		{
			Object nextPath = otherClasspathEnum.nextElement();
			if (!origClasspath.contains(nextPath))
			{
				// A ghost directory of the module cannot be reused as is; it is swapped for the
				// main installer's ghost directory for the same magic folder id, and dropped when
				// the main installer has none.
				if (!(nextPath instanceof GhostDirectory)) 
				{
					newClasspath.addElement(nextPath);
				} 
				else {
					MagicFolder magicFolderId = MagicFolder.get(((GhostDirectory) nextPath).getDestinationFolder().getId());
					GhostDirectory d = installer.getOSHost().getGhostDirectory(magicFolderId);
					if (d != null) 
					{
						newClasspath.addElement(d);
					}
				}
			}
		}
		mainInstaller.setClasspath(newClasspath);
	}

	private void mergeVisualTree(Installer mergedInstaller, boolean top, Project project) 
	{
		if (mergedInstaller == null) 
		{
			return;
		}
		
		InstallBundle bundle = null;
		// Unless merging at top level, everything goes into a new bundle named after the module's
		// product. That bundle is added to the main tree and default install set; in top-level
		// mode `bundle` stays null and is never used.
		if (!top) 
		{
			bundle = new InstallBundle();
			bundle.setBundleName(mergedInstaller.getInstallerInfoData().getProductName());
			bundle.setProject(project);
			installer.addVisualChild(bundle);
			installer.getDefaultInstallSet().addInstallChild(bundle);
		}

		/*
		 * If the main installer already has an uninstaller, remove the merge module's uninstaller
		 * from the trees, and remove its parent too if that is left empty (or holding only a comment)
		 * and is neither a ghost directory nor the installer itself.
		 */
		InstallPiece currentUninstaller = mergedInstaller.getUninstaller();
		// This runs only when both installers have an uninstaller, so the result keeps just one.
		// The parent is read before the uninstaller is removed.
		if(currentUninstaller != null && installer.getUninstaller() != null){
			InstallPiece currentParent = currentUninstaller.getVisualParent();
			currentUninstaller.removeFromTrees();
			Vector childrenOfCurrentParent = currentParent.getVisualChildrenVector();
			//empty or only a comment
			if ( (childrenOfCurrentParent == null || childrenOfCurrentParent.size() == 0) ||
									( childrenOfCurrentParent.size() == 1 && childrenOfCurrentParent.elementAt(0) instanceof Comment)){
				if(!(currentParent instanceof GhostDirectory)  && !(currentParent instanceof Installer)){
					currentParent.removeFromTrees();
				}
			} 
		}
		
		InstallSet lastSetSeen = null;

		// Iterates over a copy because children are re-parented or removed from the module while
		// the loop runs.
		Enumeration otherVisuals = new Vector(mergedInstaller.getVisualChildrenVector()).elements();
		while (otherVisuals.hasMoreElements()) 
		{
			InstallPiece nextChild = (InstallPiece) otherVisuals.nextElement();

			// The OS host itself is not moved; only the contents of its ghost directories go into
			// the main installer's matching folders.
			if (nextChild instanceof OSHost) 
			{
				/*
				 * Move the contents of the merge module's ghost directories into the main installer
				 */
				Vector hostPieceChildren = nextChild.getVisualChildrenVector();
				Iterator hostPieceChildrenIterator = hostPieceChildren.iterator();
				while(hostPieceChildrenIterator.hasNext()){
					InstallPiece hostPieceItem = (InstallPiece)hostPieceChildrenIterator.next();
					if(hostPieceItem instanceof GhostDirectory){
						GhostDirectory mergeModGhostDir = (GhostDirectory) hostPieceItem;
						moveGhostDirectoryChildren(mergeModGhostDir);
					}
				} 
			} 
			else 
			{
				// Server hosts are moved whole after their maintenance-mode data is normalized.
				if (nextChild instanceof ServerHost)
				{
					nextChild.normalizeIPForMergeOfMaintModeRecursively();
					installer.addVisualChild(nextChild);
				} 
				else 
				{
					// `continue` also skips setting the project and resolving paths, since install
					// sets are not carried over.
					if (nextChild instanceof InstallSet) 
					{
						//install sets are not merged
						lastSetSeen = null;
						continue;
					} 
					else 
					{
						if (nextChild instanceof InstallBundle)
						{
							String setAndBundleName = ((InstallBundle) nextChild).getBundleName() ;
							((InstallBundle) nextChild).setBundleName(setAndBundleName);
							// Whether attached to the root or under the wrapper bundle, the bundle
							// is also put in the main installer's default install set.
							if (top) 
							{
								nextChild.normalizeIPForMergeOfMaintModeRecursively();
								installer.addVisualChild(nextChild);
								nextChild.setVisualParent(installer);
							} 
							else 
							{
								nextChild.normalizeIPForMergeOfMaintModeRecursively();
								bundle.addVisualChild(nextChild);
							}

							/*
							 * Add the bundle to the default install set of the main installer
							 */
							installer.getDefaultInstallSet().addInstallChild(nextChild);

						} 
						else 
						{
							// Billboards are detached from the module's visual parent and from
							// every install parent. The loop runs backwards so indices stay valid
							// if removal shrinks the vector. Nothing is added to the main
							// installer.
							if (nextChild instanceof Billboard) 
							{
								// remove from wherever it was
								nextChild.getVisualParent().removeVisualChild(nextChild);
								Vector parents = nextChild.getInstallParentsVector();
								for (int i = parents.size() - 1; i >= 0; i--) 
								{
									InstallPiece n = (InstallPiece) parents.elementAt(i);
									n.removeInstallChild(nextChild);
								}
								continue;
							} 
							else 
							{
								// The module's special uninstall component gives its install
								// children to the main installer's uninstall component and is then
								// removed. Any other component is renamed with an "I- " prefix,
								// e.g. "Docs" becomes "I- Docs", and attached to the root.
								if (nextChild instanceof InstallComponent) 
								{
									//if the current installer being merged into this installer has the uninstaller child as a
									//direct child of the root installer we will have uninstaller components in both the installers
									//If we directly add the uninstaller component being merged to the installer being built,
									//it will have both components. We do not want this. We want only one uninstaller per installer.
									//So we will attach the child components of this uninstaller component to the main installer's
									//uninstaller
									
									Installer mainInstaller = installer;
									
									InstallPiece mainInstallerUninstaller = DesignerUtil.getSpecialUninstallComponent(mainInstaller);

									// Both conditions are needed: without a main uninstall
									// component, the module's one is merged like any other
									// component.
									if(mainInstallerUninstaller != null && DesignerUtil.isSpecialIAUninstallComponent(nextChild)) {
										
										Enumeration children = nextChild.getInstallChildren();
										
										while(children != null && children.hasMoreElements()) {
											InstallPiece childIP = (InstallPiece)children.nextElement();
											mainInstallerUninstaller.addInstallChildAndItsVisualChildren(childIP);												
										}
										
										nextChild.removeFromTrees();
									} else {
										((InstallComponent) nextChild).setComponentName("I- " + ((InstallComponent) nextChild).getComponentName());
										nextChild.normalizeIPForMergeOfMaintModeRecursively();
										installer.addVisualChild(nextChild);
										nextChild.setVisualParent(installer);
									}
								}
							}
						}
					}
				}
			}
			
			// Reached for every child except install sets and billboards, including types that
			// matched no branch above.
			DesignerUtil.recursivelySetProject(nextChild, installer, project);
			updatePathsRecursively(nextChild);
		}

		// DIM references and the classpath are merged after the tree loop, so the main installer's
		// ghost directories and install sets are already in place.
		importDIMReferences(mergedInstaller, installer);
		
		mergeClasspaths(installer, mergedInstaller);
	}

	/**
	 * @param mergeModGhostDir
	 * Move the children of this Ghost Dir entry into the main installer's matching folder.
	 */
	private void moveGhostDirectoryChildren(GhostDirectory mergeModGhostDir) {
		Vector mergeModuleAppFolderChildren;
		// A ghost directory without a destination folder cannot be matched to a main folder and is
		// left alone.
		if (mergeModGhostDir.getDestinationFolder() == null) {
			return;
		}

		// The matching folder in the main installer is looked up by the module folder's magic
		// folder id.
		FileAction appFolder = installer.getOSHost().getGhostDirectory(MagicFolder.get(mergeModGhostDir.getDestinationFolder().getId()));
		mergeModuleAppFolderChildren = mergeModGhostDir.getVisualChildrenVector();
		if(mergeModuleAppFolderChildren != null){
			// Each pass takes the first element, so the loop ends only because re-parenting an
			// item removes it from this vector.
			while(mergeModuleAppFolderChildren.size()>0){
				InstallPiece actionItem = (InstallPiece)mergeModuleAppFolderChildren.firstElement();
				//Reset the visual parent to the main installer's folder
				actionItem.setVisualParent(appFolder);
				actionItem.normalizeIPForMergeOfMaintModeRecursively();
				appFolder.addVisualChild(actionItem);
			}
		}
	}

	/**
	 * Each action is tied to the project, has its paths resolved and its maintenance-mode data
	 * normalized, and is appended to the main installer's pre-install list in module order.
	 */
	private void mergePreInstallActions(Installer mergedInstaller, Project project) 
	{
		Enumeration preInstalls = mergedInstaller.getPreInstallActions().elements();
		Vector preInstallActions = installer.getPreInstallActions();
		while (preInstalls.hasMoreElements()) 
		{
			InstallPiece nextChild = (InstallPiece) preInstalls.nextElement();
			DesignerUtil.recursivelySetProject(nextChild, installer, project);
			updatePathsRecursively(nextChild);
			nextChild.normalizeIPForMergeofMaintMode();
			// When the main installer supports maintenance mode and the module does not, an
			// install-mode-only running-mode check is added. This happens only if the action has
			// no such rule yet.
			if(installer.getMaintModeConfigs().isMaintModeSupportEnabled() && !mergedInstaller.getMaintModeConfigs().isMaintModeSupportEnabled()){
				RunningModeChk runningModeChk = new RunningModeChk();
                runningModeChk.setInstallModeOnly(true);
				if(nextChild.doesPieceHaveACRMRule() == false){
					nextChild.addRule(runningModeChk);
					DesignerSupport.registerRule(nextChild,runningModeChk);
				}
			}
			preInstallActions.addElement(nextChild);
		}
		
		installer.setPreInstallActions(preInstallActions);
	}
	
	
	/*
	 * Merge the tags of Merge Module into main installer
	 */
	private void mergeTags(Installer mergedInstaller, Project project) 
	{
		Vector tagsOfMainInstaller = installer.getTags();
		Vector tagsOfMergeModule = mergedInstaller.getTags();
		//Add tags to the piece tags map
		project.setTagsInInstallPiece(tagsOfMergeModule);
		
		
		if(tagsOfMergeModule!=null && !tagsOfMergeModule.isEmpty()){
			Enumeration tags = tagsOfMergeModule.elements();
			while(tags!=null && tags.hasMoreElements()){
				Tag tag = (Tag)tags.nextElement();
				// Adds the "I-" prefix once: "Core" becomes "I-Core", while "I-Core" stays as it
				// is. Tags are appended without checking for duplicates in the main installer.
				if(!tag.getTagName().startsWith("I-")){
					tag.setTagName("I-" + tag.getTagName());
				}
				tag.setTagImportedFromMergeModule(true);
				tagsOfMainInstaller.add(tag);
			}
		}
	}
	
	/**
	 * Same steps as mergePreInstallActions, applied to post-install actions.
	 */
	private void mergePostInstallActions(Installer mergedInstaller, Project project) 
	{
		Enumeration postInstalls = mergedInstaller.getPostInstallActions().elements();
		Vector postInstallActions = installer.getPostInstallActions();
		while (postInstalls.hasMoreElements()) 
		{
			InstallPiece nextChild = (InstallPiece) postInstalls.nextElement();
			DesignerUtil.recursivelySetProject(nextChild, installer, project);
			updatePathsRecursively(nextChild);
			nextChild.normalizeIPForMergeofMaintMode();
			// The rule is added only when the main installer supports maintenance mode and the
			// module does not, and only to actions without such a rule.
			if(installer.getMaintModeConfigs().isMaintModeSupportEnabled() && !mergedInstaller.getMaintModeConfigs().isMaintModeSupportEnabled()){
				RunningModeChk runningModeChk = new RunningModeChk();
                runningModeChk.setInstallModeOnly(true);
				if(nextChild.doesPieceHaveACRMRule() == false){
					nextChild.addRule(runningModeChk);
					DesignerSupport.registerRule(nextChild,runningModeChk);
				}
			}
			postInstallActions.addElement(nextChild);
		}
		installer.setPostInstallActions(postInstallActions);
	}

	/**
	 * contract: this MergeService method is used to open the main installer script from the merge module.
	 *
	 * @param a_mergeFile is a file pointing to the merge module.
	 * @return InputStream returns the main installer script within the merge module.
	 * @exception IOException thrown if the file can not be found.
	 */
	public static InputStream openInstallScript(File a_mergeFile) throws IOException 
	{
		// The installer script is the archive entry named InstallScript.iap_xml.
		return openZipEntry(a_mergeFile, "InstallScript.iap_xml");
	}

	/**
	 * contract: this MergeServices method is used to open an entry in a merge zip file.
	 * example:
	 *	 File f = "C:/Temp/test.iam"
	 *	 InputStream str = MergeServices.openZipEntry(f, "InstallScript.iap_xml");
	 *
	 * @param a_fileName the name of the zip file.
	 * @param a_zipEntryName the name of the entry to open from the zip file.
	 * @return InputStream returns the stream pointing entry inside of the zip file.
	 * @exception IOException thrown if the file can not be found.
	 */
	public static InputStream openZipEntry(File a_fileName, String a_zipEntryName) throws IOException {
		// The ZipFile is not closed here because the returned stream reads through it.
		ZipFile zipFile = new ZipFile(a_fileName);
		// getEntry returns null when no entry has this name.
		ZipEntry ze = zipFile.getEntry(a_zipEntryName);
		InputStream is = null;
		is = zipFile.getInputStream(ze);
		return is;
	}

	/**
	 * contract: this method is used to list all of the user locales that can be found
	 * inside of a merge zip file.
	 * example:
	 *	 File f = "C:/Temp/test.iam"
	 *	 String [] locales = MergeServices.listUserLocales(f);
	 *
	 * @param a_fileName the name of the zip file.
	 * @return String [] list of user locales currently supported in the merge zip.
	 * @exception IOException thrown if the file can not be found.
	 */
	public static String[] listUserLocales(File a_fileName) throws IOException 
	{
		// the zipfile is only created to see if the file is valid.
		Vector lo_localesVector = new Vector();
		// Opening the ZipFile first makes an unreadable or non-zip file fail with an IOException
		// before scanning starts.
		ZipFile zipFile = new ZipFile(a_fileName);

		FileInputStream zin = new FileInputStream(a_fileName);
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(zin));

		ZipEntry ze = null;
		while ((ze = zis.getNextEntry()) != null) 
		{
			String zipName = ze.getName();
			// Full entry names are kept in archive order; a directory entry named with this prefix
			// matches too.
			if (zipName.startsWith("userLocales")) 
			{
				lo_localesVector.add(ze.getName());
			}
		}
		zis.close();

		String[]lo_str = (String[]) lo_localesVector.toArray(new String[0]);
		return lo_str;
	}
	
	/**
	 * Afterwards the parent keeps only atoms that also appear in the child (by equals). For
	 * example, parent [A,B,C] and child [A,C,D] give [A,C,D], with D added only if its type
	 * qualifies.
	 */
	public static void mergeSubInstallerVariables(Vector parentSIV, Vector childSIV){
		int i = 0;
		while(i < parentSIV.size()){
			SubInstallerVariableAtom parentAtom = (SubInstallerVariableAtom)parentSIV.get(i);
			// On removal the index stays put, because the next atom has moved into this slot. In
			// the example, B is removed and C, now in B's slot, is checked next.
			if(!childSIV.contains(parentAtom)){
				parentSIV.remove(parentAtom); //i does not change here because we now have a new SIV at location i
			}else{
				i++;
			}
		}
		
		for (Enumeration e=childSIV.elements(); e.hasMoreElements();){
			SubInstallerVariableAtom childAtom = (SubInstallerVariableAtom)e.nextElement();
			// Atoms of type 2 or 3 are neither added nor updated.
			if(childAtom.getType() != 3 && childAtom.getType() != 2){
				// An atom already in the parent gets only the child's comment; the parent's value
				// is kept.
				if(parentSIV.contains(childAtom)){ //update comment
					SubInstallerVariableAtom parentAtom = (SubInstallerVariableAtom)parentSIV.get(parentSIV.indexOf(childAtom));
					parentAtom.setComment(childAtom.getComment()); 
						//original SIV value doesn't change!
				} else {
					parentSIV.addElement(childAtom);
				}
			}
		}
	}
	
	
	/**
	 * Traverses the child installer piece recursively and updates the source paths to the resoruce.
	 * If the resource happens to MergeResource, it's converted into an absolute path
	 * @param iPiece 
	 */
	public static void updatePathsRecursively (InstallPiece iPiece) {
		// A piece can implement several of these types, and each matching fix is applied. Then
		// rules, visual children and install children are visited. A piece reached through more
		// than one list is fixed again harmlessly, because a resolved path no longer starts with
		// the marker.
		if (iPiece instanceof FileAction) 
			fixSourcePath((FileAction)iPiece);
		if ((Object) iPiece instanceof i5OSFiles) 
			fixSourceFileDir((i5OSFiles)(Object) iPiece);
		if (iPiece instanceof ResourceUser) 
			fixResourcePath((ResourceUser)iPiece);
		if (iPiece instanceof ResourceDependent) 
			fixDependencyPaths((ResourceDependent)iPiece);
		if (iPiece instanceof InstallPanelAction) 
			fixImagePath((InstallPanelAction)iPiece);
		// Gives the piece a resolver for values it expands later, rather than rewriting a stored
		// path now.
		if (iPiece instanceof PathResolverUser) 
			setPathResolver((PathResolverUser)iPiece);
		
		updatePathsInPieces(iPiece.getAllRules());
		updatePathsInPieces(iPiece.getAllVisualChildren());
		updatePathsInPieces(iPiece.getAllInstallChildren());
		
	}

	/**
	 * The vector must not be null; each element is processed with updatePathsRecursively.
	 */
	private static void updatePathsInPieces(Vector pieces) 
	{
		Enumeration elements = pieces.elements();
		while (elements.hasMoreElements()) 
			updatePathsRecursively((InstallPiece)elements.nextElement());
	}

	private static void fixSourceFileDir(i5OSFiles action) {
		//resolve the directory path - if required
		action.setSourceFileDir(resolveMergeResourcePath(action.getSourceFileDir()));

	}
	
	
	private static void fixSourcePath(FileAction action) {
		// resolve MergeResource path to an absolute path
		action.setSourcePath(resolveMergeResourcePath(action.getSourcePath()));

	}

	private static void fixResourcePath(ResourceUser ruser) {
		ruser.setResourcePath(resolveMergeResourcePath(ruser.getResourcePath()));
	}

	/**
	 * A null dependency list is skipped; otherwise each property value is resolved in place.
	 */
	private static void fixDependencyPaths(ResourceDependent dep) {
		Vector data = dep.getDependencies();
		if (data == null) return;
		Enumeration dataEnum = data.elements();
		while (dataEnum.hasMoreElements()) {
			DependenciesPropertyData dependData = (DependenciesPropertyData)dataEnum.nextElement();
			dependData.setPropertyValue(resolveMergeResourcePath(dependData.getPropertyValue()));
		}
	}

	private static void fixImagePath(InstallPanelAction action) {
		action.setImagePath(resolveMergeResourcePath(action.getImagePath()));
	}

	/**
	 * "$IA_MERGE_RESOURCES$/img/a.png" with working directory W becomes
	 * "W/mergeResources/img/a.png". Null and other paths are returned unchanged.
	 */
	private static String resolveMergeResourcePath(String path) {
		// resolve MergeResource path to an absolute path
		if (path != null && path.startsWith("$IA_MERGE_RESOURCES$")) {
			path = InstallerPaths.getWorkingDirectory() + "/"
			    + "mergeResources"
			    + path.substring("$IA_MERGE_RESOURCES$".length());
		}
		return path;
	}

	/**
	 * Only values of existing keys are replaced, so the key set does not change during the
	 * enumeration. Every value must be a String.
	 */
	public static void resolvePropertyPaths(Properties props) {
		for (Enumeration e = props.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			props.put(key, resolveMergeResourcePath((String) props.get(key)));
		}
	}

	private static void setPathResolver(PathResolverUser action) {
		// The anonymous resolver delegates to expandMergeResourcePath each time the piece resolves
		// a value.
		action.setPathResolver(new PathResolver() {
			public String resolve(String iValue) {
				return expandMergeResourcePath(iValue);
			}
		});
	}

	/**
	 * For each DIM reference in the module, its install locations in the module are collected
	 * first. Then its visual children move into the main installer and are attached to matching
	 * components there.
	 */
	private void importDIMReferences(Installer iMergeInstaller,
			Installer iMainInstaller) {
		// A module with no DIM reference list logs a message and imports nothing.
		Enumeration enumDIMSet = iMergeInstaller.getDIMReferences() != null ? iMergeInstaller
				.getDIMReferences().elements()
				: null;
		if (enumDIMSet == null) {
			DebugLog.log("There are no dim elements to be imported");
			return;
		}
		while (enumDIMSet.hasMoreElements()) {
			InstallPiece dimComponent = (InstallPiece) enumDIMSet.nextElement();
			dimComponent.normalizeIPForMergeOfMaintModeRecursively();
			if (dimComponent instanceof DIMReference) {
				DIMReference dimRef = (DIMReference) dimComponent;
				// Locations are computed from the module before any child moves, so they reflect
				// the module's original structure.
				ArrayList dimLocations = collectDimLocations(iMergeInstaller, dimRef);
				Enumeration children = dimRef.getVisualChildren();
				if (children == null) {
					continue;
				}
				while (children.hasMoreElements()) {
					Object childObj = children.nextElement();
					if (childObj instanceof GhostDirectory) {
						GhostDirectory contentOfDim = (GhostDirectory) childObj;
						Enumeration dimContent = contentOfDim.getVisualChildren();
						List contentList = toList(dimContent);
						// An empty ghost directory is skipped, so no empty folder is added to the
						// main installer.
						if(contentList.isEmpty()){
							continue;
						}
						GhostDirectory existingGhostDir = null;
						if (iMainInstaller.getVisualChildren() != null) {
							// A ghost directory with the same visual name is searched for in the
							// main tree; if none is found a new one is created.
							ArrayList iMainInstallerVisualChildrenList = toList(iMainInstaller.getVisualChildren());
							existingGhostDir = findMatchingGhostDirectory(iMainInstallerVisualChildrenList,
									contentOfDim);
						}
						if (existingGhostDir == null) {
							existingGhostDir = new GhostDirectory();
						} 
						// A new ghost directory gets its destination folder id from the module's
						// directory.
						if (existingGhostDir.getDestinationFolder() == null) {
							existingGhostDir.setDestinationFolder(contentOfDim .getDestinationFolder().getId());
						}
						if (dimContent != null) {
							Iterator iter = contentList.iterator();
							while (iter.hasNext()) {
								InstallPiece dep = (InstallPiece) iter.next();
								existingGhostDir.addVisualChild(dep);
								// Every moved piece is attached at each location where the module
								// used this DIM reference.
								attachDimPieceToInstallSets(dimLocations, dep, iMainInstaller);
							}
						}
						iMainInstaller.addVisualChild(existingGhostDir);
					} else if (childObj instanceof InstallPiece) {
						iMainInstaller.addVisualChild((InstallPiece) childObj);
						attachDimPieceToInstallSets(dimLocations,
								(InstallPiece) childObj, iMainInstaller);
					}
				}
			}
		}
	}

	/**
	 * Attaches the piece once per collected location via attachToMatchingComponent; its boolean
	 * result is ignored.
	 */
	private void attachDimPieceToInstallSets(ArrayList dimLocations,
			InstallPiece dep, Installer iMainInstaller) {
		Iterator iter;
		iter = dimLocations.iterator();
		while (iter.hasNext()) {
			DimLocation dimRefLoc = (DimLocation) iter.next();
			attachToMatchingComponent(dep, dimRefLoc, iMainInstaller);
		}
	}

	/**
	 * Returns null for a null enumeration and an empty list for an empty one. The enumeration is
	 * used up.
	 */
	private ArrayList toList(Enumeration children) {
		ArrayList result =  null;
		if(children == null){
			return result;
		}
		result = new ArrayList();
		while (children.hasMoreElements()) {
			result.add(children.nextElement());
		}
		return result;
	}

	/**
	 * Searches depth-first, matching ghost directories only by visual name, and returns null when
	 * no match is reached.
	 */
	private GhostDirectory findMatchingGhostDirectory(ArrayList list,
			GhostDirectory dimContainer) {
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof GhostDirectory) {
				GhostDirectory gd = (GhostDirectory) obj;
				if (gd.getVisualName().equals(dimContainer.getVisualName())) {
					return gd;
				} else if (gd.getVisualChildren() != null) {
					return findMatchingGhostDirectory(
						toList(gd.getVisualChildren()), dimContainer);
				}
			} else if (obj instanceof InstallPiece) {
				InstallPiece ip = (InstallPiece) obj;
				if (ip.getVisualChildren() != null) {
					return findMatchingGhostDirectory(
							toList(ip.getVisualChildren()), dimContainer);
				}
			}
		}
		return null;
	}

	/**
	 * Matches the location's install set, bundle and component by name among the main installer's
	 * install children. It creates whatever is missing below a matched install set. Returns false
	 * when the main installer has no install children or no install set name matches.
	 */
	private  boolean attachToMatchingComponent(HierarchicalScriptObject dimChild,
			DimLocation dimRefLoc, Installer iMainInstaller) {
		ArrayList mainChildren = iMainInstaller == null ? null : toList(iMainInstaller.getInstallChildren());
		if(mainChildren == null || mainChildren.isEmpty()){
			return false;
		}
		Iterator iter = mainChildren.iterator();
		while(iter.hasNext()){
			Object obj = iter.next();
			if(obj instanceof InstallSet){
				InstallSet actualInstallSet = (InstallSet) obj;
				if (actualInstallSet.getInstallSetName().equals(dimRefLoc.getInstallSetName())) {
					ArrayList bundleList = toList(actualInstallSet.getInstallChildren());
					// A matched install set with no install children is skipped, so nothing is
					// created in it.
					if(bundleList==null || bundleList.isEmpty()){
						continue;
					}
					Iterator bundleIter = bundleList.iterator();
					while(bundleIter.hasNext()){
						Object bundleObj = bundleIter.next();
						if(bundleObj instanceof InstallBundle){
							InstallBundle actualBundle = (InstallBundle) bundleObj;
							if (actualBundle.getBundleName().equals(dimRefLoc.getBundleName2())) {
								ArrayList componentList = toList(actualBundle.getInstallChildren());
								// A matched bundle with no install children is skipped; if no
								// other bundle matches, a new bundle is created after the loop.
								if(componentList==null || componentList.isEmpty()){
									continue;
								}
								Iterator componentIter = componentList.iterator();
								while(componentIter.hasNext()){
									Object componentObj = componentIter.next();
									if(componentObj instanceof InstallComponent){
										InstallComponent actualComponent = (InstallComponent) componentObj;
										if (actualComponent.getComponentName().equals(dimRefLoc.getComponentName2())) {
											actualComponent.addInstallChild(dimChild);
											return true;
										}
									}
								}
								//create copy of component
								InstallComponent ic = new InstallComponent();
								ic.setComponentName(dimRefLoc.getComponentName2());
								ic.setInstaller(iMainInstaller);
								ic.addInstallChild(dimChild);
								ic.addInstallParent(actualBundle);
								iMainInstaller.addVisualChild(ic);
								ic.setVisualParent(iMainInstaller);
								actualBundle.addInstallChild(ic);
								return true;
							}
						}
					}
					
					//create a copy of the bundle including copy of component and then exit;
					InstallBundle b = new InstallBundle();
					b.setBundleName(dimRefLoc.getBundleName2());
					b.setInstaller(iMainInstaller);
					b.setVisualParent(iMainInstaller);
					InstallComponent ic = new InstallComponent();
					ic.setComponentName(dimRefLoc.getComponentName2());
					ic.setInstaller(iMainInstaller);
					ic.addInstallChild(dimChild);
					ic.addInstallParent(b);
					b.addInstallChild(ic);
					actualInstallSet.addInstallChild(b);
					iMainInstaller.addVisualChild(ic);
					ic.setVisualParent(iMainInstaller);
					iMainInstaller.addVisualChild(b);
					b.setVisualParent(iMainInstaller);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Walks install set, then bundle, then component, then DIMReference children of the module,
	 * matching by visual name. One location is recorded per occurrence, so a DIM used in two
	 * components gives two entries.
	 */
	private ArrayList collectDimLocations(Installer mergeInstaller, InstallPiece existingDim) {
		ArrayList dimLocationList = new ArrayList();

		DimLocation dimLocation = null;
		int dimCount = 0;
		ArrayList mergeInstallerChildics = mergeInstaller == null ? null : toList(mergeInstaller.getInstallChildren());
		// Returns null rather than an empty list when the module has no install children.
		if(mergeInstallerChildics == null || mergeInstallerChildics.isEmpty()){
			return null;
		}
		Iterator iter = mergeInstallerChildics.iterator();
		while(iter.hasNext()){
			Object obj = iter.next();
			if(obj instanceof InstallSet){
				InstallSet mergeInstallSet = (InstallSet) obj;
				ArrayList bundleList = toList(mergeInstallSet.getInstallChildren());
				if(bundleList==null || bundleList.isEmpty()){
					continue;
				}
				
				Iterator bundleIter = bundleList.iterator();
				while(bundleIter.hasNext()){
					Object bundleObj = bundleIter.next();
					if(bundleObj instanceof InstallBundle){
						InstallBundle mergeIB = (InstallBundle) bundleObj;
						ArrayList componentList = toList(mergeIB.getInstallChildren());
						if(componentList==null || componentList.isEmpty()){
							continue;
						}
						Iterator componentIter = componentList.iterator();
						while(componentIter.hasNext()){
							Object componentObj = componentIter.next();
							if(componentObj instanceof InstallComponent){
								InstallComponent mergeIC = (InstallComponent) componentObj;
								
								ArrayList componentChildList = toList(mergeIC.getInstallChildren());
								if(componentChildList==null || componentChildList.isEmpty()){
									continue;
								}
								
								Iterator componentChildIter = componentChildList.iterator();
								while(componentChildIter.hasNext()){
									Object componentChildObj = componentChildIter.next();
									if(componentChildObj instanceof DIMReference){
										DIMReference mergeDim = (DIMReference) componentChildObj;
										if (mergeDim.getVisualName().equals(
												existingDim.getVisualName())) {
											dimLocation = new DimLocation();
											dimLocation.setInstallSetName(mergeInstallSet.getInstallSetName());
											dimLocation.setBundleName2(mergeIB.getBundleName());
											dimLocation.setComponentName2(mergeIC.getComponentName());
											dimLocationList.add(dimLocation);
										}
									}
								}
							}
						}
					}
				}	
			}
		}
		return dimLocationList;
	}
	/**
	 * Holds the install set, bundle and component names under which a DIM reference sits; the
	 * component and bundle accessors carry a "2" suffix.
	 */
	class DimLocation{
		private String componentName;
		private String bundleName;
		private String installSetName;
		public String getComponentName2() {
			return componentName;
		}
		public void setComponentName2(String componentName) {
			this.componentName = componentName;
		}
		public String getBundleName2() {
			return bundleName;
		}
		public void setBundleName2(String bundleName) {
			this.bundleName = bundleName;
		}
		public String getInstallSetName() {
			return installSetName;
		}
		public void setInstallSetName(String installSetName) {
			this.installSetName = installSetName;
		}
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("InstallSet=").append(this.installSetName)
			  .append(" Bundle Name=").append(this.bundleName)
			  .append(" Component Name=").append(this.componentName);
			return sb.toString();
		}
	}
	
	/**
	 * Public entry point for the marker rewrite, used by the resolvers that setPathResolver
	 * installs.
	 */
	public static String expandMergeResourcePath(String iValue) {
		return resolveMergeResourcePath(iValue);
	}
}
