package com.adobe.flashbuilder.launching.multiplatform.ui;

import com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfiguration;
import com.adobe.flexide.launching.multiplatform.IMultiPlatformLaunchConfigurationWorkingCopy;

import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the IDE's launch handler UI interface: the controls a platform adds to the launch
 * configuration tab for one launch handler.
 */
public interface IMultiPlatformLaunchHandlerUI
{
	void createLaunchHandlerUI(Composite parent, IMultiPlatformLaunchConfiguration launchConfiguration, String launchMode);

	void initialize(IMultiPlatformLaunchConfiguration launchConfiguration);

	void applySettings(IMultiPlatformLaunchConfigurationWorkingCopy launchConfiguration);

	void dispose();

	void setChildLaunchHandlerUIs(IMultiPlatformLaunchHandlerUI[] children);

	void setParentClass(String adapterClassName);

	String getParentClass();
}
