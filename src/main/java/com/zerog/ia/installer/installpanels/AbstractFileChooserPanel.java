/*
 * Implements an install panel that lets the user pick a file or folder path. On most platforms the
 * path sits in an editable text field; on Mac OS it sits in a wrapping label under a panel image.
 * The first call to prepareToShow builds the widgets by running loadTexts, initContent,
 * createFields, layoutComponents and registerListeners in that order, then refreshes the texts on
 * every showing. currentPath is the shared state: typing, the two browse dialogs, the default
 * button and restorePath all write it and mirror it into pathField or macText, and most of them
 * also switch the wizard's Next button on whether the path is blank. Subclasses supply
 * initContent, validateInput and getPanelKey, and createFields reads browseText and defaultText
 * after initContent has run.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.MnemonicString;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;

import unnamed.BidiSupport;
import unnamed.ColorScheme;
import unnamed.ComponentFactory;
import unnamed.GuiUtil;
import unnamed.ControlsProvider;
import unnamed.DirectoryDialog;
import unnamed.FontSettings;
import unnamed.ImagePanel;
import unnamed.MnemonicButton;
import unnamed.MnemonicLabel;
import unnamed.PaddedTextFieldPanel;
import unnamed.PlatformUtil;
import unnamed.TextInputField;
import unnamed.TextStateEvent;
import unnamed.TextStateListener;
import unnamed.WrappingLabel;

/**
 * Acts as the action listener for both buttons and as the text-state listener for pathField, so
 * one instance handles every user edit.
 */
abstract public class AbstractFileChooserPanel extends ZGInstallPanelProxy implements ActionListener, TextStateListener, ControlsProvider
{

    public MnemonicLabel label;
    public TextInputField pathField;
    
    
    public MnemonicButton browseButton;
    public MnemonicButton defaultButton;
    /**
     * Only created on Mac OS, holding the image loaded for getPanelKey; it stays null elsewhere.
     */
    public ImagePanel panelComponent;  // Necessary on the Mac

    public PaddedTextFieldPanel descriptionArea;
    
    
    // store a reference to the panel to which we're being attached
    public CustomCodePanelProxy customPanel;

    /**
     * The path the panel currently holds; null until prepareToShow or restorePath seeds it from
     * the action's default path.
     */
    public String currentPath =null;
    private BidiUtil bidiUtil = BidiSupport.getBidiUtil();
    /**
     * Makes restorePath copy the path into the display only on its first call.
     */
    private boolean pathInitialized = false;
    /**
     * Guards the one-time widget construction in prepareToShow.
     */
    private boolean built = false;

    public String additionalText;
    public String prompt;
    public String browseText;
    public String defaultText;
    public ZGMacTextWrap macText;
    
    public AbstractFileChooserPanel(InstallPanelAction anIPA)
    {
	super(anIPA);
	
    }



    public void buildUi()
    {
	// Only Mac OS gets the image panel; panelBuilt is set on every platform so prepareToShow skips
	// initializePanel.
	if(PlatformUtil.isMacOS || PlatformUtil.isMacOSX)
	{
		panelComponent = ComponentFactory.createImagePanel();
		panelComponent.setBackground(ColorScheme.getPanelBackground());
		panelComponent.setImage(GuiUtil.loadPanelImage(this.getPanelKey(), panelComponent)); 
	    }
	    super.panelBuilt = true;
	
    }
    
 public boolean prepareToShow(CustomCodePanelProxy customPanel)
    {
	if(! super.panelBuilt)
	    this.initializePanel();

	if(!built)
	{
		// The flag is flipped before the build steps run, so if one of them throws, a later
		// showing does not try to build again.
		built = !built;
	    loadTexts();
	    initContent();
	    createFields();
	    layoutComponents();
	    registerListeners();
	}

	// A path chosen on an earlier visit is kept; only a null path falls back to the action's
	// default.
	if(this.currentPath == null)
	    currentPath = ((AbstractFileChooser)this.getAction()).getDefaultPath();
	
	this.customPanel = customPanel;

	// Texts are reloaded on every showing so the label and description follow the action's current
	// prompt and additional text.
	loadTexts();
	refreshDisplay();

	return true;
    }

    // panel texts should be loaded in here
    public void loadTexts()
    {
     	additionalText = bidiUtil.formatText(((AbstractFileChooser)super.panelAction).getAdditionalText());
	    prompt = bidiUtil.formatText(((AbstractFileChooser)super.panelAction).getPrompt());
    }

    public void refreshDisplay()
    {
	    MnemonicString mstring = new MnemonicString(prompt);
	    label.setText(bidiUtil.formatText(mstring.toString()));

	    // A blank additional text leaves the description holding the text that createFields put
	    // there.
	    if(additionalText != null && !additionalText.trim().equals(""))
		    descriptionArea.setText(bidiUtil.formatText(additionalText));

	    // Both targets are null-checked because macText exists only on Mac OS, while pathField is
	    // created on every platform.
	    if(currentPath != null)
	    {
		    if(pathField != null)
			    pathField.setText(currentPath);

		    if(macText != null)
			    macText.setPathText(currentPath);
	    }
    }

	public abstract void initContent();

    public void createFields()
    {
    MnemonicString mstring;
       	   mstring = new MnemonicString(prompt);
       	   label = (ComponentFactory.createLabel(bidiUtil.formatText(mstring.toString())));
       
           // The field is created on Mac OS too, even though it is not laid out there; the default
           // button and findExistingParent still read its text.
           pathField = ComponentFactory.createTextField(((AbstractFileChooser)getAction()).getDefaultPath(), false);

	if(PlatformUtil.isMacOS || PlatformUtil.isMacOSX)
	{
		 macText = new ZGMacTextWrap();
		 
		 macText.setFont(FontSettings.pathFont);
                 macText.setWrapStyle(7);
		 macText.setPathText(((AbstractFileChooser)this.getAction()).getDefaultPath());
	    }
	    else
	    {
        	    // An empty default path disables Next at once; stateChanged enables it again once
        	    // non-blank text is typed.
        	    if(pathField.getText().trim().equals(""))
            	    AAMgr.getInstance().getAAFrame().getNavigation().getNextButton().setEnabled(false);

        	    pathField.setEnabled(((AbstractFileChooser)getAction()).getCanManuallyEnterPath());
	    }
	    
        descriptionArea = new PaddedTextFieldPanel(getDisplaySettings(), FontSettings.labelFont);
        // Hiding the caret and clearing the cursor on focus keeps the read-only description from
        // looking editable.
        descriptionArea.getTextField().addFocusListener(new FocusListener()
        {
            public void focusLost(FocusEvent focusEvent)
            {
            }

            public void focusGained(FocusEvent focusEvent)
            {
		descriptionArea.getCaret().setVisible(false);
		descriptionArea.setCursor(null);
            }
        });
		descriptionArea.setEditable(false);
		descriptionArea.getCaret().setVisible(false);
		descriptionArea.setFont(FontSettings.descriptionFont);
		descriptionArea.setText(bidiUtil.formatText(additionalText));
        
	
		MnemonicString browseString = new MnemonicString(browseText);
		browseButton = ComponentFactory.createButton(bidiUtil.formatText(browseString.toString()));
		MnemonicString defaultString = new MnemonicString(defaultText);

		// Three localized labels are handed to createSizedButton together with the default
		// button's own text.
		String[] strArray = new String[3];
		strArray[0] = bidiUtil.formatText(this.localize("ChooseFile.restoreStr"));
		strArray[1] = bidiUtil.formatText(this.localize("ChooseFolder.restoreStr"));
		strArray[2] = bidiUtil.formatText(this.localize("InstallDirActionPanel.defaultBttn"));

		defaultButton = ComponentFactory.createSizedButton(bidiUtil.applyTextOrientation(defaultString.toString(), bidiUtil.getOrientation()), strArray);

		browseButton.setMnemonic(browseString.getMnemonicChar());
		defaultButton.setMnemonic(defaultString.getMnemonicChar());


        
		// The label is bound to the path field, and its displayed mnemonic comes from the prompt's
		// MnemonicString only when one is specified.
		label.setLabelFor((Component)pathField);
		
		if(mstring.isMnemonicSpecified())
			label.setDisplayedMnemonic(mstring.getMnemonicChar());
	    
		label.setFont(FontSettings.labelFont);
    }

    public void layoutComponents()
    {
	    // Each stacked component takes the next row, and both buttons share the final row. With a
	    // description, the description, label, path field and buttons fill rows 0 to 3; without
	    // one, the label, path field and buttons fill rows 0 to 2.
	    int row = 0;

	    boolean descriptionExists;
	    descriptionExists = (additionalText != null && !additionalText.trim().equals(""));

	    if(descriptionExists)
	    {
	        super.panelContent.addComponent(descriptionArea, 0, row++, 0, 1, 1, new Insets(0,0,5,0), 18, 1.0D, 0.0D);
	    }
	    
	    if(bidiUtil.getOrientation().isLeftToRight())
	    {
		
		super.panelContent.addComponent(label, 0, row++, 0, 1, 2,new Insets(0,0,3,0), 17, 1.0D, 0.0D);
		
	    }
	    else
	    {
            
		super.panelContent.addComponent((Component)label, 2, row++, 1, 1, 0, new Insets(7,5,0,0), 13, 0, 0.0);
            
	    } 
	    
	    if(!(PlatformUtil.isMacOS || PlatformUtil.isMacOSX))
	    {
    		if(bidiUtil.getOrientation().isLeftToRight())
    		{
    			super.panelContent.addComponent((Component)pathField, 1, row++, 0, 1, 2, new Insets(0,0,0,0), 11, 1.0D, 0.0D);
    		}
    	    else
    	    {
                super.panelContent.addComponent((Component)pathField, 0, row++, 0, 1, 2, new Insets(0,0,0,0), 11, 1.0D, 0.0D);
                // In right-to-left mode the field also gets the current orientation applied to it.
                bidiUtil.applyComponentOrientation((Component)pathField, bidiUtil.getOrientation());
    	    }
	    }
	    else
	    {
	    	// On Mac OS the image panel and the wrapping path label each take a row in place of
	    	// the text field.
	    	super.panelContent.addComponent(panelComponent,0, row++,1, 2, 0, new Insets(15,20,0,20), 11, 0, 0.0);
			super.panelContent.addComponent(macText,1, row++,0, 1, 2,new Insets(0,0,3,0),11, 1.0D, 0.0D);          
	    }
	
		// Left-to-right places the default button before browse; otherwise browse comes first. row
		// is not advanced because these are the last components.
		if(bidiUtil.getOrientation() == ComponentOrientation.LEFT_TO_RIGHT)
		{
				
    			super.panelContent.addComponent(defaultButton, 1, row, 1, 1,0, new Insets(5,0,0,0), 12, 1.0D,1D);
    			super.panelContent.addComponent(browseButton, 2, row, 1, 1, 0,new Insets(5,5,0,0), 11, 0D, 1D);

		}
    	else
    	{
	        super.panelContent.addComponent((Component)browseButton, 0, row, 1, 1, 0, new Insets(5,0,0,5), 18,0D, 1D);
    	    super.panelContent.addComponent((Component)defaultButton, 1, row, 2, 1, 0, new Insets(5,0,0,0), 18,1.0D, 1.0D);
    	}
    }


    private void registerListeners()
    {
		// The field is only watched off Mac OS, where the path can be typed.
		if(!(PlatformUtil.isMacOS || PlatformUtil.isMacOSX))
			pathField.addStateListener(this);

	    browseButton.addActionListener(this);
	    defaultButton.addActionListener(this);
    }

    /**
     * Runs its path setup once: it fills currentPath if it is still null and pushes it to the
     * field or the Mac label. The description is repainted on every call.
     */
    public void restorePath()
    {
	if(descriptionArea != null)
	{
	    descriptionArea.repaint();
	}

        if(!pathInitialized)
        {
            if(currentPath == null)
                currentPath = ((AbstractFileChooser)getAction()).getDefaultPath();

	        if(!(PlatformUtil.isMacOS || PlatformUtil.isMacOSX))
	        {
                pathField.setText(currentPath);
	        }
	    else
		{
		    macText.setPathText(currentPath);
		}
            pathInitialized = true;
        }
    }

    public abstract boolean validateInput();

    public abstract String getPanelKey();


    //------------------------

    public String translateText(String key)
    {
	return key;
    }


    public String formatPath(String path)
    {
	// Resolves the path through PlatformUtil, taking into account whether the action searches for
	// a file or a folder; macText shows the result.
	return PlatformUtil.resolvePath(path, ((AbstractFileChooser)super.panelAction).getSearchForFile());
    }


    /**
     * Disables the frame's navigation buttons and this panel's controls while the folder dialog is
     * open. Re-enabling turns the field back on only when manual entry is allowed.
     */
    public void setEnabledState(boolean state)
    {
    	AAMgr.getInstance().setButtonsEnabled(state);
	    pathField.setEnabled(state &&  ((AbstractFileChooser)super.panelAction).getCanManuallyEnterPath() );
	    browseButton.setEnabled(state);
	    defaultButton.setEnabled(state);
    }


    public void stateChanged(TextStateEvent KE)
    {
            // Every text change is copied into currentPath, and Next is enabled exactly when the
            // text is non-blank.
            currentPath = pathField.getText();

	        if( (currentPath != null) && !(currentPath.trim()).equals(""))
		    {
		    	AAMgr.getInstance().getAAFrame().getNavigation().getNextButton().setEnabled(true);
                // On Windows, forward slashes are rewritten as backslashes and written back. The
                // rewritten text has no '/', so a repeated event would not rewrite it again.
                if(PlatformUtil.isWindows && (currentPath.indexOf("/") != -1) )
                {
					currentPath = currentPath.replace('/','\\');
					pathField.setText(currentPath);
                }
            }
        	else
			{
            	AAMgr.getInstance().getAAFrame().getNavigation().getNextButton().setEnabled(false);
			}
    }



    public void actionPerformed(ActionEvent btnClick)
    {
	Component source = (Component)btnClick.getSource();

	//check if either Choose or Default button pushed
	if(source == browseButton)
	{
	    if(((AbstractFileChooser)super.panelAction).getSearchForFile())
	    {
		MnemonicString mString = new MnemonicString(((AbstractFileChooser)this.getAction()).getPrompt());

		String defaultFileName = getDefaultFileName();
		// The chooser opens in the nearest existing parent of the current path, with the file name
		// from getDefaultFileName preselected.
		JFileChooser FC = new JFileChooser(this.findExistingParent(defaultFileName));

        FC.setDialogTitle(mString.toString());

		FC.setSelectedFile(new File(defaultFileName));

		// Only an approved choice changes the path and enables Next; a cancel leaves both as they
		// were.
		if(FC.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
		    currentPath = FC.getSelectedFile().getAbsolutePath();

		    if(!(PlatformUtil.isMacOS || PlatformUtil.isMacOSX))
		    {
                pathField.setText(currentPath);
		    }
		    else
		    {
                macText.setPathText(currentPath);
		    }
		    AAMgr.getInstance().getAAFrame().getNavigation().getNextButton().setEnabled(true);
		}
	    }
	    else // this is a folder
	    {
		// The Next state is captured so that a cancelled folder dialog can put it back after
		// setEnabledState(true) has re-enabled the frame's buttons.
		final boolean oldNextEnabledState = AAMgr.getInstance().getAAFrame().getNavigation().getNextButton().isEnabled();

		// The folder dialog runs on its own thread, with the controls disabled around choosePath
		// and re-enabled once it returns.
		Thread dirBrowserThread = new Thread()
		{
		    public void run()
		    {
					setEnabledState(false);


			DirectoryDialog fdd = new DirectoryDialog(GuiUtil.findFrame((Component)getPanel()));
			// Passing null is allowed here because in folder mode findExistingParent never reads
			// the file name.
			fdd.setDirectory(AbstractFileChooserPanel.resolveExistingDir(AbstractFileChooserPanel.this, null));

			String path = fdd.choosePath();	    //browse path

			setEnabledState(true);

	
			if(path != null && !path.trim().equals(""))
			{
		            currentPath = path;
			    if(!(PlatformUtil.isMacOS || PlatformUtil.isMacOSX))
			    {
		            	pathField.setText(path);
			    }
			    else
			    {
		            	macText.setPathText(path);
			    }
			}
			else	
	    		{
			    AAMgr.getInstance().getAAFrame().getNavigation().getNextButton().setEnabled(oldNextEnabledState);  // now put Next button back to where it was before
			}
		    }
		};

		// setPriority can throw, for example a SecurityException, and the thread is started at
		// normal priority in that case.
		try{ dirBrowserThread.setPriority(Thread.MAX_PRIORITY); }
			catch (Exception e) { }

		dirBrowserThread.start();
	    }
	}
	else
	if(source == defaultButton)
	{
	    currentPath = ((AbstractFileChooser)this.getAction()).getDefaultPath();

	    if(!(PlatformUtil.isMacOS || PlatformUtil.isMacOSX))
	    {
            pathField.setText(currentPath);
	    }
	    else
	    {
            macText.setPathText(currentPath);
	    }

	    // Next follows whether the field's text is blank after the default path is restored.
	    AAMgr.getInstance().getAAFrame().getNavigation().getNextButton().setEnabled( ! pathField.getText().trim().equals("") );
	}
    }


    /**
     * Returns the last separator-delimited segment of the current text. For example, with
     * separator '\' the text "C:\app\cfg.xml" gives "cfg.xml". It returns "" when the text names
     * an existing directory, and the action's default file when the text is empty.
     */
    private String getDefaultFileName()
    {
        	String def = "";
		String folder = "";

	    String text;

	    if(!(PlatformUtil.isMacOS || PlatformUtil.isMacOSX))
	    {
		    text = pathField.getText();
	    }
	    else
	    {
		    text = currentPath;
	    }

        if( text == null )
	    text = "";

	    // If text currently contains a directory and we want file,
	    // return ""

	    File file = new File(text);

		if(file.isDirectory())
		{
			return def;
		}

        	if( text.length() != 0 )
        	{
            	StringTokenizer tokd = new StringTokenizer(text, PlatformUtil.fileSeparator);

            	while(tokd.hasMoreTokens())
            		def = tokd.nextToken();
        	}
        	else
            	def= ((AbstractFileChooser)getAction()).getDefaultFile();


        return def;
    }


    /**
     * Finds a directory to open the chooser in. In file mode the default file name is cut off the
     * text; in folder mode the field's text is used as it is. A candidate that does not exist is
     * then walked up its separators.
     */
    private String findExistingParent(String defaultFile)
    {
        String testDir = "";
		String text;

	    
	    if(!(PlatformUtil.isMacOS || PlatformUtil.isMacOSX))
	    {
		text = pathField.getText();
	    }
	    else
	    {
		text = currentPath;
	    }
	     

        // A null or blank path falls back to the action's default path.
        text = (text != null) ? text.trim() : "";

		if(text.length() == 0)
			text = ((AbstractFileChooser)getAction()).getDefaultPath();


	    String candidate;

	    if( ((AbstractFileChooser)super.panelAction).getSearchForFile() )
	    {
		// With text "/opt/app/cfg.xml" and defaultFile "cfg.xml", fileLoc is 9, so testDir becomes
		// "/opt/app/". A match at index 0, or no match at all, keeps the whole text.
		int fileLoc = text.lastIndexOf(defaultFile);

                if(fileLoc > 0)
		    testDir = text.substring(0, fileLoc);
		else
		    testDir = text;

		candidate = testDir;
	    }
	    else
	    {

	        candidate = pathField.getText().trim();
	    }

	    File existingDir = new File(candidate);
	        
	    if(existingDir.exists())
		  return candidate;

	    // only a path searched for a file is walked up to its nearest existing parent
	    int [] slashIndexes = new int [testDir.length()];
	    int slashes = 0;
	    
	    for(int i = 0; i < testDir.length(); i++)
	    {
        	   if(testDir.charAt(i) == PlatformUtil.fileSeparatorChar)
		   {
		      slashIndexes[slashes] = i;
		      slashes++;
		   }
	    }
	    
	    // The walk goes from the rightmost separator inward. For "/opt/app/" the separators are at
	    // 0, 4 and 8, so it tries "/opt/app/", then "/opt/", then "/".
	    for(int i = slashes - 1; i >= 0; i--)
	    {
		 candidate = testDir.substring(0, slashIndexes[i] + 1);
		 
		 existingDir = new File(candidate);
		 
		 if(existingDir.exists())
		 {
			return candidate;
		 }
	    }

	    // When nothing exists, the shortest prefix tried is returned, or the unchanged candidate
	    // if testDir had no separators, as in folder mode.
	    return candidate;
    }


    // ===========================
    // ===== for accessibility =====

    public String getTitleProxy()
    { 
	// Supplies the action's title and the additional text for accessibility.
	return ((AbstractFileChooser)this.getAction()).getTitle();
    }

    public String getAccessibleDescriptionProxy()
    {
	return additionalText;
    }


    /**
     * Appends the two buttons and the label to the caller's list; the path field is not added.
     */
    public void addComponents(List componentList)
    {
        componentList.add(browseButton);
        componentList.add(defaultButton);
	componentList.add(label);
    }


	/**
	 * Disables the controls and removes this panel from the buttons' action listeners; the field's
	 * state listener stays registered.
	 */
	public void detachControls()
	{
		browseButton.setEnabled(false);
		defaultButton.setEnabled(false);
		pathField.setEnabled(false);
		browseButton.removeActionListener(this);
		defaultButton.removeActionListener(this);
	}

				
    /**
     * Static entry point to findExistingParent for a given panel, used by the folder-browsing
     * thread.
     */
    public static String resolveExistingDir(AbstractFileChooserPanel abstractFileChooserPanel, String defaultFileName)
    {
	return abstractFileChooserPanel.findExistingParent(defaultFileName);
    }

// Inner classes
protected class ZGMacTextWrap extends WrappingLabel
    {
        /**
         * Holds the formatted path currently displayed.
         */
        public String text = "";


	public Dimension getPreferredSize()
        {
            Dimension dim = super.getPreferredSize();
            if( dim != null && dim.height < 60 )
                dim.height = 60;
            return dim;
        }


	public Dimension getSize()
        {
            Dimension dim = super.getSize();
            if( dim != null && dim.height < 60 )
                dim.height = 60;
            return dim;
        }


	public Dimension getMinimumSize()
        {
            Dimension dim = super.getMinimumSize();
            if( dim != null && dim.height < 60 )
                dim.height = 60;
            return dim;
        }

        public void setPathText(String pathString)
        {
    		// The displayed text is the formatPath result, while the source text is the raw path
    		// passed through translateText, which returns it unchanged. applyText turns a null
    		// result into "".
    		text = formatPath(pathString);    //  substitute the string variable
			setSourceText(translateText(pathString));
	    	applyText();
        }

		private void applyText()
		{
			if( text == null )
				text = "";
			setDisplayText(text);
		}

    }
}
