package com.adobe.flexide.multiplatform.android.launching;

import com.adobe.flexide.launching.multiplatform.MultiPlatformLaunchConfiguration;
import com.adobe.flexide.launching.multiplatform.MultiPlatformLaunchDelegate;
import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler2;
import com.adobe.flexide.multiplatform.android.AndroidPlatformManager;
import com.adobe.flexide.multiplatform.android.devices.IAndroidDevice;

import java.util.Arrays;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.IStatusHandler;
import org.eclipse.osgi.util.NLS;

/**
 * Stand-in for the IDE's Android on-device launch target. No device is connected here: the
 * connected devices are the comma separated names of the workspace preference "connectedDevices"
 * of the Android platform (names starting "emulator-" are emulators). With more than one, the
 * debug core's status handler for SELECT_DEVICE_CODE picks one; the launch is reported in the
 * launch console, or stopped when none is picked.
 */
public class AndroidOnDeviceLaunchHandler implements IMultiPlatformLaunchHandler2
{
	public static final String ID = "com.adobe.flexide.multiplatform.android.launching.AndroidOnDeviceLaunchHandler"; //$NON-NLS-1$
	public static final String PREF_CONNECTED_DEVICES = "connectedDevices"; //$NON-NLS-1$
	public static final int SELECT_DEVICE_CODE = 150;

	@Override
	public String getID()
	{
		return ID;
	}

	@Override
	public String getName()
	{
		return "On device"; //$NON-NLS-1$
	}

	@Override
	public void launch(MultiPlatformLaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException
	{
		String[] names = Arrays.stream(Platform.getPreferencesService().getString(AndroidPlatformManager.PLUGIN_ID, PREF_CONNECTED_DEVICES, "", null).split(",")) //$NON-NLS-1$ //$NON-NLS-2$
			.map(String::trim).filter(name -> !name.isEmpty()).toArray(String[]::new);
		if (names.length == 0)
			throw new CoreException(Status.error("No Android device is connected")); //$NON-NLS-1$
		IAndroidDevice[] devices = Arrays.stream(names).map(name -> (IAndroidDevice)() -> name).toArray(IAndroidDevice[]::new);
		IAndroidDevice device = devices[0];
		if (devices.length > 1)
		{
			IStatus status = new Status(IStatus.INFO, AndroidPlatformManager.PLUGIN_ID, SELECT_DEVICE_CODE, "Select the target device", null); //$NON-NLS-1$
			IStatusHandler handler = DebugPlugin.getDefault().getStatusHandler(status);
			if (handler == null)
				throw new CoreException(status);
			boolean emulators = Arrays.stream(names).allMatch(name -> name.startsWith("emulator-")); //$NON-NLS-1$
			device = (IAndroidDevice)handler.handleStatus(status, new AndroidSelectDeviceInfo(configuration.getProject(), devices, emulators));
			if (device == null)
			{
				MultiPlatformLaunchDelegate.println(NLS.bind("Launch of {0} cancelled: no device chosen", configuration.getProjectName())); //$NON-NLS-1$
				return;
			}
		}
		AndroidLaunchConfiguration android = new AndroidLaunchConfiguration(configuration.getLaunchConfiguration());
		MultiPlatformLaunchDelegate.println(NLS.bind("Launching {0} on device {1} in {2} mode ({3}, deploy on device: {4})", //$NON-NLS-1$
			new Object[] { configuration.getProjectName(), device.getName(), mode, android.getDeviceDebuggingMethod(), android.isDeployOnDevice() }));
	}
}
