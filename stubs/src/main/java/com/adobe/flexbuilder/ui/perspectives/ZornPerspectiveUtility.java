package com.adobe.flexbuilder.ui.perspectives;

import org.eclipse.ui.IPageLayout;

/**
 * Stand-in for the IDE's shared perspective layout: adds the shortcuts every perspective of the
 * IDE offers (new wizards, views, perspectives) and the navigate action set.
 */
public class ZornPerspectiveUtility
{
	public static void addZornLayout(IPageLayout layout)
	{
		layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.project"); //$NON-NLS-1$
		layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.folder"); //$NON-NLS-1$
		layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.file"); //$NON-NLS-1$
		layout.addShowViewShortcut(IPageLayout.ID_OUTLINE);
		layout.addShowViewShortcut(IPageLayout.ID_PROBLEM_VIEW);
		layout.addShowViewShortcut(IPageLayout.ID_PROJECT_EXPLORER);
		layout.addShowViewShortcut("org.eclipse.ui.console.ConsoleView"); //$NON-NLS-1$
		layout.addPerspectiveShortcut("org.eclipse.ui.resourcePerspective"); //$NON-NLS-1$
		layout.addPerspectiveShortcut("org.eclipse.debug.ui.DebugPerspective"); //$NON-NLS-1$
		layout.addActionSet(IPageLayout.ID_NAVIGATE_ACTION_SET);
	}
}
