/*
 * Lets the user reorder and enable the MXML content-assist proposal cycles from a checkbox table.
 * On setup, the cycles saved in the preference store are pushed into the shared cycle manager, and
 * the manager becomes the table's input. The first cycle is left out of the table. Up and Down
 * buttons swap neighbouring rows while fIsUpdating stops the selection listener from reacting.
 * Apply and OK write each row's position and checked state back to the store and refresh the
 * manager, while Defaults restores the stored cycles and reloads the table.
 */
package com.adobe.flexbuilder.mxml.editor.ui.preferences;

import com.adobe.flexbuilder.mxml.editor.MXMLPlugin;
import com.adobe.flexbuilder.mxml.editor.code.MXMLCyclePreferenceStore;
import com.adobe.flexide.editorcore.contentassist.ProposalCycle;
import com.adobe.flexide.mxml.core.editor.contentassist.MXMLProposalCycle;
import com.adobe.flexide.mxml.core.editor.contentassist.MXMLProposalCycleManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class AdvancedMXMLHintingPage extends PreferencePage implements IWorkbenchPreferencePage
{
	private Text desc;
	private CheckboxTableViewer fViewer;
	private Button fUpButton;
	private Button fDownButton;
	/**
	 * This flag is true only while a move button is rebuilding rows. The selection listener
	 * ignores events fired by the remove and insert calls while it is set.
	 */
	private boolean fIsUpdating = false;

	public AdvancedMXMLHintingPage()
	{
		super();
	}

	@Override
	protected Control createContents(Composite parent)
	{
		// The grid has two columns: the table and the description on the left, with the
		// description under the table, and the button column on the right.
		Composite control = new Composite(parent, SWT.NONE);
		control.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 5;
		layout.marginBottom = 5;
		control.setLayout(layout);

		Label title = new Label(control, SWT.WRAP);
		title.setText(Messages.getString("AdvancedMXMLHintingPage.Description"));
		GridData titleData = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		titleData.widthHint = 400;
		title.setLayoutData(titleData);

		// This empty label fills the second cell of the title row so that the table starts in the
		// first column.
		new Label(control, SWT.NONE);

		Table table = new Table(control, SWT.CHECK | SWT.SINGLE | SWT.BORDER);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 2));
		table.setLinesVisible(false);
		CheckboxCellEditor cellEditor = new CheckboxCellEditor(table);
		cellEditor.setStyle(SWT.BORDER);
		fViewer = new CheckboxTableViewer(table);
		fViewer.setCellEditors(new CellEditor[]{cellEditor});
		
		fViewer.setContentProvider(new IStructuredContentProvider(){

			public void dispose()
			{
			}

			public Object[] getElements(Object inputElement)
			{
				// The manager's list is copied before its first entry is dropped, so the list the
				// manager returned is never changed. The first cycle never appears or gets
				// reordered here. If the manager has no cycles, remove(0) throws.
				List<MXMLProposalCycle> allCycles = ((MXMLProposalCycleManager)inputElement).getAllCycles();
				List<MXMLProposalCycle> allValidCycles = new ArrayList<MXMLProposalCycle>(allCycles);
				allValidCycles.remove(0);
				return allValidCycles.toArray();
			}

			public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
			{
			}
		});

		fViewer.setLabelProvider(new LabelProvider()
		{

			@Override
			public Image getImage(Object element)
			{
				return super.getImage(element);
			}

			public String getText(Object element)
			{
				return ((ProposalCycle)element).getTitle();
			}
		});
		
		// The store's saved order and enabled flags are loaded into the manager before the manager
		// becomes the input, so the table shows the saved state.
		MXMLCyclePreferenceStore store = new MXMLCyclePreferenceStore(MXMLPlugin.getDefault().getPreferenceStore());
		store.updateCyclingManager(MXMLProposalCycleManager.getManager());
		
		fViewer.setInput(MXMLProposalCycleManager.getManager());

		fViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event)
			{
				if (!fIsUpdating)
				{
					setValid(isValid());
					updateApplyButton();
					if (getContainer() != null)
						getContainer().updateButtons();

					ISelection selection = event.getSelection();
					// The check on desc guards selection events that come after the description
					// widget is disposed.
					if (!desc.isDisposed())
					{
						Object firstElement = ((IStructuredSelection)selection).getFirstElement();
						if (firstElement != null)
						{
							desc.setText(((ProposalCycle)firstElement).getDescription());

							// For a four-row table, index 0 enables only Down, index 3 enables
							// only Up, and 1 or 2 enables both.
							int selectionIndex = ((Table)fViewer.getControl()).getSelectionIndex();
							fUpButton.setEnabled(selectionIndex != 0);
							fDownButton.setEnabled(selectionIndex < fViewer.getTable().getItemCount() - 1);
						}
					}
				}
			}
		});

		// The checkboxes are set from each cycle's enabled flag after setInput, because the table
		// rows exist only once the input is set.
		int itemCount = fViewer.getTable().getItemCount();
		for (int i=0; i < itemCount; i++ )
		{
			Object elementAt = fViewer.getElementAt(i);
			if(elementAt instanceof MXMLProposalCycle)
				fViewer.setChecked(elementAt, ((MXMLProposalCycle)elementAt).isEnabled());
		}

		Composite buttonArea = new Composite(control, SWT.NONE);
		buttonArea.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		buttonArea.setLayout(new GridLayout(1, false));

		fUpButton = new Button(buttonArea, SWT.NONE);
		GridData upButtonData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		upButtonData.widthHint = 100;
		fUpButton.setLayoutData(upButtonData);
		fUpButton.setText(Messages.getString("AdvancedMXMLHintingPage.Up"));
		fUpButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				ISelection selection = fViewer.getSelection();

				try
				{
					// The flag is set before any row is removed, and the finally block clears it
					// even if a step throws.
					fIsUpdating = true;

					Object selectedElement = ((StructuredSelection)selection).getFirstElement();
					int selectionIndex = ((Table)fViewer.getControl()).getSelectionIndex();
					// The button is enabled only when the selection index is above 0, so index - 1
					// is a valid row.
					Object switchElement = fViewer.getElementAt(selectionIndex - 1);
					boolean selectedElementChecked = fViewer.getChecked(selectedElement);
					boolean switchElementChecked = fViewer.getChecked(switchElement);
					// Removing both rows and inserting them back swapped swaps the pair. For
					// example, with the selection at index 2, the selected cycle goes back in at 1
					// and its neighbour at 2. The checked states are read beforehand and applied
					// again afterwards.
					fViewer.remove(switchElement);
					fViewer.remove(selectedElement);
					fViewer.insert(selectedElement, selectionIndex - 1);
					fViewer.insert(switchElement, selectionIndex);
					fViewer.setChecked(selectedElement, selectedElementChecked);
					fViewer.setChecked(switchElement, switchElementChecked);
				}
				finally
				{
					fIsUpdating = false;
					// The selection is restored after the flag is cleared, so the listener runs
					// again. It updates the description and the Up and Down buttons for the
					// element's new index.
					fViewer.setSelection(selection);
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		// Both buttons start disabled until a row is selected, because the listener is what sets
		// them.
		fUpButton.setEnabled(false);

		fDownButton = new Button(buttonArea, SWT.NONE);
		GridData downButtonData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		downButtonData.widthHint = 100;
		fDownButton.setLayoutData(downButtonData);
		fDownButton.setText(Messages.getString("AdvancedMXMLHintingPage.Down"));
		fDownButton.setEnabled(false);
		fDownButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {

				ISelection selection = fViewer.getSelection();

				try
				{
					fIsUpdating = true;

					Object selectedElement = ((StructuredSelection)selection).getFirstElement();
					boolean selectedElementChecked = fViewer.getChecked(selectedElement);
					int selectionIndex = ((Table)fViewer.getControl()).getSelectionIndex();
					// The Down button is enabled only below the last row, so index + 1 exists. The
					// neighbour is inserted first, at the old index, and the selected cycle goes
					// in right after it.
					Object switchElement = fViewer.getElementAt(selectionIndex + 1);
					boolean switchElementChecked = fViewer.getChecked(switchElement);
					fViewer.remove(switchElement);
					fViewer.remove(selectedElement);
					fViewer.insert(switchElement, selectionIndex);
					fViewer.insert(selectedElement, selectionIndex + 1);
					fViewer.setChecked(selectedElement, selectedElementChecked);
					fViewer.setChecked(switchElement, switchElementChecked);
				}
				finally
				{
					fIsUpdating = false;
					fViewer.setSelection(selection);
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		new Label(control, SWT.NONE);

		desc = new Text(control, SWT.MULTI | SWT.WRAP);
		desc.setEditable(false);
		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		layoutData.heightHint = 75;
		desc.setLayoutData(layoutData);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.adobe.flexbuilder.help.AdvancedMXMLHintingPreferencePage"); //$NON-NLS-1$

		return parent;
	}

	@Override
	protected void performApply()
	{
		int itemCount = fViewer.getTable().getItemCount();
		MXMLCyclePreferenceStore store = new MXMLCyclePreferenceStore(MXMLPlugin.getDefault().getPreferenceStore());
		ArrayList<MXMLProposalCycle> retVal = new ArrayList<MXMLProposalCycle>(itemCount);
		for (int i=0; i < itemCount; i++ )
		{
			Object elementAt = fViewer.getElementAt(i);
			if(elementAt instanceof MXMLProposalCycle)
			{
				((MXMLProposalCycle)elementAt).setPosition(i + 2);
				((MXMLProposalCycle)elementAt).setEnabled(fViewer.getChecked(elementAt));
				retVal.add((MXMLProposalCycle)elementAt);
			}
		}
		// The table's order and check marks are saved, and then the same store is loaded into the
		// manager so the manager matches what was saved.
		store.store(MXMLPlugin.getDefault().getPreferenceStore(), retVal.toArray(new MXMLProposalCycle[0]));
		store.updateCyclingManager(MXMLProposalCycleManager.getManager());
	}
	
	@Override
	protected void performDefaults()
	{
		MXMLCyclePreferenceStore store = new MXMLCyclePreferenceStore(MXMLPlugin.getDefault().getPreferenceStore());
		store.restoreDefaults(MXMLPlugin.getDefault().getPreferenceStore());
		store.updateCyclingManager(MXMLProposalCycleManager.getManager());
		// Setting the input again makes the table read the restored cycles. The loop below then
		// sets the checkboxes again, because they are not part of the input.
		fViewer.setInput(MXMLProposalCycleManager.getManager());
		
		int itemCount = fViewer.getTable().getItemCount();
		for (int i=0; i < itemCount; i++ )
		{
			Object elementAt = fViewer.getElementAt(i);
			if(elementAt instanceof MXMLProposalCycle)
				fViewer.setChecked(elementAt, ((MXMLProposalCycle)elementAt).isEnabled());
		}
		
		super.performDefaults();
	}

	@Override
	public boolean performOk()
	{
		// OK goes through the same path as Apply, so both save identically.
		performApply();
		return super.performOk();
	}

	public void init(IWorkbench workbench) {
	}
}
