package com.adobe.flashbuilder.project.multiplatform.ui.properties;

import com.adobe.flexbuilder.project.air.IApolloBuildTargetSettings;
import com.adobe.flexbuilder.util.logging.GlobalLog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Stand-in for the IDE's build packaging property page of a project: hosts the packaging UIs that
 * bundles register at extension point "ide.stubs.packagingUIs" (parent type 2, package type
 * PLATFORM), shows their validation error and applies their settings on OK.
 */
public class MultiPlatformBuildPackagingPropertyPage extends PropertyPage
{
	private final List<MultiPlatformProjectBuildPackagingUI> fUIs = new ArrayList<>();

	@Override
	protected Control createContents(Composite parent)
	{
		IProject project = getElement().getAdapter(IProject.class);
		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout());
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("ide.stubs.packagingUIs")) //$NON-NLS-1$
		{
			try
			{
				MultiPlatformProjectBuildPackagingUI ui = (MultiPlatformProjectBuildPackagingUI) element.createExecutableExtension("class"); //$NON-NLS-1$
				ui.setProject(() -> project);
				ui.setParentType(2);
				ui.createControls(main);
				ui.setPackageType(IApolloBuildTargetSettings.IPackageType.PLATFORM);
				ui.addChangeListener(this::updateStatus);
				fUIs.add(ui);
			}
			catch (CoreException e)
			{
				GlobalLog.log(e.getLocalizedMessage(), e);
			}
		}
		updateStatus();
		return main;
	}

	private void updateStatus()
	{
		String error = null;
		for (MultiPlatformProjectBuildPackagingUI ui : fUIs)
		{
			IStatus status = ui.validate(false);
			if (error == null && !status.isOK())
			{
				error = status.getMessage();
			}
		}
		setErrorMessage(error);
		setValid(error == null);
	}

	@Override
	public boolean performOk()
	{
		for (MultiPlatformProjectBuildPackagingUI ui : fUIs)
		{
			ui.applySettings();
		}
		return true;
	}
}
