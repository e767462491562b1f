/*
 * Shows the MXML editor's general preference page: one group of check boxes, each bound to a
 * boolean key in the plugin's preference store. createContents builds the boxes and loads their
 * stored values, performOk writes every box back to its key, and performDefaults reloads the boxes
 * from the store's defaults. The only link between boxes is that the new-line option is enabled
 * only while the close-tag box is checked.
 */
package com.adobe.flexbuilder.mxml.editor.ui.preferences;

import com.adobe.flexbuilder.mxml.editor.MXMLPlugin;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class GeneralPreferencePage extends PreferencePage implements IWorkbenchPreferencePage
{
	
	public void init(IWorkbench workbench)
	{
	}
	
	/**
	 * Each check box below mirrors exactly one preference key; the fields are assigned in
	 * createContents, so performOk and performDefaults rely on that method having run first.
	 */
	private Button fXMLTags;
	private Button fCdata;
	private Button fCdataHTMLText;
	private Button fAutoComplete;
	private Button fAddSpaceForAutoComplete;
	private Button fChildCdata;
	private Button fInsertQuote;
	

	private Button fPotentialMatches;
	

	@Override
	protected Control createContents(Composite parent)
	{
		// Attaches a help context ID to the parent so the help system can show matching help for
		// this page.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.adobe.flexbuilder.help.MXMLEditorPreferencePage");

		setDescription(Messages.getString( "GeneralPreferencePage.PrefsDescription" )); 
		
		Group group = new Group(parent, SWT.NONE);
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));	  
		
		group.setText(Messages.getString( "GeneralPreferencePage.MXML_TAG_COMPLETION" ));  //$NON-NLS-1$
		
		fAutoComplete = new Button(group, SWT.CHECK);
	    fAutoComplete.setText(Messages.getString( "GeneralPreferencePage.CLOSE_TAG_INSERT" ));  //$NON-NLS-1$
	    // Each box starts from the value currently stored under its key, not the default.
	    fAutoComplete.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getBoolean("insertClose"));
		fAutoComplete.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) 
			{
				// A default selection is handled like a normal click, so both paths update the
				// dependent box.
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) 
			{
				// Enables the new-line option only while close-tag insertion is checked; the field
				// is assigned just below, but it is non-null by the time this runs because the
				// listener reacts only to later user clicks.
				fAddSpaceForAutoComplete.setEnabled(((Button)e.widget).getSelection());
			}
		});
		
		fAddSpaceForAutoComplete = new Button(group, SWT.CHECK);
		fAddSpaceForAutoComplete.setText(Messages.getString("GeneralPreferencePage.InsertOptionNewLine"));
		final GridData gridData = new GridData(SWT.LEFT, SWT.LEFT, false, false, 1, 1);
		// Indents the new-line option 15 pixels so it reads as a sub-option of the close-tag box.
		gridData.horizontalIndent = 15;
		fAddSpaceForAutoComplete.setLayoutData(gridData);
		fAddSpaceForAutoComplete.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getBoolean("insertNL"));
		// The initial enabled state is set by hand because the listener above reacts only to
		// clicks, not to the value loaded here; with insertClose false, for example, the new-line
		// box starts greyed out.
		fAddSpaceForAutoComplete.setEnabled(fAutoComplete.getSelection());
	    
	    fXMLTags = new Button(group, SWT.CHECK);
	    fXMLTags.setText(Messages.getString( "GeneralPreferencePage.DEFAULT_NAMESPACE" )); //$NON-NLS-1$
	    fXMLTags.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getBoolean("xmlAttrInsert"));
	    
	    fCdata = new Button(group, SWT.CHECK);
	    fCdata.setText(Messages.getString( "GeneralPreferencePage.CDATA_FOR_SCRIPT" )); //$NON-NLS-1$
	    fCdata.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getBoolean("insertCdata"));
	    
	    fChildCdata = new Button(group, SWT.CHECK);
	    fChildCdata.setText(Messages.getString( "GeneralPreferencePage.InsertChildCdata" )); //$NON-NLS-1$
	    fChildCdata.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getBoolean("insertCdataEvent"));
	 
	    
	    fCdataHTMLText = new Button(group, SWT.CHECK);
	    fCdataHTMLText.setText(Messages.getString( "GeneralPreferencePage.InsertCdataHTML" )); //$NON-NLS-1$
	    fCdataHTMLText.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getBoolean("cdataHTMLText"));
	    
	    
	    fInsertQuote = new Button(group, SWT.CHECK);
	    fInsertQuote.setText(Messages.getString("CodeAssistPreferencePage.InsertQuote"));
	    fInsertQuote.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getBoolean("caAutoQuote"));
	    
	    
	    fPotentialMatches = new Button(group, SWT.CHECK);
	    fPotentialMatches.setText(Messages.getString("CodeAssistPreferencePage.PotentialMatches")); 
	    fPotentialMatches.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getBoolean("mxmlPotentialMatch"));
	    
	    
	    
		return new Composite(parent, SWT.NONE);
	}
	
	/***
	 * Does the actual saving of the preferences
	 */
	public boolean performOk()
	{
		// Every box is saved, including the new-line option while it is disabled, so its checked
		// state survives toggling close-tag insertion.
		MXMLPlugin.getDefault().getPreferenceStore().setValue("xmlAttrInsert",
				fXMLTags.getSelection());
		MXMLPlugin.getDefault().getPreferenceStore().setValue("insertCdata",
				fCdata.getSelection());
		MXMLPlugin.getDefault().getPreferenceStore().setValue("insertCdataEvent",
				fChildCdata.getSelection());
		MXMLPlugin.getDefault().getPreferenceStore().setValue("cdataHTMLText",
				fCdataHTMLText.getSelection());
		
		MXMLPlugin.getDefault().getPreferenceStore().setValue("insertClose",
				fAutoComplete.getSelection());

		MXMLPlugin.getDefault().getPreferenceStore().setValue("insertNL",
				fAddSpaceForAutoComplete.getSelection());
		
		MXMLPlugin.getDefault().getPreferenceStore().setValue("caAutoQuote",
				fInsertQuote.getSelection());
		
		MXMLPlugin.getDefault().getPreferenceStore().setValue("mxmlPotentialMatch",
				fPotentialMatches.getSelection());

		// Returning true lets the preference dialog accept the change and close.
		return true;
	}
	/**
	 * Only the boxes change here, and the store keeps its values until performOk runs, except for
	 * caAutoQuote below.
	 */
	protected void performDefaults()
	{
		super.performDefaults();
		
		fXMLTags.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getDefaultBoolean("xmlAttrInsert"));			
		fCdata.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getDefaultBoolean("insertCdata"));
		fChildCdata.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getDefaultBoolean("insertCdataEvent"));
		fCdataHTMLText.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getDefaultBoolean("cdataHTMLText"));
		fAutoComplete.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getDefaultBoolean("insertClose"));
		// This must follow the line above: setSelection does not fire the selection listener, so
		// the dependent box's enabled state is synced by hand.
		fAddSpaceForAutoComplete.setEnabled(fAutoComplete.getSelection());
		fPotentialMatches.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getDefaultBoolean("mxmlPotentialMatch"));
		fAddSpaceForAutoComplete.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getDefaultBoolean("insertNL"));
		
		// caAutoQuote is reset in the store itself and then read back, so the store already holds
		// its default before performOk runs.
		MXMLPlugin.getDefault().getPreferenceStore().setToDefault("caAutoQuote");
		fInsertQuote.setSelection(MXMLPlugin.getDefault().getPreferenceStore().getBoolean("caAutoQuote"));

		
	}

}
