package com.adobe.flexide.mxml.core;

import java.io.IOException;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * Stand-in for the IDE's MXML core plug-in: made on first use, it keeps its preferences in the
 * workspace under the MXML core's bundle id and saves them when the workbench shuts down.
 */
public class MXMLCorePlugin
{
	private static MXMLCorePlugin fPlugin;

	private final ScopedPreferenceStore fPreferences;

	private MXMLCorePlugin(String id)
	{
		fPreferences = new ScopedPreferenceStore(InstanceScope.INSTANCE, id);
		PlatformUI.getWorkbench().addWorkbenchListener(new IWorkbenchListener()
		{
			public boolean preShutdown(IWorkbench workbench, boolean forced)
			{
				return true;
			}

			public void postShutdown(IWorkbench workbench)
			{
				try
				{
					fPreferences.save();
				}
				catch (IOException e)
				{
					Platform.getLog(MXMLCorePlugin.class).error("Cannot save the MXML core's preferences", e); //$NON-NLS-1$
				}
			}
		});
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
