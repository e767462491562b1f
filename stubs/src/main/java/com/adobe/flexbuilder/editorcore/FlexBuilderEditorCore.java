package com.adobe.flexbuilder.editorcore;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Stand-in for the IDE's editor core plug-in: its preference store, kept in the workspace under
 * the editor core's id and saved on each change.
 */
public class FlexBuilderEditorCore
{
	public static final String PLUGIN_ID = "com.adobe.flexbuilder.editorcore"; //$NON-NLS-1$

	private static final FlexBuilderEditorCore fDefault = new FlexBuilderEditorCore();

	private final IPreferenceStore fStore = new WorkspacePreferenceStore(PLUGIN_ID);

	public static FlexBuilderEditorCore getDefault()
	{
		return fDefault;
	}

	public IPreferenceStore getPreferenceStore()
	{
		return fStore;
	}
}
