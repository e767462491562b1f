/*
 * Supplies an MXMLOutliner when asked for an outline page and leaves every other adapter to
 * CodeAndDesignEditor.
 */
package com.adobe.flexbuilder.mxml.editor;

import com.adobe.flexbuilder.editorcore.editor.CodeAndDesignEditor;
import com.adobe.flexbuilder.mxml.editor.ui.outliner.MXMLOutliner;

import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * The editor of MXML files: code and design pages, outlined by an MXMLOutliner.
 */
public class MXMLEditor extends CodeAndDesignEditor
{
	@Override
	public <T> T getAdapter(Class<T> adapter)
	{
		// Each request builds a new outliner; none is cached.
		if (adapter == IContentOutlinePage.class)
			return adapter.cast(new MXMLOutliner(this));
		return super.getAdapter(adapter);
	}
}
