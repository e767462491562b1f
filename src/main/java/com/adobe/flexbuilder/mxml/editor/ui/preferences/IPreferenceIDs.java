package com.adobe.flexbuilder.mxml.editor.ui.preferences;

/**
 * Contains the different preference IDs for the MXML plugin.
 * 
 */
public interface IPreferenceIDs extends com.adobe.flexide.mxml.core.ui.preferences.IPreferenceIDs
{

    /**
     * This preference is set to <code>true</code> to enable snapping by default. This preference is a global preference
     * and it is not associated with the MXML projects.
     */
    String PREF_SNAPPING = "snapping";

    /**
     * Preference key for the constraints UI.
     */
    String PREF_CONSTRAINTS_UI = "constraints";

    /**
     * A flag referring to whether or not the design view outline is in active view. This preference is shared by all the
     * projects.
     */
    String PREF_OUTLINE_IS_ACTIVE_VIEW = "outlineActive";
    
    /**
     * Used to determine layout when creating new application.
     */
    String PREF_NEW_APPLICATION_LAYOUT = "newAppLayout";
    
    /**
     * Used to determine layout when creating new component.
     */
    String PREF_NEW_COMPONENT_LAYOUT = "newCompLayout";
    
    /**
     * Used to determine whether data binding elements should be collapsed or not.
     */
    String PREF_COLLAPSE_DATA_BINDINGS = "collapseDataBindings";
    
    /**
     * When enabled, the MXML editor will mark occurences of certain MXML.
     */
    String PREF_MARK_OCCURENCES = "markMXMLOccurences";
    /**
     * When enabled, the id's in PI's will get refactored when naming on a declaration.
     */
    String PREF_REFACTOR_PI_IDS = "refactorPIIds";

    /**
     * When enabled, the MLXM skin wizard will copy the current skin declaration data when creating a new mxml skin
     */
    String PREF_NEW_MXML_SKIN_WIZARD_COPY_SKIN = "newMXMLSkinWizardCopySkin";

    /**
     * When enabled, the MXML skin wizard will strip out the extends AS class when creating a new mxml skin
     */
    String PREF_NEW_MXML_SKIN_WIZARD_STRIP_AS = "newMXMLSkinWizardStripAS";

    /**
     * Used to determine if we should open dv mxml files in code editor by default.
     */
    String DV_ALWYAS_OPEN_MXML_FILES_IN_CODE_EDIOTR = "mxmlFileOpeningOptions";
    /**
     * Used to determine if we should open dv mxml files in code editor by default.
     */
    boolean DEFAULT_DV_ALWYAS_OPEN_MXML_FILES_IN_CODE_EDIOTR = true;
    
    /**
     * Used to determine if the DV should start up to render the application.
     */
    String DV_RECOVER_FROM_FAILED_SWC = "recoverDV";
    /**
     * @see #DV_RECOVER_FROM_FAILED_SWC
     */
    boolean DEFAULT_DV_RECOVER_FROM_FAILED_SWC = true;
	/**
     * @see #PREF_COLLAPSE_DATA_BINDINGS
     */
    boolean DEFAULT_PREF_COLLAPSE_DATA_BINDINGS = true;

}
