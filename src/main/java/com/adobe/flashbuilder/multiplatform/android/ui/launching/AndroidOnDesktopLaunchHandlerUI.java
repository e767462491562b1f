/*
 * Acts as a launch-settings UI with no controls of its own: every settings call is handed to a
 * MultiPlatformParentLaunchManager built from the child launch handler UIs. Until
 * setChildLaunchHandlerUIs receives a non-empty array, each delegating method does nothing, and
 * hasChildLaunchHandlerUIs returns false. setLaunchHandlerID must run before
 * setChildLaunchHandlerUIs, because the ID is handed to the manager only when the manager is
 * built. The class observes the manager and passes each change on to its own observers.
 */
package com.adobe.flashbuilder.multiplatform.android.ui.launching;

import com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI;
import com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI2;
import com.adobe.flashbuilder.launching.multiplatform.ui.MultiPlatformParentLaunchManager;
import com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfiguration;
import com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfigurationWorkingCopy;
import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler;
import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler2;
import com.adobe.flexide.project.multiplatform.IPlatform;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.widgets.Composite;

/**
 * UI tab for Desktop based launch handlers.
 */
public class AndroidOnDesktopLaunchHandlerUI extends Observable implements Observer, IMultiPlatformLaunchHandlerUI2
{
	private final String ID = "com.adobe.flashbuilder.multiplatform.android.ui.launching.AndroidOnDesktopLaunchHandlerUI"; //$NON-NLS-1$
	
	/**
	 * Created only in setChildLaunchHandlerUIs and null until then; every method that uses it
	 * checks for null first.
	 */
	private MultiPlatformParentLaunchManager multiPlatformParentManager;
	
	private String launchHandlerID;
	
	private String parentClass;

	/* (non-Javadoc)
	 * @see com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI#applySettings(com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfigurationWorkingCopy)
	 */
	public void applySettings(IMultiPlatformLaunchConfigurationWorkingCopy launchConfiguration) 
	{
		if (multiPlatformParentManager != null){
			multiPlatformParentManager.applySettings(launchConfiguration);
		}
	}

	/* (non-Javadoc)
	 * @see com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI#createLaunchHandlerUI(org.eclipse.swt.widgets.Composite, com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfiguration, java.lang.String)
	 */
	public void createLaunchHandlerUI(Composite parent, IMultiPlatformLaunchConfiguration launchConfiguration, String launchMode)
	{
		// this is just a place holder
	}

	@Override
	public boolean hasChildLaunchHandlerUIs() 
	{
		if (multiPlatformParentManager != null)
		{
			return multiPlatformParentManager.hasChildLaunchHanderUIs();		
		}
		else
		{
			return false;		
		}
	}		
	
	@Override
	public void createLaunchHandlerUI(Composite parent, IMultiPlatformLaunchConfiguration launchConfiguration,
			String launchMode, IMultiPlatformLaunchHandler launchHandler, int level) 
	{
		// Only handlers that implement IMultiPlatformLaunchHandler2 get a UI, since the manager's
		// method takes that narrower type; any other handler is silently skipped.
		if (multiPlatformParentManager != null && launchHandler instanceof IMultiPlatformLaunchHandler2)
		{
			multiPlatformParentManager.createLaunchHandlerUI(parent, launchConfiguration, launchMode, (IMultiPlatformLaunchHandler2)launchHandler, level);	
		}					
	}		

	@Override
	public void initialize(IMultiPlatformLaunchConfiguration launchConfiguration) 
	{	
		// The handler is read before the null check, so launchConfiguration must be non-null even
		// when there is no manager.
		IMultiPlatformLaunchHandler launchHandler = launchConfiguration.getLaunchHandler();
		if (multiPlatformParentManager != null)
		{
			multiPlatformParentManager.initialize(launchConfiguration);
			// After the manager loads the configuration, its controls are refreshed for that
			// configuration's platform and handler.
			multiPlatformParentManager.updateUI(launchConfiguration.getPlatform(), launchHandler);
		}
	}
	
	@Override
	public void updateUI(IPlatform platform, IMultiPlatformLaunchHandler launchHandler)
	{
		if (multiPlatformParentManager != null)
		{
			multiPlatformParentManager.updateUI(platform, launchHandler);
		}
	}

	/* (non-Javadoc)
	 * @see com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI#dispose()
	 */
	public void dispose() 
	{
		if (multiPlatformParentManager != null)
		{
			multiPlatformParentManager.dispose();
		}
	}

	@Override
	public void setChildLaunchHandlerUIs(IMultiPlatformLaunchHandlerUI[] children) 
	{
		// A null or empty array leaves any existing manager untouched; a non-empty array always
		// builds a new manager, using the launchHandlerID held at this moment.
		if (children != null && children.length != 0)
		{
			multiPlatformParentManager = new MultiPlatformParentLaunchManager(children, launchHandlerID);
			// Registering here is what lets update() below receive the manager's change
			// notifications.
			multiPlatformParentManager.addObserver(this);
		}
	}

	@Override
	public void setLaunchHandlerID(String id)
	{
		launchHandlerID = id;
	}

	@Override
	public String getLaunchHandlerID()
	{
		return launchHandlerID;
	}
	
	@Override
	public void setParentClass(String adapterClassName) 
	{
		parentClass = adapterClassName;
	}

	@Override
	public String getParentClass() {
		return parentClass;
	}	
	
	public String getId()
	{
		return ID;
	}

	@Override
	public void update(Observable o, Object arg) 
	{
		if (o instanceof MultiPlatformParentLaunchManager)
		{
			// Observable.notifyObservers does nothing unless the changed flag is set first, so
			// setChanged must come before it.
			setChanged();
			notifyObservers();
		}
	}

}
