/*
 * Handles a debug status whose source is an AndroidSelectDeviceInfo by showing a device chooser
 * dialog built from that info on the UI thread, then returns the chosen device, or null if the
 * dialog is cancelled or the source is of any other type.
 */
package com.adobe.flashbuilder.multiplatform.android.ui.launching;

import com.adobe.flashbuilder.multiplatform.android.ui.internal.AndroidUIPlugin;
import com.adobe.flexide.multiplatform.android.devices.IAndroidDevice;
import com.adobe.flexide.multiplatform.android.launching.AndroidSelectDeviceInfo;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.IStatusHandler;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class AndroidSelectTargetDeviceStatusHandler implements IStatusHandler 
{
	private IAndroidDevice selectedDevice;
	
	@Override
	public Object handleStatus(IStatus status, Object source) throws CoreException 
	{
		if (!(source instanceof AndroidSelectDeviceInfo)) 
		{
			return null;
		}
		
		final AndroidSelectDeviceInfo info = (AndroidSelectDeviceInfo)source;
		// Reset on every call so that a cancelled dialog returns null rather than an earlier
		// choice.
		selectedDevice = null;
		
		// syncExec blocks until the dialog closes, so selectedDevice is final by the time it is
		// returned.
		Display.getDefault().syncExec(new Runnable()
		{
			@Override
			public void run() 
			{
				AndroidDeviceChooserDialog dialog = new AndroidDeviceChooserDialog(AndroidUIPlugin.getShell(), info.getProject(), info.getDevices(), info.isEmulator());
				
				if (dialog.open() == Window.OK) 
				{
					selectedDevice = dialog.getDevice();
				}
			}			
		});
		
		return selectedDevice;
	}
}
