/*
 * Exercises the Android on-device and on-desktop launch handler UIs against a fresh launch
 * configuration, and the status handler that lets the user choose a target device. ui sets the USB
 * debugging preference, builds the configuration and runs a body on the UI thread in a throwaway
 * shell; resetSetting removes the preference after each test. The UIs are driven by finding
 * controls depth first and firing Selection. The chooser test answers the dialog from a runnable
 * queued on the display before the dialog opens.
 */
package ide.tests.launch;

import static org.junit.Assert.*;

import com.adobe.flashbuilder.launching.multiplatform.ui.IMultiPlatformLaunchHandlerUI;
import com.adobe.flashbuilder.multiplatform.android.ui.launching.*;
import com.adobe.flexide.launching.multiplatform.MultiPlatformLaunchConfiguration;
import com.adobe.flexide.multiplatform.android.AndroidPlatformManager;
import com.adobe.flexide.multiplatform.android.devices.IAndroidDevice;
import com.adobe.flexide.multiplatform.android.launching.*;

import java.util.function.Predicate;

import org.eclipse.core.runtime.*;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.*;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.*;
import org.junit.After;
import org.junit.Test;

/** Android launch handler UIs and the target-device choice. */
public class AndroidLaunchTest
{
	/**
	 * Receives the shell to build in and the wrapped configuration, and may throw checked
	 * exceptions.
	 */
	interface Body { void run(Shell shell, MultiPlatformLaunchConfiguration c) throws Exception; }

	/**
	 * One handler shared by all tests: it is set on each configuration and given to desktop UIs as
	 * their handler.
	 */
	static final AndroidOnDeviceLaunchHandler DEVICE = new AndroidOnDeviceLaunchHandler();

	/** Runs body in the UI thread with a new shell and a new configuration on the device target. */
	static void ui(boolean usbSetting, Body body) throws Exception
	{
		// Set in the instance scope before each body; resetSetting removes it after each test so
		// the default applies again.
		InstanceScope.INSTANCE.getNode(AndroidPlatformManager.PLUGIN_ID).putBoolean(AndroidPlatformManager.PREF_USB_DEBUGGING_WITHOUT_PACKAGING, usbSetting);
		// A new local working copy named t of the test's multi-platform launch type.
		MultiPlatformLaunchConfiguration c = new MultiPlatformLaunchConfiguration(DebugPlugin.getDefault().getLaunchManager()
			.getLaunchConfigurationType("ide.stubs.multiPlatformApplication").newInstance(null, "t"));
		c.setLaunchHandler(DEVICE);
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell();
			shell.setLayout(new GridLayout());
			// Checked exceptions are wrapped so they can leave the runnable, and TestRunner's
			// display handlers rethrow them out of syncExec; the shell is disposed even on
			// failure.
			try { body.run(shell, c); }
			catch (Exception e) { throw new RuntimeException(e); }
			finally { shell.dispose(); }
		});
	}

	@After
	public void resetSetting()
	{
		InstanceScope.INSTANCE.getNode(AndroidPlatformManager.PLUGIN_ID).remove(AndroidPlatformManager.PREF_USB_DEBUGGING_WITHOUT_PACKAGING);
	}

	static <T extends Control> T find(Composite parent, Class<T> type, Predicate<T> test)
	{
		for (Control child : parent.getChildren())
		{
			// A child is tested before its descendants, and the parent itself is never tested.
			if (type.isInstance(child) && test.test(type.cast(child)))
				return type.cast(child);
			T found = child instanceof Composite ? find((Composite)child, type, test) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	static <T extends Control> T find(Composite parent, Class<T> type)
	{
		return find(parent, type, x -> true);
	}

	static void select(Combo combo, int index)
	{
		combo.select(index);
		// select sends no event, so Selection is fired for the UI to react as it would to a user's
		// choice.
		combo.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void deviceUIInDebugMode() throws Exception
	{
		ui(false, (shell, c) -> {
			AndroidOnDeviceLaunchHandlerUI ui = new AndroidOnDeviceLaunchHandlerUI();
			ui.createLaunchHandlerUI(shell, c, "debug");
			Combo combo = find(shell, Combo.class);
			Button box = find(shell, Button.class);
			// The combo stays disabled until initialize reads the configuration.
			assertFalse(combo.isEnabled());
			ui.initialize(c);
			assertTrue(combo.isEnabled());
			// With the USB setting off, the first method leaves the deployment box checked and
			// locked.
			assertEquals(0, combo.getSelectionIndex());
			assertTrue(box.getSelection());
			assertFalse("USB with the setting off forces deployment", box.isEnabled());
			// Index 1, read back as WIFI_DEBUGGING in desktopUIDelegatesToChildren, frees the box
			// and keeps it checked.
			select(combo, 1);
			assertTrue(box.isEnabled() && box.getSelection());
			box.setSelection(false);
			// Stores index 1 and the unchecked box; a second UI in a new composite, initialized
			// from the same configuration, must show both.
			ui.applySettings(c);
			AndroidOnDeviceLaunchHandlerUI again = new AndroidOnDeviceLaunchHandlerUI();
			Composite other = new Composite(shell, SWT.NONE);
			other.setLayout(new GridLayout());
			again.createLaunchHandlerUI(other, c, "debug");
			again.initialize(c);
			assertEquals(1, find(other, Combo.class).getSelectionIndex());
			assertFalse(find(other, Button.class).getSelection());
			assertTrue(find(other, Button.class).isEnabled());
			// updateUI with the desktop handler disables the combo, the box and the link together.
			ui.updateUI(null, new AndroidOnDesktopLaunchHandler());
			assertFalse(combo.isEnabled() || box.isEnabled() || find(shell, Link.class).isEnabled());
		});
		ui(true, (shell, c) -> {
			AndroidOnDeviceLaunchHandlerUI ui = new AndroidOnDeviceLaunchHandlerUI();
			ui.createLaunchHandlerUI(shell, c, "debug");
			ui.initialize(c);
			// With the setting on, the first method leaves the box enabled.
			assertTrue("USB with the setting on", find(shell, Button.class).isEnabled());
		});
	}

	@Test
	public void deviceUIInRunMode() throws Exception
	{
		ui(false, (shell, c) -> {
			AndroidOnDeviceLaunchHandlerUI ui = new AndroidOnDeviceLaunchHandlerUI();
			ui.createLaunchHandlerUI(shell, c, "run");
			ui.initialize(c);
			// In run mode only the link is built, with no method combo and no box.
			assertNull(find(shell, Combo.class));
			assertNull(find(shell, Button.class));
			assertTrue(find(shell, Link.class).isEnabled());
			ui.applySettings(c);
			// Applying in run mode writes no debugging method either.
			assertFalse(c.getLaunchConfiguration().hasAttribute(AndroidLaunchConfiguration.ATTR_DEBUGGING_METHOD));
		});
	}

	@Test
	public void desktopUIDelegatesToChildren() throws Exception
	{
		ui(false, (shell, c) -> {
			AndroidOnDesktopLaunchHandlerUI ui = new AndroidOnDesktopLaunchHandlerUI();
			ui.createLaunchHandlerUI(shell, c, "debug", DEVICE, 0);
			// Without child UIs the desktop UI builds no controls at all.
			assertFalse(ui.hasChildLaunchHandlerUIs());
			assertEquals(0, shell.getChildren().length);
			ui.setChildLaunchHandlerUIs(new IMultiPlatformLaunchHandlerUI[] { new AndroidOnDeviceLaunchHandlerUI() });
			assertTrue(ui.hasChildLaunchHandlerUIs());
			// With one on-device child, it builds that child's controls in the shell.
			ui.createLaunchHandlerUI(shell, c, "debug", DEVICE, 0);
			Combo combo = find(shell, Combo.class);
			ui.initialize(c);
			assertTrue(combo.isEnabled());
			int[] notices = { 0 };
			// The observer counts notices, and one combo change must give exactly one.
			ui.addObserver((o, arg) -> notices[0]++);
			select(combo, 1);
			assertEquals(1, notices[0]);
			ui.applySettings(c);
			// The desktop UI applies its child's settings, so index 1 is stored as WIFI_DEBUGGING.
			assertEquals(AndroidDeviceDebuggingMethod.WIFI_DEBUGGING, new AndroidLaunchConfiguration(c.getLaunchConfiguration()).getDeviceDebuggingMethod());
			ui.updateUI(null, null);
			// updateUI with nulls disables the child's combo, and dispose disposes its controls.
			assertFalse(combo.isEnabled());
			ui.dispose();
			assertTrue(combo.isDisposed());
		});
	}

	/**
	 * Written by answerChooser's runnable on the UI thread, and read by the test after
	 * handleStatus returns.
	 */
	boolean fOkEnabled;

	/** Once the chooser opens, selects its second row and presses OK, or presses Cancel. */
	void answerChooser(boolean ok)
	{
		Display display = Display.getDefault();
		// Queued before the chooser exists, the runnable puts itself back on the queue until a
		// shell whose data is the chooser dialog appears, then acts once and stops.
		display.asyncExec(new Runnable()
		{
			public void run()
			{
				for (Shell shell : display.getShells())
				{
					if (shell.getData() instanceof AndroidDeviceChooserDialog)
					{
						// Dialog buttons carry their IDialogConstants id as data, which tells OK
						// from Cancel.
						Button okButton = find(shell, Button.class, b -> Integer.valueOf(IDialogConstants.OK_ID).equals(b.getData()));
						Table table = find(shell, Table.class);
						// The OK state is recorded with every row deselected; then row 1 is
						// selected and OK or Cancel is pressed.
						table.deselectAll();
						table.notifyListeners(SWT.Selection, new Event());
						fOkEnabled = okButton.isEnabled();
						table.setSelection(1);
						table.notifyListeners(SWT.Selection, new Event());
						(ok ? okButton : find(shell, Button.class, b -> Integer.valueOf(IDialogConstants.CANCEL_ID).equals(b.getData()))).notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
				display.asyncExec(this);
			}
		});
	}

	@Test
	public void statusHandlerReturnsChosenDevice() throws Exception
	{
		// An INFO status with the Android plugin id and SELECT_DEVICE_CODE, the pair the debug
		// plugin finds its handler by.
		IStatus status = new Status(IStatus.INFO, AndroidPlatformManager.PLUGIN_ID, AndroidOnDeviceLaunchHandler.SELECT_DEVICE_CODE, "choose", null);
		IStatusHandler handler = DebugPlugin.getDefault().getStatusHandler(status);
		assertTrue(handler instanceof AndroidSelectTargetDeviceStatusHandler);
		// A source that is not device info gives null.
		assertNull(handler.handleStatus(status, "another source"));
		IAndroidDevice[] devices = { () -> "emulator-5554", () -> "R58M" };
		AndroidSelectDeviceInfo info = new AndroidSelectDeviceInfo(null, devices, false);
		answerChooser(true);
		// handleStatus returns only once the chooser closes; the queued runnable picked row 1, so
		// the second device comes back.
		assertSame(devices[1], handler.handleStatus(status, info));
		assertFalse("OK with no row selected", fOkEnabled);
		answerChooser(false);
		// Cancel gives null.
		assertNull(handler.handleStatus(status, info));
	}
}
