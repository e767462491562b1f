/*
 * Test bodies may throw checked exceptions. The caller waits in syncExec, and every Throwable is
 * caught inside the runnable, so the display's handlers never see it.
 */
package ide.tests.editor;

import org.eclipse.swt.widgets.Display;

/**
 * Runs test code on the UI thread and hands its failure back to the test's thread.
 */
class Ui
{
	interface Code
	{
		void run() throws Exception;
	}

	static void run(Code code)
	{
		Throwable[] failure = new Throwable[1];
		Display.getDefault().syncExec(() -> {
			try
			{
				code.run();
			}
			catch (Throwable e)
			{
				failure[0] = e;
			}
		});
		// Errors, assertion failures among them, pass through unchanged; exceptions come back
		// wrapped in an AssertionError.
		if (failure[0] instanceof Error)
			throw (Error)failure[0];
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
	}
}
