/*
 * Builds the Android packaging settings UI on top of the shared multi-platform packaging page. The
 * deployment tab holds a deploy-on-export check box, a captive-versus-shared runtime choice and an
 * AIR download URL combo, and the permissions tab holds only an informational label. Which tabs
 * appear depends on the parent type and the package type: parent type 2 with the PLATFORM package
 * type (or none yet) gets the deployment tab, and parent type 1 gets the permissions tab. The
 * deploy and captive-runtime choices are kept in project persistent properties, read when the
 * controls are built and written by doApplySettings, while the download URL goes into the build
 * target settings. validate checks that URL whenever the deployment tab applies, and a radio
 * listener keeps the URL controls enabled only for the shared runtime.
 */
package com.adobe.flashbuilder.multiplatform.android.ui.properties;

import com.adobe.flashbuilder.multiplatform.android.ui.Messages;
import com.adobe.flashbuilder.multiplatform.android.ui.internal.AndroidUIPlugin;
import com.adobe.flashbuilder.project.multiplatform.ui.properties.MultiPlatformProjectBuildPackagingUI;
import com.adobe.flexbuilder.project.air.IApolloBuildTargetSettings;
import com.adobe.flexbuilder.project.air.IMutableApolloBuildTargetSettings;
import com.adobe.flexbuilder.util.ProjectUtil;
import com.adobe.flexbuilder.util.logging.GlobalLog;
import com.adobe.flexide.multiplatform.android.AndroidPlatformManager;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.deployment.MultiPlatformAppStore;

import java.net.URL;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Android Deployment Packaging UI.
 */
@SuppressWarnings("restriction")
public class AndroidBuildPackagingUI extends MultiPlatformProjectBuildPackagingUI
{
    /**
     * Bundle symbolic name of the UI plug-in, used as the qualifier of the deploy-applications
     * property key; it is evaluated when the class loads, through the plug-in's default instance.
     */
    protected final static String PLUGIN_NAME = AndroidUIPlugin.getDefault().getBundle().getSymbolicName();

    /**
     * Project persistent property holding "true" or "false" for the deploy check box; when absent,
     * readDeployApplicationValueFromStore treats it as true.
     */
    private static final QualifiedName PROPERTY_DEPLOY_APPLICATIONS =
        new QualifiedName(PLUGIN_NAME, "DeployApplications");

    /**
     * Persistent property for the captive runtime radio, qualified by the fixed string "Android"
     * rather than PLUGIN_NAME; when absent it reads as false, so shared runtime is selected.
     */
    private static final QualifiedName PROPERTY_INCLUDE_CAPTIVE_RUNTIME =
        new QualifiedName("Android", "IncludeCaptiveRuntime");


    /**
     * These widgets are assigned only when the deployment controls are built and stay null until
     * then, which the getters and doApplySettings check for.
     */
    private Button deployApplication;
    private Button captiveRuntime;
    private Button sharedRuntime;
    /**
     * Entries are added in getAndroidAppStores order, so a selection index maps back to a store;
     * typed text that selects no entry leaves the index below zero, which
     * getSelectedAIRDownloadURL treats as a typed URL.
     */
    private Combo airDownloadUrlCombo;
    private Composite airDownloadComposite;
    private Label airDownloadURLLabel;
    private Label airDownloadDescriptionLabel;
    

    public AndroidBuildPackagingUI()
    {
    }

    /**
     * setHasTimestamp(false) is repeated in setParentType, so it holds whichever of the two runs
     * last.
     */
    public AndroidBuildPackagingUI(IMultiPlatformActionScriptProject airProject, String platformID)
    {
        super(airProject, platformID);

        // Android does not support timestamp
        setHasTimestamp(false);
    }

    @Override
    protected Control createDeploymentControls(TabFolder tabFolder)
    {
        // Order matters: the export options composite must exist before updateExportOptionControls
        // touches its buttons, and the combo must exist before the app stores are added to it
        // below.
        Composite main = new Composite(tabFolder, SWT.NONE);
        main.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        main.setLayout(new GridLayout(1, false));

        deployApplication = new Button(main, SWT.CHECK);
        deployApplication.setText(Messages.getString("AndroidBuildPackagingUI.deployApplications"));
        GridData gd = new GridData();
        gd.verticalIndent = 20;
        gd.horizontalIndent = 15;
        gd.grabExcessHorizontalSpace = true;
        deployApplication.setLayoutData(gd);
        // The initial check state comes from the project property, which reads as true when it was
        // never saved.
        deployApplication.setSelection(readDeployApplicationValueFromStore());

        // add export options composite
        this.createExportOptionsComposite(main);
        
        // update export options controls
        this.updateExportOptionControls();

        // default air download URL
        String airDownloadURL = this.getCurrentBuildTargetSettings().getStringSetting("airDownloadURL");
        // Each store becomes an entry "name - url" at index i, and the entry whose URL equals the
        // saved setting is selected; if two stores share that URL, the later one ends up selected.
        MultiPlatformAppStore[] appStores = AndroidPlatformManager.getManager().getAndroidAppStores();      
        for (int i=0; i<appStores.length; i++)
        {
            MultiPlatformAppStore appStore = appStores[i];
            airDownloadUrlCombo.add(appStore.getName() + " - " + appStore.getAIRRuntimeURL(), i);            
            if (appStore.getAIRRuntimeURL().equals(airDownloadURL))
            {
                airDownloadUrlCombo.select(i);
            }
        }
        
		// When no store matched, a non-blank saved URL is shown as free text and later reads back
		// through the text branch of getSelectedAIRDownloadURL; otherwise the first store is
		// selected, and SWT ignores that call when the list is empty.
		if (airDownloadUrlCombo.getSelectionIndex() < 0)
		{
			if (airDownloadURL != null && airDownloadURL.trim().length()>0)
			{
				airDownloadUrlCombo.setText(airDownloadURL);
			}
			else
			{
				airDownloadUrlCombo.select(0);
			}
		}
        
        return main;
    }

    /**
     * Android permission tab.
     */
    @Override
    protected Control createPermissionsControls(Composite parent)
    {
        // The permissions tab holds only a wrapping informational label; nothing here is read back
        // or saved.
        Composite main = new Composite(parent, SWT.NONE);
        main.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        main.setLayout(new GridLayout(1, true));

        Label permissionsInfo = new Label(main, SWT.WRAP);
        permissionsInfo.setText(Messages.getString("AndroidBuildPackagingUI.permissionsInfo"));

        return main;
    }

    @Override
    protected boolean doApplySettings(IMutableApolloBuildTargetSettings buildTargetSettings)
    {
        // Base settings are applied first; if they fail, none of the Android values are written.
        if (!super.doApplySettings(buildTargetSettings))
        {
            return false;
        }

        // Only parent type 2 persists the deployment options; other parent types return true
        // without touching them.
        if (getParentType() == 2)
        {
            // store as persistent properties on the project
            try
            {
                IProject project = this.getProject().getProject();
                // Both flags are stored as "true"/"false" strings; the getters return false when
                // the widgets were never built, so a page whose deployment tab was not created
                // stores false for both.
                project.setPersistentProperty(PROPERTY_DEPLOY_APPLICATIONS, Boolean.valueOf(isDeployApplication()).toString());
                project.setPersistentProperty(PROPERTY_INCLUDE_CAPTIVE_RUNTIME, Boolean.valueOf(isIncludeCaptiveRuntime()).toString());
                // save air download url, when the deployment tab was built
                if (airDownloadUrlCombo != null)
                {
                    // The URL is trimmed before saving, matching the trim applied in validate.
                    buildTargetSettings.setStringSetting("airDownloadURL", getSelectedAIRDownloadURL().trim());
                }
            }
            catch (CoreException e)
            {
                // A failure to write the properties is only logged, and the method still returns
                // true.
                GlobalLog.log(e.getLocalizedMessage(), e);
            }
        }

        return true;
    }
    
	/**
	 * Returns the typed text when no entry is selected; otherwise it maps the selection index back
	 * to the store array, relying on the combo holding the stores at the same indices as
	 * createDeploymentControls added them.
	 */
	private String getSelectedAIRDownloadURL()
	{
		// if there is nothing selected, it means that user might have typed-in something.
		if (airDownloadUrlCombo.getSelectionIndex() < 0)
		{
			return airDownloadUrlCombo.getText();
		}	
		MultiPlatformAppStore[] appStores = AndroidPlatformManager.getManager().getAndroidAppStores();
		return appStores[airDownloadUrlCombo.getSelectionIndex()].getAIRRuntimeURL();
	}

    @Override
    public void setParentType(int parentType)
    {
        super.setParentType(parentType);

        // For parent type 2 the deployment tab is wanted when no package type is set yet or it is
        // PLATFORM, and password controls are always shown.
        if (parentType == 2)
        {
            IApolloBuildTargetSettings.IPackageType packageType = this.getPackageType();
            this.setHasDeploymentTab((packageType == null || packageType == IApolloBuildTargetSettings.IPackageType.PLATFORM)); 
            this.setHasPasswordControls(true);
        }
        else if (parentType == 1)
        {
            // user can see the permission tab
            this.setHasPermissionsTab(true);
        }

        // Android does not support timestamp
        setHasTimestamp(false);

        // add "ANE" tab
        setHasAneTab(true);
    }

    @Override
    protected String getUILocationPlatformId()
    {
        // Fixed platform id that this page reports as its UI location.
        return "com.adobe.flexide.multiplatform.android.platform";
    }

    @Override
    public void setPackageType(IApolloBuildTargetSettings.IPackageType packageType)
    {
        super.setPackageType(packageType);

        // Switching to PLATFORM under parent type 2 builds the deployment tab if it is missing or
        // disposed; any other switch disposes a live tab and clears the flag.
        if (IApolloBuildTargetSettings.IPackageType.PLATFORM.equals(packageType) && this.getParentType() == 2)
        {
            this.setHasDeploymentTab(true);
            if (this.deploymentTab == null || this.deploymentTab.isDisposed())
            {
                this.createDeploymentTab(packagingTabFolder);
                // The rebuilt tab is brought to the front so its controls are visible right after
                // the package type changes.
                packagingTabFolder.setSelection(deploymentTab);
            }
        }
        else
        {
            // we disable the deployment tab when not in android package type.
            if (this.hasDeploymentTab && (this.deploymentTab != null && !this.deploymentTab.isDisposed()))
            {
                this.deploymentTab.dispose();
            }
            this.setHasDeploymentTab(false);
        }
    }

    /**
     * True only for parent type 2 with the check box built and checked.
     */
    public boolean isDeployApplication()
    {
        if (this.getParentType() == 2)
        {
            if (deployApplication != null)
            {
                return deployApplication.getSelection();
            }
        }
        return false;
    }

    /**
     * True only for parent type 2 with the captive radio built and selected; the radio listener
     * also relies on this.
     */
    public boolean isIncludeCaptiveRuntime()
    {
        if (this.getParentType() == 2)
        {
            if (captiveRuntime != null)
            {
                return captiveRuntime.getSelection();
            }
        }
        return false;
    }    

    @Override
    public IStatus validate(boolean requireCertificate)
    {
        IStatus status = super.validate(requireCertificate);

        // The URL is checked only where the deployment tab applies: the PLATFORM package type
        // under parent type 2.
        if (this.getPackageType() == IApolloBuildTargetSettings.IPackageType.PLATFORM && getParentType() == 2)
        {
            // validate AIR download URL
            String airDownloadURL = this.getSelectedAIRDownloadURL().trim();
            String errorMessage = null;
            // A URL that is blank after trimming gives the missing-URL message; otherwise
            // java.net.URL parsing decides, so a string with a known protocol such as http passes
            // while a bare host name fails for lacking one.
            if (airDownloadURL.length() == 0)
            {
                errorMessage = Messages.getString("AndroidBuildPackagingUI.noAIRDownloadURL");
            }
            else
            {
	            // validate URL (by initializing a URL with its parameters)
	            try 
	            {
	    			new URL(airDownloadURL);
	    		} 
	            catch (Exception e) 
	            {
	    			errorMessage = Messages.getString("AndroidBuildPackagingUI.invalidAIRDownloadURL");			
	    		}
            }

            // The tab shows the workbench error icon while the URL is bad; an error already
            // reported by the base validation keeps priority, because this message replaces only
            // an OK status.
            if (errorMessage != null)
            {
                deploymentTab.setImage(PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJS_ERROR_TSK));
                if (status.isOK()) // let OK validation show error message
                {
                    status = new Status(IStatus.ERROR, "com.adobe.flashbuilder.multiplatform.android.ui.internal", errorMessage);
                }
            }
            else
            {
                deploymentTab.setImage(null);
            }
        }
        return status;
    }

    /**
     * Absent or unreadable values give false, and any stored string other than "true" (case
     * ignored) also gives false.
     */
    private boolean readCaptiveRuntimeValueFromStore()
    {
        boolean captiveRuntime = false;

        try
        {
            Object captiveRuntimeValue = getProject().getProject().getPersistentProperty(PROPERTY_INCLUDE_CAPTIVE_RUNTIME);

            if (captiveRuntimeValue != null)
            {
                captiveRuntime = Boolean.parseBoolean(captiveRuntimeValue.toString());
            }

        }
        catch (CoreException e)
        {
            GlobalLog.log(e.getLocalizedMessage(), e);
        }
        return captiveRuntime;

    }

    /**
     * The default is true, so a project with nothing stored starts with deployment checked; a
     * stored string other than "true" (case ignored) gives false.
     */
    private boolean readDeployApplicationValueFromStore()
    {
        boolean deploy = true;

        try
        {
            Object value = getProject().getProject().getPersistentProperty(PROPERTY_DEPLOY_APPLICATIONS);

            if (value != null)
            {
                deploy = Boolean.parseBoolean(value.toString());
            }
        }
        catch (CoreException e)
        {
            GlobalLog.log(e.getLocalizedMessage(), e);
        }
        return deploy;
    }
    
    /**
     * Create export options composite.
     * 
     * @param parent parent composite
     * @return export options composite
     */
    protected Composite createExportOptionsComposite(Composite parent)
    {
    	// The radio and AIR download fields are assigned here, so updateExportOptionControls and
    	// updateAIRDownloadControls must run only after this method.
    	Composite exportOptionsComposite = new Composite(parent, SWT.NONE);
    	GridData exportOptionsLayoutData = new GridData(GridData.FILL_HORIZONTAL);
    	exportOptionsLayoutData.horizontalIndent = 10;
    	exportOptionsLayoutData.verticalIndent = 15;
    	exportOptionsComposite.setLayoutData(exportOptionsLayoutData);
    	
    	final GridLayout exportOptionsLayout = new GridLayout(1, false);
    	exportOptionsComposite.setLayout(exportOptionsLayout);

    	GridData gd = new GridData();
    	final Label exportOptionsLabel = new Label(exportOptionsComposite, SWT.NONE);
    	exportOptionsLabel.setText(Messages.getString("AndroidBuildPackagingUI.exportOptions"));
    	exportOptionsLabel.setLayoutData(gd);

    	// -- Captive Runtime
    	gd = new GridData();
    	gd.grabExcessHorizontalSpace = true;
    	// Both radios share exportOptionsComposite as their parent, which is what makes SWT treat
    	// them as one mutually exclusive group.
    	captiveRuntime = new Button(exportOptionsComposite, SWT.RADIO);
    	// The label text depends on the same Mega Hero check that later decides whether this radio
    	// is enabled.
    	if (ProjectUtil.isFlexMegaHeroOrHigher(this.getProject()))
    	{
    		captiveRuntime.setText(Messages.getString("AndroidBuildPackagingUI.captiveRuntimeOptionMegaHeroOrHigher"));
    	}
    	else
    	{
    		captiveRuntime.setText(Messages.getString("AndroidBuildPackagingUI.captiveRuntimeOption"));
    	}
    	captiveRuntime.setLayoutData(gd);
    	
    	// -- Shared Runtime
    	gd = new GridData();
    	sharedRuntime = new Button(exportOptionsComposite, SWT.RADIO);
    	sharedRuntime.setText(Messages.getString("AndroidBuildPackagingUI.sharedRuntimeOption"));
    	sharedRuntime.setLayoutData(gd);

    	// -- AIR Download group
    	airDownloadComposite = new Composite(exportOptionsComposite, SWT.NONE);
    	GridData airDownloadLayoutData = new GridData();
    	airDownloadLayoutData.horizontalIndent = 30;
    	airDownloadComposite.setLayoutData(airDownloadLayoutData);
    	airDownloadComposite.setLayout(new GridLayout(2, false));
    	// -- AIR download URL
        this.airDownloadURLLabel = new Label(this.airDownloadComposite, SWT.NONE);
        this.airDownloadURLLabel.setText(Messages.getString("AndroidBuildPackagingUI.airDownloadURL.Label"));
        airDownloadUrlCombo = new Combo(airDownloadComposite, SWT.NONE);
        airDownloadUrlCombo.setData("name", "AndroidBuildPackagingUI.AirDownloadUrlCombo");
        // Every text change, whether typed or from a selection, notifies the base page through
        // sendChanged.
        airDownloadUrlCombo.addModifyListener(new ModifyListener() 
        {		
			public void modifyText(ModifyEvent e) 
			{
				sendChanged();
			}
		});        
        // The empty label fills the first column so the description lines up under the combo in
        // the two-column grid.
        new Label(this.airDownloadComposite, SWT.NONE);
        // -- AIR description
        this.airDownloadDescriptionLabel = new Label(this.airDownloadComposite, SWT.WRAP);
        this.airDownloadDescriptionLabel.setText(Messages.getString("AndroidBuildPackagingUI.airDownloadURL.Description"));
    	
    	// One listener serves both radios; it reads the state after the change, so a click on
    	// either radio gives the same result.
    	ExportOptionSelectionListener listener = new ExportOptionSelectionListener();
    	captiveRuntime.addSelectionListener(listener);
    	sharedRuntime.addSelectionListener(listener);
    	return exportOptionsComposite;
    }
    
    /**
     * Update the export option controls from the project type and the stored
     * captive runtime option.
     */
    private void updateExportOptionControls()
    {    
    	// captive runtime ("Include all AIR features...") is disabled
    	// if the project is not Mega Hero or higher.
    	boolean isMegaHeroOrHigher = ProjectUtil.isFlexMegaHeroOrHigher(this.getProject());
    	// Projects below Mega Hero cannot use captive runtime: the radio is disabled, shared
    	// runtime is forced on and the URL controls are enabled, whatever the stored property
    	// says.
    	if (!isMegaHeroOrHigher)
    	{
    		this.captiveRuntime.setEnabled(false);
    		this.sharedRuntime.setSelection(true);
    		this.updateAIRDownloadControls(true);
    	}
    	else
    	{
	    	// User's captive runtime option so we can determine which export option to select.
	    	boolean useCaptiveRuntime = readCaptiveRuntimeValueFromStore();
	    	// Otherwise the stored choice picks the radio, and the URL controls are enabled only
	    	// for shared runtime.
	    	if (useCaptiveRuntime)
	    	{
	    		this.captiveRuntime.setSelection(true);
	    	}
	    	else
	    	{
	    		this.sharedRuntime.setSelection(true);
	    	}
	    	// enable AIR download controls only if user doesn't use the captive runtime.
	    	this.updateAIRDownloadControls(!useCaptiveRuntime);
	    }
    }
    
    /**
     * Selection handling of radio buttons. 
     */
    private class ExportOptionSelectionListener implements SelectionListener
    {
		@Override
		public void widgetSelected(SelectionEvent e) 
		{
			// Reads the captive radio rather than the event source; because
			// isIncludeCaptiveRuntime returns false outside parent type 2, the URL controls stay
			// enabled there.
			boolean useCaptiveRuntime = isIncludeCaptiveRuntime();
			updateAIRDownloadControls(!useCaptiveRuntime);	
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) 
		{
			// delegate to widgetSelected()
			widgetSelected(e);
		}    	
    }
    
    /**
     * Update the AIR download controls.
     * @param enabled controls' enablement
     */
	private void updateAIRDownloadControls(boolean enabled) 
	{				
		// Disabling the composite as well as its children greys the group out; the combo keeps its
		// value while disabled, so doApplySettings still saves the URL when captive runtime is
		// chosen.
		this.airDownloadURLLabel.setEnabled(enabled);
		this.airDownloadUrlCombo.setEnabled(enabled);
		this.airDownloadDescriptionLabel.setEnabled(enabled);
		this.airDownloadComposite.setEnabled(enabled);
	}
}
