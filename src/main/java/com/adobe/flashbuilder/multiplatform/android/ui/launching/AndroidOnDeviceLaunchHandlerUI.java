/*
 * Builds and manages the Android on-device launch controls. createLaunchHandlerUI creates a help
 * link in every mode; outside "run" mode it also creates a debugging-method combo (USB at index 0,
 * network at index 1) and a deploy-on-device checkbox. initialize loads these controls from a
 * configuration, updateUI enables them only for an AndroidOnDeviceLaunchHandler, and applySettings
 * writes them back. Under USB debugging, whether the checkbox can be changed depends on a platform
 * flag read in the constructor. Changes to the combo or checkbox notify this object's observers.
 */
package com.adobe.flashbuilder.multiplatform.android.ui.launching;

import com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI;
import com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI2;
import com.adobe.flexbuilder.util.logging.GlobalLog;
import com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfiguration;
import com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfigurationWorkingCopy;
import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler;
import com.adobe.flexide.multiplatform.android.AndroidPlatformManager;
import com.adobe.flexide.multiplatform.android.launching.AndroidDeviceDebuggingMethod;
import com.adobe.flexide.multiplatform.android.launching.AndroidLaunchConfiguration;
import com.adobe.flexide.multiplatform.android.launching.AndroidOnDeviceLaunchHandler;
import com.adobe.flexide.project.multiplatform.IPlatform;
import com.adobe.flexide.project.multiplatform.MultiPlatformManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * UI tab for Android device-specific launch settings.
 */
public class AndroidOnDeviceLaunchHandlerUI extends Observable implements IMultiPlatformLaunchHandlerUI2
{
	private final String ID = "com.adobe.flashbuilder.multiplatform.android.ui.launching.AndroidOnDeviceLaunchHandlerUI"; //$NON-NLS-1$
	
	private Composite mainComposite;
	
	private Link deviceConnectionHelpLink;
	
	private Button deployOnDeviceCheckbox;
	
	private Combo debuggingMethodCombo;

	// Platform setting that decides whether the Deploy on Device option can be changed
	// for USB debugging. WiFi debugging ignores this setting.
	private boolean isUSBDebuggingWithoutPackagingEnabled;
	
	private String launchHandlerID;
	
	private String parentClass;
	
	// Set when this launch handler UI has child launch handler UIs.
	private IMultiPlatformLaunchHandlerUI[] childLaunchHandlerUIs = null;

	public AndroidOnDeviceLaunchHandlerUI()
	{
		// Read once, when the object is built; a later change to the platform setting does not
		// reach this instance.
		isUSBDebuggingWithoutPackagingEnabled = AndroidPlatformManager.getManager().isUSBDebuggingWithoutPackagingEnabled();
	}
	
	public void setLaunchHandlerID(String id)
	{
		launchHandlerID = id;
	}
	
	public String getLaunchHandlerID()
	{
		return launchHandlerID;
	}

	/* (non-Javadoc)
	 * @see com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI#applySettings(com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfigurationWorkingCopy)
	 */
	public void applySettings(IMultiPlatformLaunchConfigurationWorkingCopy launchConfiguration) 
	{
		// The checkbox is never created in "run" mode or before createLaunchHandlerUI, so nothing
		// is written in those cases.
		if (deployOnDeviceCheckbox == null || deployOnDeviceCheckbox.isDisposed()) return;
		
		// Wraps the working copy's underlying configuration so the Android-specific attributes can
		// be set on it.
		AndroidLaunchConfiguration androidLaunchConfiguration = new AndroidLaunchConfiguration(launchConfiguration.getLaunchConfiguration());
		androidLaunchConfiguration.setDeployOnDevice(deployOnDeviceCheckbox.getSelection());
		
		AndroidDeviceDebuggingMethod method = getChosenDeviceDebuggingMethod();
		androidLaunchConfiguration.setDeviceDebuggingMethod(method);
		// When child UIs have been assigned, the stored selected child handler ID is cleared to
		// null.
		if (childLaunchHandlerUIs != null)
		{
			androidLaunchConfiguration.setSelectedChildLaunchHandlerID(null);			
		}
	}
	
	private AndroidDeviceDebuggingMethod getChosenDeviceDebuggingMethod()
	{
		// Falls back to USB when the combo is missing ("run" mode), disposed, unselected (index
		// -1) or at index 0; only index 1 yields WiFi.
		AndroidDeviceDebuggingMethod method = AndroidDeviceDebuggingMethod.USB_DEBUGGING;
		if (debuggingMethodCombo != null &&	!debuggingMethodCombo.isDisposed() &&
			debuggingMethodCombo.getSelectionIndex() == 1)
		{
			method = AndroidDeviceDebuggingMethod.WIFI_DEBUGGING;
		}
		
		return method;
	}

	/* (non-Javadoc)
	 * @see com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI#createLaunchHandlerUI(org.eclipse.swt.widgets.Composite, com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfiguration, java.lang.String)
	 */
	@Override
	public void createLaunchHandlerUI(Composite parent, IMultiPlatformLaunchConfiguration launchConfiguration, String launchMode)
	{
		// Delegates with no launch handler and level 0.
		createLaunchHandlerUI(parent, launchConfiguration, launchMode, null, 0);
	}

	@Override
	public boolean hasChildLaunchHandlerUIs()
	{
		// Always false, even after setChildLaunchHandlerUIs has stored children.
		return false;
	}

	
	public void createLaunchHandlerUI(Composite parent, IMultiPlatformLaunchConfiguration launchConfiguration, String launchMode, IMultiPlatformLaunchHandler launchHandler, int level) 
	{
		mainComposite = new Composite(parent, SWT.NONE);
		mainComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// "run" mode shows only the link, so it gets one column; other modes place the combo and
		// the link side by side in two columns.
		GridLayout layout = new GridLayout("run".equals(launchMode) ? 1 : 2, false); //$NON-NLS-1$
		layout.marginWidth = 0;
		mainComposite.setLayout(layout);
		
		if (!"run".equals(launchMode)) //$NON-NLS-1$
		{
			debuggingMethodCombo = new Combo(mainComposite, SWT.READ_ONLY);
			debuggingMethodCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			// The order in which items are added fixes the index mapping that
			// getChosenDeviceDebuggingMethod and initialize rely on: 0 is USB and 1 is network.
			debuggingMethodCombo.add(Messages.getString("AndroidOnDeviceLaunchHandlerUI.deviceDebugMethodUSB")); //$NON-NLS-1$
			debuggingMethodCombo.add(Messages.getString("AndroidOnDeviceLaunchHandlerUI.deviceDebugMethodNetwork")); //$NON-NLS-1$	
			debuggingMethodCombo.addSelectionListener(new SelectionListener()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
		            // Switching the method always re-checks the box. The box is enabled if the
		            // platform flag is set or network is chosen; for example, with the flag false
		            // and USB chosen, it ends up checked but disabled.
		            if (deployOnDeviceCheckbox != null && !deployOnDeviceCheckbox.isDisposed())
		            {
		            	deployOnDeviceCheckbox.setSelection(true);
		            	deployOnDeviceCheckbox.setEnabled(isUSBDebuggingWithoutPackagingEnabled || debuggingMethodCombo.getSelectionIndex() == 1);
		            }
		            // Observers are notified even when there is no checkbox.
		            setChanged();
					notifyObservers();
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e)
				{			
				}
			});
		}
		
		deviceConnectionHelpLink = new Link(mainComposite, SWT.NONE);
		deviceConnectionHelpLink.setText(Messages.getString("AndroidOnDeviceLaunchHandlerUI.deviceConnectionHelpLink")); //$NON-NLS-1$
		// in run mode the link is aligned to the left, otherwise it is aligned to the right next to the combo
		GridData deviceLinklayoutData = new GridData("run".equals(launchMode) ? SWT.LEFT : SWT.RIGHT, SWT.CENTER, false, false); //$NON-NLS-1$

		deviceLinklayoutData.horizontalIndent = 2;

		if (Platform.getOS().equals(Platform.OS_MACOSX))
		{
			// fix Mac alignment
			deviceLinklayoutData.verticalIndent = 2;
		}
		
		deviceConnectionHelpLink.setLayoutData(deviceLinklayoutData);
		deviceConnectionHelpLink.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				try
				{
					// Looks up the "fb_device_help" URL for the Android platform by ID and opens
					// it in an external browser; a browser or URL failure is logged rather than
					// thrown.
					String helpURL = MultiPlatformManager.getManager().getPlatformSpecificHelpURL(
						MultiPlatformManager.getManager().getPlatformByID("com.adobe.flexide.multiplatform.android.platform"), //$NON-NLS-1$
						"fb_device_help", null); //$NON-NLS-1$
					PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser().openURL(new URL(helpURL));
				}
				catch (PartInitException e1)
				{
					GlobalLog.log(null, e1);
				}
				catch (MalformedURLException e1)
				{
					GlobalLog.log(null, e1);
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		});
		
		if (!"run".equals(launchMode)) //$NON-NLS-1$
		{
			// Created on parent, not mainComposite, so it sits below the composite in the parent's
			// layout; for that reason dispose removes it separately.
			deployOnDeviceCheckbox = new Button(parent, SWT.CHECK);
			GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
			deployOnDeviceCheckbox.setLayoutData(gd);
			deployOnDeviceCheckbox.setText(Messages.getString("AndroidOnDeviceLaunchHandlerUI.deployOnDeviceCheckBox")); //$NON-NLS-1$
			
	
			// Control changes the state so that listeners can know if
			// the Device Launch Handler is even an option.
			deployOnDeviceCheckbox.addSelectionListener(new SelectionListener()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					setChanged();
					notifyObservers();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e){}
			});
		}
		
		// With no handler, every existing control starts disabled until initialize or updateUI
		// passes an on-device handler.
		updateUI(null, null);
	}

	/* (non-Javadoc)
	 * @see com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI#initialize(com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfiguration)
	 */
	public void initialize(IMultiPlatformLaunchConfiguration launchConfiguration) 
	{		
		// Runs before the early return so that the link's enabled state is refreshed even in "run"
		// mode.
		IMultiPlatformLaunchHandler launchHandler = launchConfiguration.getLaunchHandler();
		updateUI(launchConfiguration.getPlatform(), launchHandler);
		
		// The combo is created in exactly the same mode as the checkbox, so once past this check
		// the combo used below is non-null.
		if (deployOnDeviceCheckbox == null || deployOnDeviceCheckbox.isDisposed()) return;
		
		AndroidLaunchConfiguration androidLaunchConfiguration = new AndroidLaunchConfiguration(launchConfiguration.getLaunchConfiguration());
		boolean isEnabled = (launchHandler instanceof AndroidOnDeviceLaunchHandler);
				
		deployOnDeviceCheckbox.setSelection(androidLaunchConfiguration.isDeployOnDevice());
		AndroidDeviceDebuggingMethod method = androidLaunchConfiguration.getDeviceDebuggingMethod();
		int comboIndex = 0;
		// A WiFi method selects index 1; any other method selects index 0 (USB).
		if (method.equals(AndroidDeviceDebuggingMethod.WIFI_DEBUGGING))
		{
			comboIndex = 1;
		}
		debuggingMethodCombo.select(comboIndex);

		// For any other handler, the disabled state set by updateUI above is kept.
		if (isEnabled)
		{
			// if isUSBDebuggingWithoutPackagingEnabled is true
			// deployOnDevice and WifiDebugging may be selected at the same time
			// as WifiDebugging ignores isUSBDebuggingWithoutPackagingEnabled
			if (androidLaunchConfiguration.getDeviceDebuggingMethod() == AndroidDeviceDebuggingMethod.USB_DEBUGGING)
			{
				// Example: with the flag false and USB stored, the box shows its saved value but
				// cannot be changed.
				deployOnDeviceCheckbox.setEnabled(isUSBDebuggingWithoutPackagingEnabled);
			}
			else
			{
				deployOnDeviceCheckbox.setEnabled(true);
			}
		}
	}

	/**
	 * Update the Android controls in the Launch Dialog. The controls are enabled only
	 * when the launch handler passed in is an on-device launch handler.
	 * 
	 * @param platform
	 * @param launchHandler
	 */
	public void updateUI(IPlatform platform, IMultiPlatformLaunchHandler launchHandler)
	{
		// instanceof is false for null, so a null handler disables everything.
		boolean isEnabled = (launchHandler instanceof AndroidOnDeviceLaunchHandler);
		
		if (deviceConnectionHelpLink != null && !deviceConnectionHelpLink.isDisposed())
		{
			deviceConnectionHelpLink.setEnabled(isEnabled);
		}
		
		if (deployOnDeviceCheckbox != null && !deployOnDeviceCheckbox.isDisposed())
		{
			deployOnDeviceCheckbox.setEnabled(isEnabled);
			
			// The enable step just above is overridden for USB: with an on-device handler and USB
			// chosen, the box is enabled only if the platform flag is true.
			if (isEnabled && getChosenDeviceDebuggingMethod() == AndroidDeviceDebuggingMethod.USB_DEBUGGING)
			{
				deployOnDeviceCheckbox.setEnabled(isUSBDebuggingWithoutPackagingEnabled);
			}
		}
		
		if (debuggingMethodCombo != null &&	!debuggingMethodCombo.isDisposed())
		{
			debuggingMethodCombo.setEnabled(isEnabled);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI#dispose()
	 */
	public void dispose() 
	{
		if (deviceConnectionHelpLink != null && !deviceConnectionHelpLink.isDisposed())
		{
			deviceConnectionHelpLink.dispose();
		}
			
		if (deployOnDeviceCheckbox != null && !deployOnDeviceCheckbox.isDisposed())
		{
			deployOnDeviceCheckbox.dispose();
		}
		
		// The combo is not disposed on its own; it is a child of mainComposite, and SWT disposes a
		// composite's children along with it.
		if (mainComposite != null && !mainComposite.isDisposed())
		{
			mainComposite.dispose();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI#setChildLaunchHandlerUIs(com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI[])
	 */
	public void setChildLaunchHandlerUIs(IMultiPlatformLaunchHandlerUI[] children)
	{
		// Only checked for null, in applySettings, to decide whether the selected child handler ID
		// is cleared.
		childLaunchHandlerUIs = children;
	}	
	
	
	/* (non-Javadoc)
	 * @see com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI#setParentClass(java.lang.String)
	 */
	public void setParentClass(String adapterClassName)
	{
		parentClass = adapterClassName;
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI#getParentClass()
	 */
	public String getParentClass()
	{
		return parentClass;
	}	

	public String getId()
	{
		return ID;
	}
}
