/*
 * Defines the starting layout of the development perspective around the editor area. The package
 * explorer sits on the left, with an outline folder below it. A states placeholder folder goes to
 * the right of the editor, with its split chosen from the active window's width. Properties,
 * problems and monitoring folders are added, and then a shared utility adds its own part of the
 * layout.
 */
package com.adobe.flexbuilder.mxml.editor.ui.perspectives;

import com.adobe.flexbuilder.mxml.editor.MXMLPlugin;
import com.adobe.flexbuilder.ui.perspectives.ZornPerspectiveUtility;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPlaceholderFolderLayout;

public class DevelopmentPerspectiveFactory implements IPerspectiveFactory
{
	private static final String CONSOLE_VIEW_ID = "org.eclipse.ui.console.ConsoleView";
	
	public void createInitialLayout(IPageLayout layout) {
			
		// The package explorer is added first because the outline folder below is positioned
		// relative to it by id.
		layout.addView("com.adobe.flexbuilder.packageexplorer", IPageLayout.LEFT, 0.20f, IPageLayout.ID_EDITOR_AREA);
				
		// This folder takes a 0.50 split of the package explorer's space. The components view is
		// only a placeholder, so it has no tab until it is opened.
		IFolderLayout outliner = layout.createFolder("outlineHolder", IPageLayout.BOTTOM, 0.50f, "com.adobe.flexbuilder.packageexplorer");
		outliner.addView(IPageLayout.ID_OUTLINE);
		outliner.addPlaceholder("com.adobe.flexbuilder.mxml.editor.components.ComponentsView");

		// The bounds are read once, when the perspective's layout is created. They come from the
		// active workbench window, which must exist at that point.
		Rectangle bounds = MXMLPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell().getBounds();
		// The states folder ratio depends on whether 15% of the window width exceeds 256 pixels.
		if(bounds.width * .15 <= 256)
		{
			// The threshold works out to 256 / 0.15, about 1706 pixels. A 1600-pixel window (240 ≤
			// 256) gets the .65 split, and a 2000-pixel window (300 > 256) gets .80.
			IPlaceholderFolderLayout statesView = layout.createPlaceholderFolder("statesViewHolder", IPageLayout.RIGHT, .65f, IPageLayout.ID_EDITOR_AREA);
			statesView.addPlaceholder("com.adobe.flexbuilder.mxml.editor.states.StatesViewer");
		}
		else
		{
			IPlaceholderFolderLayout statesView = layout.createPlaceholderFolder("statesViewHolder", IPageLayout.RIGHT, .80f, IPageLayout.ID_EDITOR_AREA);
			statesView.addPlaceholder("com.adobe.flexbuilder.mxml.editor.states.StatesViewer");
		}
		// The properties folder is placed relative to "statesViewHolder", so it depends on that
		// folder being created in either branch above.
		IFolderLayout propertiesHolder = layout.createFolder("propertiesHolder", IPageLayout.BOTTOM, 0.25f, "statesViewHolder");
		propertiesHolder.addView("com.adobe.flexbuilder.mxml.editor.inspector.view.PropertiesView");
		propertiesHolder.addView("com.adobe.flexbuilder.mxml.editor.AppearanceView");
		
		IFolderLayout layoutBottom = layout.createFolder("bottomLayout", IPageLayout.BOTTOM, 0.75f, IPageLayout.ID_EDITOR_AREA);
		layoutBottom.addView(IPageLayout.ID_PROBLEM_VIEW);
		layoutBottom.addView("com.adobe.flexbuilder.dcrad.views.DataServicesView");
		// Placeholders only reserve a spot for the console and design-mode problems views. The
		// other views in this folder open as tabs right away.
		layoutBottom.addPlaceholder(CONSOLE_VIEW_ID);
		layoutBottom.addPlaceholder("com.adobe.flexbuilder.mxml.editor.design.internal.errors.view.DesignModeProblemsView");
		layoutBottom.addView("com.adobe.flexbuilder.monitors.network.view.NetworkMonitorView");
		layoutBottom.addView("com.adobe.flexbuilder.as.editor.asdocviewer");
		
		// Let the Zorn utility add its layout
		ZornPerspectiveUtility.addZornLayout(layout);
	}
}
