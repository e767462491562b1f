package com.adobe.flexide.launching.multiplatform;

import com.adobe.flexbuilder.util.logging.GlobalLog;
import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler;
import com.adobe.flexide.project.multiplatform.IPlatform;
import com.adobe.flexide.project.multiplatform.MultiPlatformManager;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

/**
 * Stand-in for the IDE's multi-platform launch configuration: keeps the project, platform and
 * launch handler as attributes of an Eclipse launch configuration (a working copy when written).
 */
public class MultiPlatformLaunchConfiguration implements IMultiPlatformLaunchConfigurationWorkingCopy
{
	public static final String ATTR_PROJECT = "ide.stubs.project"; //$NON-NLS-1$
	public static final String ATTR_PLATFORM = "ide.stubs.platform"; //$NON-NLS-1$
	public static final String ATTR_LAUNCH_HANDLER = "ide.stubs.launchHandler"; //$NON-NLS-1$

	private final ILaunchConfiguration fConfiguration;

	public MultiPlatformLaunchConfiguration(ILaunchConfiguration configuration)
	{
		fConfiguration = configuration;
	}

	@Override
	public ILaunchConfiguration getLaunchConfiguration()
	{
		return fConfiguration;
	}

	private String getAttribute(String name, String defaultValue)
	{
		try
		{
			return fConfiguration.getAttribute(name, defaultValue);
		}
		catch (CoreException e)
		{
			GlobalLog.log(null, e);
			return defaultValue;
		}
	}

	public String getProjectName()
	{
		return getAttribute(ATTR_PROJECT, ""); //$NON-NLS-1$
	}

	/**
	 * The workspace project the configuration names, or null when it names none.
	 */
	public IProject getProject()
	{
		String name = getProjectName();
		return name.isEmpty() ? null : ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}

	@Override
	public IPlatform getPlatform()
	{
		return MultiPlatformManager.getManager().getPlatformByID(getAttribute(ATTR_PLATFORM, MultiPlatformManager.ANDROID_PLATFORM_ID));
	}

	/**
	 * The platform's launch handler the configuration names, or null.
	 */
	@Override
	public IMultiPlatformLaunchHandler getLaunchHandler()
	{
		String id = getAttribute(ATTR_LAUNCH_HANDLER, null);
		IPlatform platform = getPlatform();
		for (IMultiPlatformLaunchHandler handler : platform == null ? new IMultiPlatformLaunchHandler[0] : platform.getLaunchHandlers())
		{
			if (handler.getID().equals(id))
				return handler;
		}
		return null;
	}

	@Override
	public void setLaunchHandler(IMultiPlatformLaunchHandler launchHandler)
	{
		((ILaunchConfigurationWorkingCopy)fConfiguration).setAttribute(ATTR_LAUNCH_HANDLER, launchHandler.getID());
	}
}
