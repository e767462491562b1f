package com.adobe.flashbuilder.launching.multiplatform.ui;

import com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfiguration;
import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler;
import com.adobe.flexide.project.multiplatform.IPlatform;

import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the IDE's second launch handler UI interface: a UI that knows its launch handler,
 * may have child UIs and follows the chosen launch target.
 */
public interface IMultiPlatformLaunchHandlerUI2 extends IMultiPlatformLaunchHandlerUI
{
	void createLaunchHandlerUI(Composite parent, IMultiPlatformLaunchConfiguration launchConfiguration, String launchMode, IMultiPlatformLaunchHandler launchHandler, int level);

	boolean hasChildLaunchHandlerUIs();

	void updateUI(IPlatform platform, IMultiPlatformLaunchHandler launchHandler);

	void setLaunchHandlerID(String id);

	String getLaunchHandlerID();
}
