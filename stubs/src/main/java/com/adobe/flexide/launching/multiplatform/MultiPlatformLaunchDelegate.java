package com.adobe.flexide.launching.multiplatform;

import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler;
import com.adobe.flexide.launching.multiplatform.launchhandlers.IMultiPlatformLaunchHandler2;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsole;

/**
 * Stand-in for the IDE's multi-platform launch delegate: hands the launch to the configuration's
 * launch handler; the handlers report in the "Multi-platform launch" console.
 */
public class MultiPlatformLaunchDelegate implements ILaunchConfigurationDelegate
{
	private static final String CONSOLE = "Multi-platform launch"; //$NON-NLS-1$

	@Override
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException
	{
		MultiPlatformLaunchConfiguration launchConfiguration = new MultiPlatformLaunchConfiguration(configuration);
		IMultiPlatformLaunchHandler handler = launchConfiguration.getLaunchHandler();
		if (!(handler instanceof IMultiPlatformLaunchHandler2))
			throw new CoreException(Status.error("The configuration names no launch target")); //$NON-NLS-1$
		((IMultiPlatformLaunchHandler2)handler).launch(launchConfiguration, mode, launch, monitor);
	}

	/**
	 * Writes a line to the launch console and shows it.
	 */
	public static void println(String line)
	{
		IConsoleManager manager = ConsolePlugin.getDefault().getConsoleManager();
		MessageConsole console = null;
		for (IConsole existing : manager.getConsoles())
		{
			if (existing instanceof MessageConsole && CONSOLE.equals(existing.getName()))
				console = (MessageConsole)existing;
		}
		if (console == null)
		{
			console = new MessageConsole(CONSOLE, null);
			manager.addConsoles(new IConsole[] { console });
		}
		console.newMessageStream().println(line);
		manager.showConsoleView(console);
	}
}
