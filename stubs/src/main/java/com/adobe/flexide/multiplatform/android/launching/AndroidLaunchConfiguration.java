package com.adobe.flexide.multiplatform.android.launching;

import com.adobe.flexbuilder.util.logging.GlobalLog;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

/**
 * Stand-in for the IDE's Android launch settings: reads them from the attributes of an Eclipse
 * launch configuration and writes them to it when it is a working copy.
 */
public class AndroidLaunchConfiguration
{
	public static final String ATTR_DEPLOY_ON_DEVICE = "com.adobe.flexide.multiplatform.android.deployOnDevice"; //$NON-NLS-1$
	public static final String ATTR_DEBUGGING_METHOD = "com.adobe.flexide.multiplatform.android.deviceDebuggingMethod"; //$NON-NLS-1$
	public static final String ATTR_SELECTED_CHILD = "com.adobe.flexide.multiplatform.android.selectedChildLaunchHandlerID"; //$NON-NLS-1$

	private final ILaunchConfiguration fConfiguration;

	public AndroidLaunchConfiguration(ILaunchConfiguration configuration)
	{
		fConfiguration = configuration;
	}

	public boolean isDeployOnDevice()
	{
		try
		{
			return fConfiguration.getAttribute(ATTR_DEPLOY_ON_DEVICE, true);
		}
		catch (CoreException e)
		{
			GlobalLog.log(null, e);
			return true;
		}
	}

	public void setDeployOnDevice(boolean deploy)
	{
		((ILaunchConfigurationWorkingCopy)fConfiguration).setAttribute(ATTR_DEPLOY_ON_DEVICE, deploy);
	}

	public AndroidDeviceDebuggingMethod getDeviceDebuggingMethod()
	{
		try
		{
			return AndroidDeviceDebuggingMethod.valueOf(fConfiguration.getAttribute(ATTR_DEBUGGING_METHOD, AndroidDeviceDebuggingMethod.USB_DEBUGGING.name()));
		}
		catch (CoreException | IllegalArgumentException e)
		{
			GlobalLog.log(null, e);
			return AndroidDeviceDebuggingMethod.USB_DEBUGGING;
		}
	}

	public void setDeviceDebuggingMethod(AndroidDeviceDebuggingMethod method)
	{
		((ILaunchConfigurationWorkingCopy)fConfiguration).setAttribute(ATTR_DEBUGGING_METHOD, method.name());
	}

	/**
	 * A null id removes the attribute.
	 */
	public void setSelectedChildLaunchHandlerID(String id)
	{
		((ILaunchConfigurationWorkingCopy)fConfiguration).setAttribute(ATTR_SELECTED_CHILD, id);
	}
}
