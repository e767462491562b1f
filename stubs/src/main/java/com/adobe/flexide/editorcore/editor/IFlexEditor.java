package com.adobe.flexide.editorcore.editor;

import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorPart;

/**
 * Stand-in for the IDE's interface of the editors that get an outline: an editor part whose source
 * document the outline reads.
 */
public interface IFlexEditor extends IEditorPart
{
	/**
	 * The document being edited, or null before the editor has its pages.
	 */
	IDocument getDocument();
}
