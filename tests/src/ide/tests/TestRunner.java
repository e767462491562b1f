/*
 * Turns workbench startup into a test run whose outcome sets the process exit code. earlyStartup
 * runs off the UI thread. It waits for a workbench window and makes the display rethrow what UI
 * runnables throw. It then loads the matching classes from the bundle and runs them on a thread of
 * their own, which it joins. Only afterwards does it register the listener that writes the exit
 * code as the bundle stops, and queue the workbench close.
 */
package ide.tests;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.SynchronousBundleListener;

/**
 * Runs the bundle's *Test classes inside the started workbench when the system property
 * ide.tests is set ("all", or a comma separated list of simple class names), prints
 * "N passed, N failed", closes the workbench and makes the launcher exit 1 on a failure.
 */
public class TestRunner implements IStartup
{
	public void earlyStartup()
	{
		String names = System.getProperty("ide.tests"); //$NON-NLS-1$
		// An unset or empty property lets the IDE start normally, with no tests and no forced
		// close.
		if (names == null || names.isEmpty())
			return;
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		final Bundle bundle = FrameworkUtil.getBundle(getClass());
		Result result = null;
		try
		{
			// Polls every 200 ms; activeWindow reads the window on the UI thread through syncExec.
			while (activeWindow(display, workbench) == false)
				Thread.sleep(200);
			// The workbench's handlers only log what a runnable throws; rethrown, syncExec hands it to the test.
			display.syncExec(() -> {
				display.setErrorHandler(e -> { throw e; });
				display.setRuntimeExceptionHandler(e -> { throw e; });
			});
			List<Class<?>> classes = new ArrayList<Class<?>>();
			Enumeration<URL> entries = bundle.findEntries("/", "*Test.class", true); //$NON-NLS-1$ //$NON-NLS-2$
			while (entries != null && entries.hasMoreElements())
			{
				String path = entries.nextElement().getPath();
				// The class name is the entry path less its leading slash and its six-character
				// .class suffix, so /ide/tests/editor/EditorPreferencesTest.class gives
				// ide.tests.editor.EditorPreferencesTest and the simple name
				// EditorPreferencesTest.
				String className = path.substring(1, path.length() - 6).replace('/', '.');
				String simpleName = className.substring(className.lastIndexOf('.') + 1);
				// Padding with commas matches whole names only: ",Ui,EditorPreferencesTest,"
				// contains ",EditorPreferencesTest," but not ",PreferencesTest,"; a space after a
				// comma stops the next name from matching.
				if ("all".equals(names) || ("," + names + ",").contains("," + simpleName + ",")) //$NON-NLS-1$
					classes.add(bundle.loadClass(className));
			}
			// On a thread of its own: this early startup job owns a lock, so its syncExecs would only log failures.
			Result[] run = new Result[1];
			// run carries the Result out of the lambda, and join makes the read below wait for the
			// whole run.
			Thread tests = new Thread(() -> run[0] = new JUnitCore().run(classes.toArray(new Class<?>[0])), "ide.tests"); //$NON-NLS-1$
			tests.start();
			tests.join();
			result = run[0];
			for (Failure failure : result.getFailures())
				System.out.println("FAILED " + failure.getTestHeader() + "\n" + failure.getTrace()); //$NON-NLS-1$ //$NON-NLS-2$
			System.out.println((result.getRunCount() - result.getFailureCount()) + " passed, " + result.getFailureCount() + " failed"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		// The IDE application returns 0 whatever happened; the code is set again once it has returned.
		final String exitCode = result != null && result.wasSuccessful() && result.getRunCount() > 0 ? "0" : "1"; //$NON-NLS-1$ //$NON-NLS-2$
		// exitCode is also 1 when no test ran or an exception left result null. Being synchronous,
		// this listener runs while this bundle is stopping, and it ignores other bundles and other
		// event types.
		bundle.getBundleContext().addBundleListener(new SynchronousBundleListener()
		{
			public void bundleChanged(BundleEvent event)
			{
				if (event.getBundle() == bundle && event.getType() == BundleEvent.STOPPING)
					System.setProperty("eclipse.exitcode", exitCode); //$NON-NLS-1$
			}
		});
		// Queued on the UI thread, since this method runs on another, so earlyStartup returns
		// before the close happens.
		display.asyncExec(() -> workbench.close());
	}

	/**
	 * The one-element array hands the value back out of the lambda.
	 */
	private static boolean activeWindow(Display display, IWorkbench workbench)
	{
		boolean[] active = new boolean[1];
		display.syncExec(() -> active[0] = workbench.getActiveWorkbenchWindow() != null);
		return active[0];
	}
}
