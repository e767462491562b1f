package com.adobe.flashbuilder.launching.multiplatform.ui;

import com.adobe.flexbuilder.util.logging.GlobalLog;
import com.adobe.flexide.launching.multiplatform.MultiPlatformLaunchConfiguration;
import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler;
import com.adobe.flexide.project.multiplatform.IPlatform;
import com.adobe.flexide.project.multiplatform.MultiPlatformManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Stand-in for the IDE's multi-platform launch tab: the project, a radio button per launch handler
 * of the platform ("On desktop", "On device") and under each the launch handler UIs registered
 * for it through the extension point ide.stubs.launchHandlerUIs.
 */
public class MultiPlatformLaunchTab extends AbstractLaunchConfigurationTab implements Observer
{
	public static final String EXTENSION_POINT = "ide.stubs.launchHandlerUIs"; //$NON-NLS-1$

	private final String fMode;

	private final IPlatform fPlatform = MultiPlatformManager.getManager().getPlatformByID(MultiPlatformManager.ANDROID_PLATFORM_ID);

	private final List<IMultiPlatformLaunchHandlerUI2> fUIs = new ArrayList<>();

	private final List<Button> fTargets = new ArrayList<>();

	private Text fProject;

	public MultiPlatformLaunchTab(String mode)
	{
		fMode = mode;
	}

	@Override
	public void createControl(Composite parent)
	{
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		setControl(composite);
		new Label(composite, SWT.NONE).setText("Project:"); //$NON-NLS-1$
		fProject = new Text(composite, SWT.BORDER);
		fProject.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		fProject.addModifyListener(e -> updateLaunchConfigurationDialog());
		List<IMultiPlatformLaunchHandlerUI2> uis = loadUIs();
		for (IMultiPlatformLaunchHandler handler : fPlatform.getLaunchHandlers())
		{
			Button target = new Button(composite, SWT.RADIO);
			target.setText(handler.getName());
			target.setData(handler);
			target.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			target.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					if (!target.getSelection())
						return;
					for (IMultiPlatformLaunchHandlerUI2 ui : fUIs)
						ui.updateUI(fPlatform, handler);
					updateLaunchConfigurationDialog();
				}
			});
			fTargets.add(target);
			Composite host = new Composite(composite, SWT.NONE);
			host.setLayout(new GridLayout());
			GridData data = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
			data.horizontalIndent = 20;
			host.setLayoutData(data);
			for (IMultiPlatformLaunchHandlerUI2 ui : uis)
			{
				if (ui.getParentClass() == null && handler.getID().equals(ui.getLaunchHandlerID()))
				{
					ui.createLaunchHandlerUI(host, null, fMode, handler, 0);
					if (ui instanceof Observable)
						((Observable)ui).addObserver(this);
					fUIs.add(ui);
				}
			}
		}
	}

	/**
	 * Creates every registered UI, hands it its launch handler id and parent class, and hands
	 * each parent UI the UIs naming its class as their parent.
	 */
	private static List<IMultiPlatformLaunchHandlerUI2> loadUIs()
	{
		List<IMultiPlatformLaunchHandlerUI2> uis = new ArrayList<>();
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT))
		{
			try
			{
				IMultiPlatformLaunchHandlerUI2 ui = (IMultiPlatformLaunchHandlerUI2)element.createExecutableExtension("class"); //$NON-NLS-1$
				ui.setLaunchHandlerID(element.getAttribute("launchHandlerID")); //$NON-NLS-1$
				ui.setParentClass(element.getAttribute("parentClass")); //$NON-NLS-1$
				uis.add(ui);
			}
			catch (CoreException e)
			{
				GlobalLog.log(null, e);
			}
		}
		for (IMultiPlatformLaunchHandlerUI2 ui : uis)
		{
			IMultiPlatformLaunchHandlerUI[] children = uis.stream().filter(c -> ui.getClass().getName().equals(c.getParentClass())).toArray(IMultiPlatformLaunchHandlerUI[]::new);
			if (children.length > 0)
				ui.setChildLaunchHandlerUIs(children);
		}
		return uis;
	}

	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration)
	{
		new MultiPlatformLaunchConfiguration(configuration).setLaunchHandler(fPlatform.getLaunchHandlers()[0]);
	}

	@Override
	public void initializeFrom(ILaunchConfiguration configuration)
	{
		MultiPlatformLaunchConfiguration launchConfiguration = new MultiPlatformLaunchConfiguration(configuration);
		fProject.setText(launchConfiguration.getProjectName());
		IMultiPlatformLaunchHandler handler = launchConfiguration.getLaunchHandler();
		for (Button target : fTargets)
			target.setSelection(target.getData() == handler);
		for (IMultiPlatformLaunchHandlerUI2 ui : fUIs)
			ui.initialize(launchConfiguration);
	}

	@Override
	public void performApply(ILaunchConfigurationWorkingCopy configuration)
	{
		MultiPlatformLaunchConfiguration launchConfiguration = new MultiPlatformLaunchConfiguration(configuration);
		configuration.setAttribute(MultiPlatformLaunchConfiguration.ATTR_PROJECT, fProject.getText().trim());
		for (Button target : fTargets)
		{
			if (target.getSelection())
				launchConfiguration.setLaunchHandler((IMultiPlatformLaunchHandler)target.getData());
		}
		for (IMultiPlatformLaunchHandlerUI2 ui : fUIs)
			ui.applySettings(launchConfiguration);
	}

	@Override
	public void update(Observable o, Object arg)
	{
		updateLaunchConfigurationDialog();
	}

	@Override
	public String getName()
	{
		return "Target"; //$NON-NLS-1$
	}

	@Override
	public void dispose()
	{
		for (IMultiPlatformLaunchHandlerUI2 ui : fUIs)
			ui.dispose();
		super.dispose();
	}
}
