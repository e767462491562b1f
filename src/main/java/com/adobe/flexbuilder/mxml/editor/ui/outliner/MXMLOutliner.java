/*
 * Builds the outline view for an MXML editor and ties it to the editor's code and design pages.
 * The constructor registers the outliner for page changes only when the editor is a
 * CodeAndDesignEditor, and dispose unregisters it the same way. Switching to the design page
 * disables the show-class and show-MXML actions, disconnects fASUpdater and forces mode 1 after
 * saving the current mode. Switching to any other page restores the saved mode, re-enables both
 * actions and reconnects the updater, and both paths end by refreshing the content.
 */
package com.adobe.flexbuilder.mxml.editor.ui.outliner;

import com.adobe.flexbuilder.editorcore.editor.CodeAndDesignEditor;
import com.adobe.flexbuilder.editorcore.editor.IMultiPageListener;
import com.adobe.flexide.editorcore.editor.IFlexEditor;
import com.adobe.flexide.mxml.core.ui.outliner.MXMLCoreOutliner;

public class MXMLOutliner extends MXMLCoreOutliner implements IMultiPageListener
{
	public MXMLOutliner(IFlexEditor editor)
	{
		super(editor);

		if (editor instanceof CodeAndDesignEditor)
			((CodeAndDesignEditor)editor).addMultiPageListener(this);
	}

	public void pageAboutToChange(CodeAndDesignEditor inEditor, int inNewPage) {}

	/**
	 * Each action is created lazily here because either branch may be the first to need it.
	 */
	public void pageChanged(CodeAndDesignEditor inEditor, int inNewPage)
	{
		if (inNewPage == CodeAndDesignEditor.page_Design)
		{
			if (fShowClassAction == null)
				createShowClassAction();
			fShowClassAction.setEnabled(false);

			if (fShowMXMLAction == null)
				createShowMXMLAction();
			fShowMXMLAction.setEnabled(false);

			fASUpdater.disconnect(fEditor);
			// The mode is saved before switchMode(1) overwrites fMode, so that the next non-design
			// page can put it back.
			fRememberedMode = fMode;
			switchMode(1);
		}
		else
		{
			switchMode(fRememberedMode);

			if (fShowClassAction == null)
				createShowClassAction();
			fShowClassAction.setEnabled(true);

			if (fShowMXMLAction == null)
				createShowMXMLAction();
			fShowMXMLAction.setEnabled(true);

			fASUpdater.connect(fEditor);
		}
		refreshContent();
	}

	public void dispose()
	{
		// This mirrors the constructor's check, so only an outliner that registered tries to
		// remove itself.
		if (fEditor instanceof CodeAndDesignEditor)
			((CodeAndDesignEditor)fEditor).removeMultiPageListener(this);
		super.dispose();
	}

	public void editorAboutToDispose(CodeAndDesignEditor editor) {}

	public void designViewReady(CodeAndDesignEditor editor) {}
}
