package com.adobe.flexide.launching.multiplatform.launchhandlers;

import com.adobe.flexide.launching.multiplatform.MultiPlatformLaunchConfiguration;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunch;

/**
 * Stand-in for the IDE's second launch handler interface: a launch target that launches.
 */
public interface IMultiPlatformLaunchHandler2 extends IMultiPlatformLaunchHandler
{
	void launch(MultiPlatformLaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException;
}
