/*
 * Looks up this package's UI texts by key in a resource bundle loaded once when the class is first
 * used, so a missing key gives a marked string rather than an exception.
 */
package com.adobe.flashbuilder.multiplatform.android.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
	private static final String BUNDLE_NAME = "com.adobe.flashbuilder.multiplatform.android.ui.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages()
	{
	}

	/**
	 * A missing key comes back wrapped in '!', for example "!Foo!", instead of throwing.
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
