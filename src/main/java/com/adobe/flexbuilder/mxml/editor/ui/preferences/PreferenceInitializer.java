/*
 * Registers default values for the MXML editor's preferences, which take effect wherever no user
 * value is stored. Defaults go through three routes: an Eclipse default-scope node for the plugin,
 * the plugin's Preferences object, and its JFace preference store. The store also supplies the
 * defaults that the general preference page reads back. The state color default is taken from the
 * current theme when possible and otherwise falls back to a fixed string. The cycling default is
 * built as one string from several entries.
 */
package com.adobe.flexbuilder.mxml.editor.ui.preferences;

import com.adobe.flexbuilder.mxml.editor.MXMLPlugin;
import com.adobe.flexbuilder.mxml.editor.code.MXMLCyclePreferenceStore;
import com.adobe.flexide.editorcore.ui.ColorUtils;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.swt.graphics.Color;

/**
 * Initializes default preferences for the MXML Editor plug-in.
 * 
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer
{
    @Override
    public void initializeDefaultPreferences()
    {
        {
            // The default-scope node is keyed by the bundle's symbolic name, so these values land
            // under the plugin's own preference qualifier; the inner block only limits the scope
            // of these two locals.
            final String pluginId = MXMLPlugin.getDefault().getBundle().getSymbolicName();
            IEclipsePreferences preferenceNode = new DefaultScope().getNode(pluginId);
            preferenceNode.putBoolean(IPreferenceIDs.PREF_SNAPPING, true);
            preferenceNode.putBoolean(IPreferenceIDs.PREF_CONSTRAINTS_UI, false);
            preferenceNode.putBoolean("insertNamespaces", true);
            preferenceNode.putBoolean(IPreferenceIDs.PREF_OUTLINE_IS_ACTIVE_VIEW, false);
        }

        // Auto-character and layout defaults go to the plugin's Preferences object rather than to
        // the preference store used below.
        Preferences prefStore = MXMLPlugin.getDefault().getPluginPreferences();
        // The escaped literal holds six characters: less-than, slash, space, colon, single quote
        // and double quote.
        prefStore.setDefault("autoChars", "</ :\'\""); //$NON-NLS-1$
        
        prefStore.setDefault(IPreferenceIDs.PREF_NEW_APPLICATION_LAYOUT, "absolute"); //$NON-NLS-1$
        prefStore.setDefault(IPreferenceIDs.PREF_NEW_COMPONENT_LAYOUT, "absolute"); //$NON-NLS-1$
        
        MXMLPlugin.getDefault().getPreferenceStore().setDefault(IPreferenceIDs.PREF_REFACTOR_PI_IDS, false);
        // From here to xmlAttrInsert, each key is one that GeneralPreferencePage reads, so its
        // performDefaults shows true for each of them through these calls.
        MXMLPlugin.getDefault().getPreferenceStore().setDefault("caAutoQuote", true);
   
        MXMLPlugin.getDefault().getPreferenceStore().setDefault("insertNL", true);
        MXMLPlugin.getDefault().getPreferenceStore().setDefault("insertClose", true);
        MXMLPlugin.getDefault().getPreferenceStore().setDefault("cdataHTMLText", true);
        
        MXMLPlugin.getDefault().getPreferenceStore().setDefault("insertCdataEvent", true);
        MXMLPlugin.getDefault().getPreferenceStore().setDefault("insertCdata", true);
        MXMLPlugin.getDefault().getPreferenceStore().setDefault("xmlAttrInsert", true);
        
        // Define the default values of the MXML Preferences.
        MXMLPlugin.getDefault().getPreferenceStore().setDefault(IPreferenceIDs.DV_ALWYAS_OPEN_MXML_FILES_IN_CODE_EDIOTR,
                                                                IPreferenceIDs.DEFAULT_DV_ALWYAS_OPEN_MXML_FILES_IN_CODE_EDIOTR);
        MXMLPlugin.getDefault().getPreferenceStore().setDefault(IPreferenceIDs.PREF_COLLAPSE_DATA_BINDINGS,
                                                                IPreferenceIDs.DEFAULT_PREF_COLLAPSE_DATA_BINDINGS);
        MXMLPlugin.getDefault().getPreferenceStore().setDefault(IPreferenceIDs.DV_RECOVER_FROM_FAILED_SWC,
                                                                IPreferenceIDs.DEFAULT_DV_RECOVER_FROM_FAILED_SWC);
        // The component layout default is set here in the store, as well as in the Preferences
        // object above.
        MXMLPlugin.getDefault().getPreferenceStore().setDefault(IPreferenceIDs.PREF_NEW_COMPONENT_LAYOUT,
                                                                "absolute");
        MXMLPlugin.getDefault().getPreferenceStore().setDefault(IPreferenceIDs.PREF_MARK_OCCURENCES,
                                                                true);
        MXMLPlugin.getDefault().getPreferenceStore().setDefault("rsID",
                                                                false);
        MXMLPlugin.getDefault().getPreferenceStore().setDefault("stateStylePref",
                                                                "STATES_OVERLAY");
        
        
        // Any exception while reaching the theme's color registry or turning the color into a
        // preference string drops to the fixed value in the catch block.
        try
        {
        	ColorRegistry colorRegistry = MXMLPlugin.getDefault().getWorkbench().getThemeManager().getCurrentTheme().getColorRegistry();
        	Color stateStyleColor = colorRegistry.get("com.adobe.flexide.mxml.core.stateStylePref");
        	MXMLPlugin.getDefault().getPreferenceStore().setDefault("stateColor",  ColorUtils.makePrefStringFromColor(stateStyleColor) );
        	
        }
        catch(Exception e)
        {
            // A fixed default, so the key still gets one when the theme lookup fails.
            MXMLPlugin.getDefault().getPreferenceStore().setDefault("stateColor", "192,192,192" );
        	
        }
        
    	// Builds the mxmlCycling default by appending one entry per cycle, all enabled, in the
    	// order given; the format of each entry comes from
    	// MXMLCyclePreferenceStore.createCycleEntry.
    	StringBuilder defaultCycleSettings = new StringBuilder();
    	defaultCycleSettings.append( MXMLCyclePreferenceStore.createCycleEntry( "cycle.all.tags", true, 0 ));
    	defaultCycleSettings.append( MXMLCyclePreferenceStore.createCycleEntry( "cycle.templates", true, 2 ));
    	defaultCycleSettings.append( MXMLCyclePreferenceStore.createCycleEntry( "cycle.all", true, 3 ));
    	defaultCycleSettings.append( MXMLCyclePreferenceStore.createCycleEntry( "cycle.properties", true, 4 ));
    	defaultCycleSettings.append( MXMLCyclePreferenceStore.createCycleEntry( "cycle.events", true, 5 ));
    	defaultCycleSettings.append( MXMLCyclePreferenceStore.createCycleEntry( "cycle.effects", true, 6 ));
    	defaultCycleSettings.append( MXMLCyclePreferenceStore.createCycleEntry( "cycle.styles", true, 7 ));    	
    	// The whole list is stored as a single string default under one key.
    	MXMLPlugin.getDefault().getPreferenceStore().setDefault("mxmlCycling", defaultCycleSettings.toString());
    }    
}
