/*
 * Resolves the launching UI's texts by key from a resource bundle loaded once when the class is
 * first used; if the bundle itself cannot be found, that first use fails, not a single lookup.
 */
package com.adobe.flashbuilder.multiplatform.android.ui.launching;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the Android launching UI.
 */
public class Messages
{
	private static final String BUNDLE_NAME = "com.adobe.flashbuilder.multiplatform.android.ui.launching.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages()
	{
	}

	/**
	 * A missing key comes back wrapped in '!' instead of throwing.
	 */
	public static String getString(String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e)
		{
			return '!' + key + '!';
		}
	}
}
