package com.adobe.flexide.multiplatform.android;

import com.adobe.flexide.project.multiplatform.deployment.MultiPlatformAppStore;

import org.eclipse.core.runtime.Platform;

/**
 * Stand-in for the IDE's Android platform manager: its setting is read from the workspace
 * preferences, and it knows the app stores that serve the AIR runtime.
 */
public class AndroidPlatformManager
{
	public static final String PLUGIN_ID = "com.adobe.flexide.multiplatform.android"; //$NON-NLS-1$
	public static final String PREF_USB_DEBUGGING_WITHOUT_PACKAGING = "usbDebuggingWithoutPackaging"; //$NON-NLS-1$

	private static final AndroidPlatformManager fManager = new AndroidPlatformManager();

	private final MultiPlatformAppStore[] fAppStores = {
		new MultiPlatformAppStore("Google Play", "https://play.google.com/store/apps/details?id=com.adobe.air"), //$NON-NLS-1$ //$NON-NLS-2$
		new MultiPlatformAppStore("Amazon Appstore", "https://www.amazon.com/gp/mas/dl/android?p=com.adobe.air") //$NON-NLS-1$ //$NON-NLS-2$
	};

	public static AndroidPlatformManager getManager()
	{
		return fManager;
	}

	public boolean isUSBDebuggingWithoutPackagingEnabled()
	{
		return Platform.getPreferencesService().getBoolean(PLUGIN_ID, PREF_USB_DEBUGGING_WITHOUT_PACKAGING, false, null);
	}

	public MultiPlatformAppStore[] getAndroidAppStores()
	{
		return fAppStores.clone();
	}
}
