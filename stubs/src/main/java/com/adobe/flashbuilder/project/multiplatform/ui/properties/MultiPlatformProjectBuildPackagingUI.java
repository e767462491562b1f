package com.adobe.flashbuilder.project.multiplatform.ui.properties;

import com.adobe.flexbuilder.project.air.IApolloBuildTargetSettings;
import com.adobe.flexbuilder.project.air.IMutableApolloBuildTargetSettings;
import com.adobe.flexbuilder.util.ProjectUtil;
import com.adobe.flexbuilder.util.logging.GlobalLog;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Stand-in for the IDE's multi-platform build packaging UI: builds the packaging tab folder with
 * the tabs its flags ask for (signature, deployment, permissions, native extensions), validates,
 * applies the settings to the project's build target settings of its platform (kept in the
 * project's "ide.stubs" preferences under the platform id) and tells its listeners of changes.
 */
public abstract class MultiPlatformProjectBuildPackagingUI
{
	protected TabFolder packagingTabFolder;
	protected TabItem deploymentTab;
	protected boolean hasDeploymentTab;

	private boolean fHasPasswordControls;
	private boolean fHasTimestamp = true;
	private boolean fHasPermissionsTab;
	private boolean fHasAneTab;
	private int fParentType;
	private IApolloBuildTargetSettings.IPackageType fPackageType;
	private IMultiPlatformActionScriptProject fProject;
	private String fPlatformId;
	private Text fPassword;
	private final ListenerList<Runnable> fListeners = new ListenerList<>();

	public MultiPlatformProjectBuildPackagingUI()
	{
	}

	public MultiPlatformProjectBuildPackagingUI(IMultiPlatformActionScriptProject project, String platformID)
	{
		fProject = project;
		fPlatformId = platformID;
	}

	protected abstract Control createDeploymentControls(TabFolder tabFolder);

	protected abstract Control createPermissionsControls(Composite parent);

	/**
	 * Builds the tab folder; call after the parent type is set.
	 */
	public Control createControls(Composite parent)
	{
		packagingTabFolder = new TabFolder(parent, SWT.NONE);
		packagingTabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		if (fHasPasswordControls)
		{
			Composite signature = new Composite(packagingTabFolder, SWT.NONE);
			signature.setLayout(new GridLayout(2, false));
			new Label(signature, SWT.NONE).setText("Certificate password:"); //$NON-NLS-1$
			fPassword = new Text(signature, SWT.BORDER | SWT.PASSWORD);
			fPassword.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			fPassword.addModifyListener(e -> sendChanged());
			if (fHasTimestamp)
			{
				new Button(signature, SWT.CHECK).setText("Apply timestamp"); //$NON-NLS-1$
			}
			createTab("Digital Signature", signature); //$NON-NLS-1$
		}
		if (hasDeploymentTab)
		{
			createDeploymentTab(packagingTabFolder);
		}
		if (fHasPermissionsTab)
		{
			createTab("Permissions", createPermissionsControls(packagingTabFolder)); //$NON-NLS-1$
		}
		if (fHasAneTab)
		{
			// the native extensions (.ane files) at the top of the project
			List extensions = new List(packagingTabFolder, SWT.BORDER);
			try
			{
				for (IResource member : fProject.getProject().members())
				{
					if ("ane".equals(member.getFileExtension())) //$NON-NLS-1$
					{
						extensions.add(member.getName());
					}
				}
			}
			catch (CoreException e)
			{
				GlobalLog.log(e.getLocalizedMessage(), e);
			}
			createTab("Native Extensions", extensions); //$NON-NLS-1$
		}
		return packagingTabFolder;
	}

	private TabItem createTab(String text, Control control)
	{
		TabItem item = new TabItem(packagingTabFolder, SWT.NONE);
		item.setText(text);
		item.setControl(control);
		return item;
	}

	protected void createDeploymentTab(TabFolder tabFolder)
	{
		deploymentTab = createTab("Deployment", createDeploymentControls(tabFolder)); //$NON-NLS-1$
	}

	/**
	 * An error when a certificate is required and its password is empty; OK otherwise.
	 */
	public IStatus validate(boolean requireCertificate)
	{
		if (requireCertificate && fPassword != null && fPassword.getText().isEmpty())
		{
			return Status.error("Enter the certificate password."); //$NON-NLS-1$
		}
		return Status.OK_STATUS;
	}

	/**
	 * Applies the UI's settings to the project's build target settings and saves them.
	 */
	public boolean applySettings()
	{
		Settings settings = new Settings();
		if (!doApplySettings(settings))
		{
			return false;
		}
		try
		{
			settings.fNode.flush();
		}
		catch (BackingStoreException e)
		{
			GlobalLog.log(e.getLocalizedMessage(), e);
		}
		return true;
	}

	protected boolean doApplySettings(IMutableApolloBuildTargetSettings buildTargetSettings)
	{
		return true;
	}

	public IApolloBuildTargetSettings getCurrentBuildTargetSettings()
	{
		return new Settings();
	}

	public IMultiPlatformActionScriptProject getProject()
	{
		return fProject;
	}

	public void setProject(IMultiPlatformActionScriptProject project)
	{
		fProject = project;
	}

	protected String getUILocationPlatformId()
	{
		return fPlatformId;
	}

	public int getParentType()
	{
		return fParentType;
	}

	public void setParentType(int parentType)
	{
		fParentType = parentType;
	}

	public IApolloBuildTargetSettings.IPackageType getPackageType()
	{
		return fPackageType;
	}

	public void setPackageType(IApolloBuildTargetSettings.IPackageType packageType)
	{
		fPackageType = packageType;
	}

	public void setHasDeploymentTab(boolean hasDeploymentTab)
	{
		this.hasDeploymentTab = hasDeploymentTab;
	}

	public void setHasPasswordControls(boolean hasPasswordControls)
	{
		fHasPasswordControls = hasPasswordControls;
	}

	public void setHasTimestamp(boolean hasTimestamp)
	{
		fHasTimestamp = hasTimestamp;
	}

	public void setHasPermissionsTab(boolean hasPermissionsTab)
	{
		fHasPermissionsTab = hasPermissionsTab;
	}

	public void setHasAneTab(boolean hasAneTab)
	{
		fHasAneTab = hasAneTab;
	}

	public void addChangeListener(Runnable listener)
	{
		fListeners.add(listener);
	}

	protected void sendChanged()
	{
		fListeners.forEach(Runnable::run);
	}

	/**
	 * The build target settings of the UI's platform in the project's preferences.
	 */
	private class Settings implements IMutableApolloBuildTargetSettings
	{
		private final Preferences fNode = new ProjectScope(fProject.getProject()).getNode(ProjectUtil.PREFERENCES_NODE).node(getUILocationPlatformId());

		public String getStringSetting(String key)
		{
			return fNode.get(key, null);
		}

		public void setStringSetting(String key, String value)
		{
			fNode.put(key, value);
		}
	}
}
