package com.adobe.flexbuilder.util.logging;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Stand-in for the IDE's global log: writes to the Eclipse error log.
 */
public class GlobalLog
{
	public static void log(String message, Throwable e)
	{
		Platform.getLog(GlobalLog.class).log(new Status(IStatus.ERROR, "ide.stubs", message, e)); //$NON-NLS-1$
	}
}
