/*
 * Modal chooser that lists the given devices by name in a single-selection table and records the
 * picked array entry when OK closes it. The prompt depends on whether emulators are being chosen,
 * and it names the project. OK starts disabled and follows the table selection, and a double-click
 * or Enter on a row also confirms. The caller opens the dialog and then reads getDevice, which
 * stays null on cancel.
 */
package com.adobe.flashbuilder.multiplatform.android.ui.launching;

import com.adobe.flexide.multiplatform.android.devices.IAndroidDevice;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Lets the user choose the device (or emulator) to launch a project on. OK is only possible with
 * a device selected; getDevice() gives the chosen one.
 */
public class AndroidDeviceChooserDialog extends Dialog
{
	private final IProject fProject;

	private final IAndroidDevice[] fDevices;

	private final boolean fIsEmulator;

	private Table fTable;

	private IAndroidDevice fDevice;

	public AndroidDeviceChooserDialog(Shell parentShell, IProject project, IAndroidDevice[] devices, boolean isEmulator)
	{
		super(parentShell);
		fProject = project;
		fDevices = devices;
		fIsEmulator = isEmulator;
	}

	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText(Messages.getString("AndroidDeviceChooserDialog.title")); //$NON-NLS-1$
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite area = (Composite)super.createDialogArea(parent);
		String message = Messages.getString(fIsEmulator ? "AndroidDeviceChooserDialog.emulatorMessage" : "AndroidDeviceChooserDialog.deviceMessage"); //$NON-NLS-1$ //$NON-NLS-2$
		// NLS.bind fills the message's {0} placeholder with the project name, or with an empty
		// string when no project was given.
		new Label(area, SWT.NONE).setText(NLS.bind(message, fProject == null ? "" : fProject.getName())); //$NON-NLS-1$
		fTable = new Table(area, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = 120;
		fTable.setLayoutData(data);
		// Rows are added in array order, so a table index is also an index into fDevices, which
		// okPressed relies on.
		for (IAndroidDevice device : fDevices)
		{
			new TableItem(fTable, SWT.NONE).setText(device.getName());
		}
		fTable.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				getButton(IDialogConstants.OK_ID).setEnabled(fTable.getSelectionIndex() >= 0);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
				okPressed();
			}
		});
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		super.createButtonsForButtonBar(parent);
		// Nothing is selected when the dialog opens, so OK stays disabled until widgetSelected
		// sees a selected row.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	@Override
	protected void okPressed()
	{
		int index = fTable.getSelectionIndex();
		// Covers the default-selection path and any other call made with no row selected: the
		// dialog stays open and fDevice keeps its value.
		if (index < 0)
		{
			return;
		}
		fDevice = fDevices[index];
		super.okPressed();
	}

	/**
	 * The device chosen with OK, or null.
	 */
	public IAndroidDevice getDevice()
	{
		return fDevice;
	}
}
