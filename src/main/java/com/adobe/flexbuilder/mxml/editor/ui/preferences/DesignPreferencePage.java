/*
 * Shows six checkboxes for design-view and MXML editor options, one per boolean preference. The
 * options are spread over three plugin preference stores: autoswitch and skin rendering in the
 * editor-core store, snapping in the MXML core store, and the other three in the MXML plugin
 * store. Values are read when the page is built, changed only on the widgets, and written to the
 * stores only when OK is pressed. The exception is Defaults, which also resets "rsID" in the store
 * right away.
 */
package com.adobe.flexbuilder.mxml.editor.ui.preferences;

import com.adobe.flexbuilder.editorcore.FlexBuilderEditorCore;
import com.adobe.flexbuilder.mxml.editor.MXMLPlugin;
import com.adobe.flexide.mxml.core.MXMLCorePlugin;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class DesignPreferencePage extends PreferencePage implements IWorkbenchPreferencePage
{
	private Button autoswitchCheckbox;
	private Button snappingCheckbox;
    private Button renderSkinsCheckbox;
    private Button collapseDataBindingsCheckbox;
    private Button refactorCheckbox;
    private Button alwaysOpenMXMLFilesInCodeEditor;
	
	public DesignPreferencePage()
	{
		super();
	}

	@Override
	protected Control createContents(Composite parent)
	{
		// design-mode specific preferences
		autoswitchCheckbox = new Button(parent, SWT.CHECK);
		// Each checkbox is created straight in the parent, in the order it appears on the page.
		autoswitchCheckbox.setText(Messages.getString("GeneralPreferencePage.ShowViewsAutomatically")); //$NON-NLS-1$
		
		snappingCheckbox = new Button(parent, SWT.CHECK);
		snappingCheckbox.setText(Messages.getString("GeneralPreferencePage.EnableSnapping")); //$NON-NLS-1$
		
		renderSkinsCheckbox = new Button(parent, SWT.CHECK);
		renderSkinsCheckbox.setText(Messages.getString("GeneralPreferencePage.RenderSkinsOnOpen")); //$NON-NLS-1$

		collapseDataBindingsCheckbox = new Button(parent, SWT.CHECK);
		collapseDataBindingsCheckbox.setText(Messages.getString("GeneralPreferencePage.CollapseDataBindings")); //$NON-NLS-1$
		
		refactorCheckbox = new Button(parent, SWT.CHECK);
		refactorCheckbox.setText(Messages.getString("GeneralPreferencePage.RefactorIDs"));
		
		alwaysOpenMXMLFilesInCodeEditor = new Button(parent, SWT.CHECK);
		alwaysOpenMXMLFilesInCodeEditor.setText(Messages.getString("GeneralPreferencePage.DesignView.MXMLFileOpeningOption")); //$NON-NLS-1$

		// This call comes after all six buttons exist, because loadValues sets each one.
		loadValues();
				
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.adobe.flexbuilder.help.DesignPreferencePage"); //$NON-NLS-1$

		// The checkboxes already live in the parent, so the empty composite returned here holds
		// nothing.
		return new Composite(parent, SWT.NONE);
	}

	public void init(IWorkbench workbench)
	{
	}
    
	/**
	 * Initialize widget values from preference source.
	 */
	private void loadValues()
    {
	    // Each key is read from the same store that performOk later writes it to.
	    autoswitchCheckbox.setSelection(FlexBuilderEditorCore.getDefault().getPreferenceStore().getBoolean("autoswitchViews"));
		snappingCheckbox.setSelection(MXMLCorePlugin.getDefault().getPreferenceStore().getBoolean("snapping"));
		renderSkinsCheckbox.setSelection(FlexBuilderEditorCore.getDefault().getPreferenceStore().getBoolean("renderSkinsOnOpen"));
		collapseDataBindingsCheckbox.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getBoolean("collapseDataBindings"));
		refactorCheckbox.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getBoolean("refactorPIIds"));
		alwaysOpenMXMLFilesInCodeEditor.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getBoolean("mxmlFileOpeningOptions"));
    }
	
	/**
	 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
	 */
	@Override
    protected void performDefaults()
	{
		// Defaults only change the checkboxes, not the stored values, so Cancel after Defaults
		// leaves the stored values as they were.
		super.performDefaults();
		autoswitchCheckbox.setSelection(FlexBuilderEditorCore.getDefault().getPreferenceStore().getDefaultBoolean("autoswitchViews"));
		snappingCheckbox.setSelection(MXMLCorePlugin.getDefault().getPreferenceStore().getDefaultBoolean("snapping"));
		renderSkinsCheckbox.setSelection(FlexBuilderEditorCore.getDefault().getPreferenceStore().getDefaultBoolean("renderSkinsOnOpen"));
		collapseDataBindingsCheckbox.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getDefaultBoolean("collapseDataBindings"));
		refactorCheckbox.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getDefaultBoolean("refactorPIIds"));
		// Unlike the keys above, "rsID" is reset in the store immediately, and no widget on this
		// page shows it.
		MXMLPlugin.getDefault().getPreferenceStore().setToDefault("rsID");
		alwaysOpenMXMLFilesInCodeEditor.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getDefaultBoolean("mxmlFileOpeningOptions"));
	}

	@Override
	public boolean performOk() 
	{
		// Every checkbox is written back to its own store. The page returns true, so OK always
		// closes it.
		FlexBuilderEditorCore.getDefault().getPreferenceStore().setValue("autoswitchViews",autoswitchCheckbox.getSelection());
		MXMLCorePlugin.getDefault().getPreferenceStore().setValue("snapping",snappingCheckbox.getSelection());
		FlexBuilderEditorCore.getDefault().getPreferenceStore().setValue("renderSkinsOnOpen", renderSkinsCheckbox.getSelection() );
		
		MXMLPlugin.getDefault().getPreferenceStore().setValue("collapseDataBindings", collapseDataBindingsCheckbox.getSelection() );
		MXMLPlugin.getDefault().getPreferenceStore().setValue("refactorPIIds", refactorCheckbox.getSelection() );
		MXMLPlugin.getDefault().getPreferenceStore().setValue("mxmlFileOpeningOptions", alwaysOpenMXMLFilesInCodeEditor.getSelection() );
		return true;
	}

}
