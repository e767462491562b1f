package com.adobe.flexide.project.multiplatform;

import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler;
import com.adobe.flexide.multiplatform.android.launching.AndroidOnDesktopLaunchHandler;
import com.adobe.flexide.multiplatform.android.launching.AndroidOnDeviceLaunchHandler;

import java.util.Map;

/**
 * Stand-in for the IDE's multi-platform manager: knows the Android platform with its launch
 * targets, and the help page of each platform's help key.
 */
public class MultiPlatformManager
{
	public static final String ANDROID_PLATFORM_ID = "com.adobe.flexide.multiplatform.android.platform"; //$NON-NLS-1$

	private static final MultiPlatformManager fManager = new MultiPlatformManager();

	private final IMultiPlatformLaunchHandler[] fAndroidHandlers = { new AndroidOnDesktopLaunchHandler(), new AndroidOnDeviceLaunchHandler() };

	private final IPlatform fAndroid = new IPlatform()
	{
		@Override
		public String getID()
		{
			return ANDROID_PLATFORM_ID;
		}

		@Override
		public IMultiPlatformLaunchHandler[] getLaunchHandlers()
		{
			return fAndroidHandlers.clone();
		}
	};

	private final Map<String, String> fHelpURLs = Map.of(ANDROID_PLATFORM_ID + "/fb_device_help", "https://developer.android.com/studio/run/device"); //$NON-NLS-1$ //$NON-NLS-2$

	public static MultiPlatformManager getManager()
	{
		return fManager;
	}

	public IPlatform getPlatformByID(String id)
	{
		return ANDROID_PLATFORM_ID.equals(id) ? fAndroid : null;
	}

	/**
	 * The help page of the key on the platform, in the given language when one is given; null
	 * when the platform has no such page.
	 */
	public String getPlatformSpecificHelpURL(IPlatform platform, String key, String language)
	{
		String url = platform == null ? null : fHelpURLs.get(platform.getID() + '/' + key);
		return url == null || language == null ? url : url + "?hl=" + language; //$NON-NLS-1$
	}
}
