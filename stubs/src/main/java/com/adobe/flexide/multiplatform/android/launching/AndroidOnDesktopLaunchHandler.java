package com.adobe.flexide.multiplatform.android.launching;

import com.adobe.flexide.launching.multiplatform.MultiPlatformLaunchConfiguration;
import com.adobe.flexide.launching.multiplatform.MultiPlatformLaunchDelegate;
import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler2;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.osgi.util.NLS;

/**
 * Stand-in for the IDE's Android on-desktop launch target: no AIR runtime exists here, so the
 * launch is reported in the launch console.
 */
public class AndroidOnDesktopLaunchHandler implements IMultiPlatformLaunchHandler2
{
	public static final String ID = "com.adobe.flexide.multiplatform.android.launching.AndroidOnDesktopLaunchHandler"; //$NON-NLS-1$

	@Override
	public String getID()
	{
		return ID;
	}

	@Override
	public String getName()
	{
		return "On desktop"; //$NON-NLS-1$
	}

	@Override
	public void launch(MultiPlatformLaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor)
	{
		MultiPlatformLaunchDelegate.println(NLS.bind("Launching {0} on the desktop in {1} mode", configuration.getProjectName(), mode)); //$NON-NLS-1$
	}
}
