package com.adobe.flexide.mxml.core;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * Stand-in for the IDE's MXML core plug-in: made on first use, it keeps its preferences in the
 * workspace under the MXML core's bundle id.
 */
public class MXMLCorePlugin
{
	private static MXMLCorePlugin fPlugin;

	private final ScopedPreferenceStore fPreferences;

	private MXMLCorePlugin(String id)
	{
		fPreferences = new ScopedPreferenceStore(InstanceScope.INSTANCE, id);
	}

	public static synchronized MXMLCorePlugin getDefault()
	{
		if (fPlugin == null)
			fPlugin = new MXMLCorePlugin("com.adobe.flexide.mxml.core"); //$NON-NLS-1$
		return fPlugin;
	}

	public IPreferenceStore getPreferenceStore()
	{
		return fPreferences;
	}
}
