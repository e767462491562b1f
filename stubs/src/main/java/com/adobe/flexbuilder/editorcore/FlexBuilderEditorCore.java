package com.adobe.flexbuilder.editorcore;

import com.adobe.flexbuilder.util.logging.GlobalLog;

import java.io.IOException;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * Stand-in for the IDE's editor core plug-in: its preference store, kept in the workspace under
 * the editor core's id and saved on each change.
 */
public class FlexBuilderEditorCore
{
	public static final String PLUGIN_ID = "com.adobe.flexbuilder.editorcore"; //$NON-NLS-1$

	private static final FlexBuilderEditorCore fDefault = new FlexBuilderEditorCore();

	private final ScopedPreferenceStore fStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, PLUGIN_ID);

	private FlexBuilderEditorCore()
	{
		fStore.addPropertyChangeListener(event -> {
			try
			{
				fStore.save();
			}
			catch (IOException e)
			{
				GlobalLog.log("Cannot save the editor core's preferences", e); //$NON-NLS-1$
			}
		});
	}

	public static FlexBuilderEditorCore getDefault()
	{
		return fDefault;
	}

	public IPreferenceStore getPreferenceStore()
	{
		return fStore;
	}
}
