package com.adobe.flexide.launching.multiplatform;

import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler;
import com.adobe.flexide.project.multiplatform.IPlatform;

import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * Stand-in for the IDE's multi-platform launch configuration: the platform and launch handler
 * chosen in an Eclipse launch configuration.
 */
public interface IMultiPlatformLaunchConfiguration
{
	ILaunchConfiguration getLaunchConfiguration();

	IPlatform getPlatform();

	IMultiPlatformLaunchHandler getLaunchHandler();
}
