/*
 * Bundle activator that publishes the running instance through getDefault from start until stop,
 * and finds the active window's shell for dialogs.
 */
package com.adobe.flashbuilder.multiplatform.android.ui.internal;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the Android UI bundle.
 */
public class AndroidUIPlugin extends AbstractUIPlugin
{
	private static AndroidUIPlugin fPlugin;

	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		// Set only after super.start returns, so getDefault gives null until the bundle has fully
		// started.
		fPlugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		fPlugin = null;
		super.stop(context);
	}

	public static AndroidUIPlugin getDefault()
	{
		return fPlugin;
	}

	/**
	 * The shell of the active workbench window, or null when no window is active.
	 */
	public static Shell getShell()
	{
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		return window == null ? null : window.getShell();
	}
}
