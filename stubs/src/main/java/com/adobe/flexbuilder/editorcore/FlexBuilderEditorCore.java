package com.adobe.flexbuilder.editorcore;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * Stand-in for the IDE's editor core plug-in: its preference store, kept in the workspace under
 * the editor core's id.
 */
public class FlexBuilderEditorCore
{
	public static final String PLUGIN_ID = "com.adobe.flexbuilder.editorcore"; //$NON-NLS-1$

	private static final FlexBuilderEditorCore fDefault = new FlexBuilderEditorCore();

	private final IPreferenceStore fStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, PLUGIN_ID);

	public static FlexBuilderEditorCore getDefault()
	{
		return fDefault;
	}

	public IPreferenceStore getPreferenceStore()
	{
		return fStore;
	}
}
