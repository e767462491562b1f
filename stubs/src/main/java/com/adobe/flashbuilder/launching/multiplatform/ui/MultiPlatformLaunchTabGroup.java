package com.adobe.flashbuilder.launching.multiplatform.ui;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

/**
 * Stand-in for the IDE's multi-platform launch tab group: the target tab and the common tab.
 */
public class MultiPlatformLaunchTabGroup extends AbstractLaunchConfigurationTabGroup
{
	@Override
	public void createTabs(ILaunchConfigurationDialog dialog, String mode)
	{
		setTabs(new ILaunchConfigurationTab[] { new MultiPlatformLaunchTab(mode), new CommonTab() });
	}
}
