package com.adobe.flexide.multiplatform.android.launching;

import com.adobe.flexide.multiplatform.android.devices.IAndroidDevice;

import org.eclipse.core.resources.IProject;

/**
 * Stand-in for the IDE's device choice request: the source handed to the status handler that
 * lets the user pick the target device of a launch.
 */
public class AndroidSelectDeviceInfo
{
	private final IProject fProject;
	private final IAndroidDevice[] fDevices;
	private final boolean fIsEmulator;

	public AndroidSelectDeviceInfo(IProject project, IAndroidDevice[] devices, boolean isEmulator)
	{
		fProject = project;
		fDevices = devices;
		fIsEmulator = isEmulator;
	}

	public IProject getProject()
	{
		return fProject;
	}

	public IAndroidDevice[] getDevices()
	{
		return fDevices;
	}

	public boolean isEmulator()
	{
		return fIsEmulator;
	}
}
