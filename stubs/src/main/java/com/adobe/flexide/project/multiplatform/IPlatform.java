package com.adobe.flexide.project.multiplatform;

import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler;

/**
 * Stand-in for the IDE's platform interface: a target platform and its launch targets.
 */
public interface IPlatform
{
	String getID();

	IMultiPlatformLaunchHandler[] getLaunchHandlers();
}
