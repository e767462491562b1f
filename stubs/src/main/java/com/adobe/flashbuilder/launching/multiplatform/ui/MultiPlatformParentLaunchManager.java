package com.adobe.flashbuilder.launching.multiplatform.ui;

import com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfiguration;
import com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfigurationWorkingCopy;
import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler;
import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler2;
import com.adobe.flexide.project.multiplatform.IPlatform;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the IDE's parent launch manager: hands each call of a parent launch handler UI on
 * to its child UIs and passes their change notices on to its own observers.
 */
public class MultiPlatformParentLaunchManager extends Observable implements Observer
{
	private final IMultiPlatformLaunchHandlerUI[] fChildren;

	/**
	 * Children without a launch handler of their own launch through the parent's one.
	 */
	public MultiPlatformParentLaunchManager(IMultiPlatformLaunchHandlerUI[] children, String launchHandlerID)
	{
		fChildren = children;
		for (IMultiPlatformLaunchHandlerUI child : children)
		{
			if (child instanceof IMultiPlatformLaunchHandlerUI2 && ((IMultiPlatformLaunchHandlerUI2)child).getLaunchHandlerID() == null)
				((IMultiPlatformLaunchHandlerUI2)child).setLaunchHandlerID(launchHandlerID);
			if (child instanceof Observable)
				((Observable)child).addObserver(this);
		}
	}

	public boolean hasChildLaunchHanderUIs()
	{
		return fChildren.length > 0;
	}

	public void createLaunchHandlerUI(Composite parent, IMultiPlatformLaunchConfiguration launchConfiguration, String launchMode, IMultiPlatformLaunchHandler2 launchHandler, int level)
	{
		for (IMultiPlatformLaunchHandlerUI child : fChildren)
		{
			if (child instanceof IMultiPlatformLaunchHandlerUI2)
				((IMultiPlatformLaunchHandlerUI2)child).createLaunchHandlerUI(parent, launchConfiguration, launchMode, launchHandler, level + 1);
			else
				child.createLaunchHandlerUI(parent, launchConfiguration, launchMode);
		}
	}

	public void initialize(IMultiPlatformLaunchConfiguration launchConfiguration)
	{
		for (IMultiPlatformLaunchHandlerUI child : fChildren)
			child.initialize(launchConfiguration);
	}

	public void updateUI(IPlatform platform, IMultiPlatformLaunchHandler launchHandler)
	{
		for (IMultiPlatformLaunchHandlerUI child : fChildren)
		{
			if (child instanceof IMultiPlatformLaunchHandlerUI2)
				((IMultiPlatformLaunchHandlerUI2)child).updateUI(platform, launchHandler);
		}
	}

	public void applySettings(IMultiPlatformLaunchConfigurationWorkingCopy launchConfiguration)
	{
		for (IMultiPlatformLaunchHandlerUI child : fChildren)
			child.applySettings(launchConfiguration);
	}

	public void dispose()
	{
		for (IMultiPlatformLaunchHandlerUI child : fChildren)
			child.dispose();
	}

	@Override
	public void update(Observable o, Object arg)
	{
		setChanged();
		notifyObservers(arg);
	}
}
