package com.adobe.flexide.mxml.core.ui.outliner;

import com.adobe.flexide.editorcore.editor.IFlexEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

/**
 * Stand-in for the IDE's MXML outline page: lists the document's tags (mode 1, "Show MXML") or
 * its tags that have an id (mode 0, "Show Class"); its updater refreshes it on each edit of the
 * editor it is connected to.
 */
public class MXMLCoreOutliner extends ContentOutlinePage
{
	private static final Pattern TAG = Pattern.compile("<([A-Za-z_][\\w:.-]*)([^>]*)"); //$NON-NLS-1$
	private static final Pattern ID = Pattern.compile("\\bid\\s*=\\s*[\"']([^\"']*)"); //$NON-NLS-1$

	protected IFlexEditor fEditor;
	protected int fMode = 1;
	protected int fRememberedMode = 1;
	protected IAction fShowClassAction;
	protected IAction fShowMXMLAction;
	protected final ASUpdater fASUpdater = new ASUpdater();

	/**
	 * Refreshes the outline on each change of the document of the editor it is connected to.
	 */
	public class ASUpdater implements IDocumentListener
	{
		private IFlexEditor fConnected;

		public void connect(IFlexEditor editor)
		{
			disconnect(fConnected);
			if (editor != null && editor.getDocument() != null)
			{
				editor.getDocument().addDocumentListener(this);
				fConnected = editor;
			}
		}

		public void disconnect(IFlexEditor editor)
		{
			if (editor != null && editor == fConnected)
			{
				IDocument document = editor.getDocument();
				if (document != null)
					document.removeDocumentListener(this);
				fConnected = null;
			}
		}

		public IFlexEditor getConnectedEditor()
		{
			return fConnected;
		}

		public void documentAboutToBeChanged(DocumentEvent event)
		{
		}

		public void documentChanged(DocumentEvent event)
		{
			refreshContent();
		}
	}

	public MXMLCoreOutliner(IFlexEditor editor)
	{
		fEditor = editor;
	}

	@Override
	public void createControl(Composite parent)
	{
		super.createControl(parent);
		getTreeViewer().setContentProvider(new ITreeContentProvider()
		{
			public Object[] getElements(Object input)
			{
				return ((List<?>)input).toArray();
			}

			public Object[] getChildren(Object element)
			{
				return new Object[0];
			}

			public Object getParent(Object element)
			{
				return null;
			}

			public boolean hasChildren(Object element)
			{
				return false;
			}
		});
		fASUpdater.connect(fEditor);
		refreshContent();
	}

	protected void createShowClassAction()
	{
		fShowClassAction = createModeAction("Show Class", 0); //$NON-NLS-1$
	}

	protected void createShowMXMLAction()
	{
		fShowMXMLAction = createModeAction("Show MXML", 1); //$NON-NLS-1$
	}

	private IAction createModeAction(String text, int mode)
	{
		IAction action = new Action(text, IAction.AS_RADIO_BUTTON)
		{
			@Override
			public void run()
			{
				switchMode(mode);
			}
		};
		action.setChecked(fMode == mode);
		return action;
	}

	@Override
	public void setActionBars(IActionBars actionBars)
	{
		super.setActionBars(actionBars);
		if (fShowClassAction == null)
			createShowClassAction();
		if (fShowMXMLAction == null)
			createShowMXMLAction();
		actionBars.getToolBarManager().add(fShowClassAction);
		actionBars.getToolBarManager().add(fShowMXMLAction);
	}

	protected void switchMode(int mode)
	{
		fMode = mode;
		if (fShowClassAction != null)
			fShowClassAction.setChecked(mode == 0);
		if (fShowMXMLAction != null)
			fShowMXMLAction.setChecked(mode == 1);
		refreshContent();
	}

	protected void refreshContent()
	{
		TreeViewer viewer = getTreeViewer();
		IDocument document = fEditor.getDocument();
		if (viewer == null || viewer.getControl().isDisposed() || document == null)
			return;
		List<String> rows = new ArrayList<String>();
		Matcher tag = TAG.matcher(document.get());
		while (tag.find())
		{
			Matcher id = ID.matcher(tag.group(2));
			if (fMode != 0)
				rows.add(tag.group(1));
			else if (id.find())
				rows.add(id.group(1) + " : " + tag.group(1)); //$NON-NLS-1$
		}
		viewer.setInput(rows);
	}

	@Override
	public void dispose()
	{
		fASUpdater.disconnect(fEditor);
		super.dispose();
	}
}
