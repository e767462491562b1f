package com.adobe.flexide.mxml.core;

import com.adobe.flexbuilder.editorcore.WorkspacePreferenceStore;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Stand-in for the IDE's MXML core plug-in: its preference store, kept in the workspace under the
 * MXML core's id and saved on each change.
 */
public class MXMLCorePlugin
{
	public static final String PLUGIN_ID = "com.adobe.flexide.mxml.core"; //$NON-NLS-1$

	private static final MXMLCorePlugin fDefault = new MXMLCorePlugin();

	private final IPreferenceStore fStore = new WorkspacePreferenceStore(PLUGIN_ID);

	public static MXMLCorePlugin getDefault()
	{
		return fDefault;
	}

	public IPreferenceStore getPreferenceStore()
	{
		return fStore;
	}
}
