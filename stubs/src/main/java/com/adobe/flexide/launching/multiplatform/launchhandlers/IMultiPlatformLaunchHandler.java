package com.adobe.flexide.launching.multiplatform.launchhandlers;

/**
 * Stand-in for the IDE's launch handler interface: one launch target of a platform.
 */
public interface IMultiPlatformLaunchHandler
{
	String getID();

	/**
	 * The target's label in the launch configuration tab.
	 */
	String getName();
}
