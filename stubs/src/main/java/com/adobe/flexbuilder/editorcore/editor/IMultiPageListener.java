package com.adobe.flexbuilder.editorcore.editor;

/**
 * Stand-in for the IDE's listener of a code and design editor's pages.
 */
public interface IMultiPageListener
{
	void pageAboutToChange(CodeAndDesignEditor editor, int newPage);

	void pageChanged(CodeAndDesignEditor editor, int newPage);

	void editorAboutToDispose(CodeAndDesignEditor editor);

	void designViewReady(CodeAndDesignEditor editor);
}
