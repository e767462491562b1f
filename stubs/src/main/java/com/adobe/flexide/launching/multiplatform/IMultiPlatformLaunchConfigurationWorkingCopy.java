package com.adobe.flexide.launching.multiplatform;

import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler;

/**
 * Stand-in for the IDE's multi-platform launch configuration working copy: one whose launch
 * handler can be set.
 */
public interface IMultiPlatformLaunchConfigurationWorkingCopy extends IMultiPlatformLaunchConfiguration
{
	void setLaunchHandler(IMultiPlatformLaunchHandler launchHandler);
}
