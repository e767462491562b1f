package com.adobe.flexbuilder.editorcore;

import com.adobe.flexbuilder.util.logging.GlobalLog;

import java.io.IOException;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * Stand-in part of the IDE's core plug-ins: a plug-in's preference store, kept in the workspace
 * under the plug-in's id and saved on each change.
 */
public class WorkspacePreferenceStore extends ScopedPreferenceStore
{
	public WorkspacePreferenceStore(String pluginId)
	{
		super(InstanceScope.INSTANCE, pluginId);
		addPropertyChangeListener(event -> {
			try
			{
				save();
			}
			catch (IOException e)
			{
				GlobalLog.log("Cannot save the preferences of " + pluginId, e); //$NON-NLS-1$
			}
		});
	}
}
