package com.adobe.flexbuilder.editorcore.editor;

import com.adobe.flexide.editorcore.editor.IFlexEditor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * Stand-in for the IDE's code and design editor: a multi-page editor whose code page is a text
 * editor and whose design page is a plain control; it tells its listeners of each page switch.
 */
public class CodeAndDesignEditor extends MultiPageEditorPart implements IFlexEditor
{
	public static final int page_Design = 1;

	private final List<IMultiPageListener> fListeners = new ArrayList<IMultiPageListener>();
	private TextEditor fCodeEditor;

	public void addMultiPageListener(IMultiPageListener listener)
	{
		fListeners.add(listener);
	}

	public void removeMultiPageListener(IMultiPageListener listener)
	{
		fListeners.remove(listener);
	}

	@Override
	protected void createPages()
	{
		fCodeEditor = new TextEditor();
		try
		{
			setPageText(addPage(fCodeEditor, getEditorInput()), "Source"); //$NON-NLS-1$
		}
		catch (PartInitException e)
		{
			throw new IllegalStateException(e);
		}
		Composite design = new Composite(getContainer(), SWT.NONE);
		design.setLayout(new FillLayout());
		new Label(design, SWT.CENTER).setText("Design view of " + getEditorInput().getName()); //$NON-NLS-1$
		setPageText(addPage(design), "Design"); //$NON-NLS-1$
		setPartName(getEditorInput().getName());
		for (IMultiPageListener listener : new ArrayList<IMultiPageListener>(fListeners))
			listener.designViewReady(this);
	}

	@Override
	protected void pageChange(int newPage)
	{
		for (IMultiPageListener listener : new ArrayList<IMultiPageListener>(fListeners))
			listener.pageAboutToChange(this, newPage);
		super.pageChange(newPage);
		for (IMultiPageListener listener : new ArrayList<IMultiPageListener>(fListeners))
			listener.pageChanged(this, newPage);
	}

	public IDocument getDocument()
	{
		return fCodeEditor == null ? null : fCodeEditor.getDocumentProvider().getDocument(getEditorInput());
	}

	@Override
	public void doSave(IProgressMonitor monitor)
	{
		fCodeEditor.doSave(monitor);
	}

	@Override
	public void doSaveAs()
	{
		fCodeEditor.doSaveAs();
		setInput(fCodeEditor.getEditorInput());
		setPartName(getEditorInput().getName());
	}

	@Override
	public boolean isSaveAsAllowed()
	{
		return true;
	}

	@Override
	public void dispose()
	{
		for (IMultiPageListener listener : new ArrayList<IMultiPageListener>(fListeners))
			listener.editorAboutToDispose(this);
		super.dispose();
	}
}
