/*
 * Drives the Android packaging property page through real SWT widgets and checks what it shows and
 * what it stores. setUp gives each test a fresh open project. open writes an SDK version into the
 * project's ide.stubs preference node, then opens the project's property dialog on the packaging
 * page without blocking. Tests find widgets by walking the shell's tree with find, and match
 * buttons by their localized label. Stored values are read back from persistent project properties
 * and from the platform node that settings returns. All widget work runs inside Display.syncExec,
 * and tearDown closes any dialog left open, then deletes the project.
 */
package ide.tests.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.flashbuilder.multiplatform.android.ui.Messages;
import com.adobe.flashbuilder.multiplatform.android.ui.properties.AndroidBuildPackagingUI;
import com.adobe.flexide.multiplatform.android.AndroidPlatformManager;

import java.util.function.Predicate;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.dialogs.PropertyPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osgi.service.prefs.Preferences;

/**
 * The Android packaging settings on the project's Build Packaging property page.
 */
public class AndroidPackagingTest
{
	private static final String PLATFORM = "com.adobe.flexide.multiplatform.android.platform";
	private static final String KEY = "AndroidBuildPackagingUI.";
	private static final QualifiedName DEPLOY = new QualifiedName("com.adobe.flashbuilder.multiplatform.android.ui", "DeployApplications");
	private static final QualifiedName CAPTIVE = new QualifiedName("Android", "IncludeCaptiveRuntime");
	/**
	 * Static so that each test gets a new project name (pack0, pack1 and so on), even though JUnit
	 * creates a new instance for every test method.
	 */
	private static int fCount;
	private IProject fProject;
	private PreferenceDialog fDialog;

	@Before
	public void setUp() throws Exception
	{
		fProject = ResourcesPlugin.getWorkspace().getRoot().getProject("pack" + fCount++);
		fProject.create(null);
		fProject.open(null);
	}

	@After
	public void tearDown() throws Exception
	{
		// Closes on the UI thread any dialog a test left open, including after a failed assertion,
		// before the project it shows is deleted.
		if (fDialog != null)
			Display.getDefault().syncExec(() -> fDialog.close());
		fProject.delete(true, null);
	}

	private Preferences settings()
	{
		// The platform's own settings sit in a child node named by PLATFORM, under the same
		// ide.stubs node that open writes the SDK version into.
		return new ProjectScope(fProject).getNode("ide.stubs").node(PLATFORM);
	}

	private void open(String sdk)
	{
		new ProjectScope(fProject).getNode("ide.stubs").put("sdkVersion", sdk);
		// setBlockOnOpen(false) makes open return at once, so the test can keep going inside the
		// same syncExec and inspect the page's widgets.
		fDialog = PreferencesUtil.createPropertyDialogOn(null, fProject, "ide.stubs.packagingPage", null, null);
		fDialog.setBlockOnOpen(false);
		fDialog.open();
	}

	/**
	 * Depth-first pre-order search: it checks the control itself before its children, returns the
	 * first match in child order, or returns null when nothing matches; controls that are not a
	 * Composite have no children to visit.
	 */
	private static Control find(Control control, Predicate<Control> test)
	{
		if (test.test(control))
			return control;
		for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0])
		{
			Control found = find(child, test);
			if (found != null)
				return found;
		}
		return null;
	}

	private Button button(String key)
	{
		// Matches by the label text from Messages under the KEY prefix; for example, key
		// sharedRuntimeOption looks up AndroidBuildPackagingUI.sharedRuntimeOption.
		return (Button) find(fDialog.getShell(), c -> c instanceof Button && Messages.getString(KEY + key).equals(((Button) c).getText()));
	}

	private Combo combo()
	{
		// Takes the first Combo found in the shell, which these tests treat as the download URL
		// field.
		return (Combo) find(fDialog.getShell(), c -> c instanceof Combo);
	}

	/**
	 * setSelection fires no event in SWT, so the radio pair is flipped by hand and a Selection
	 * event is sent, making the page react as it would to a click.
	 */
	private void choose(Button radio, Button other)
	{
		other.setSelection(false);
		radio.setSelection(true);
		radio.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void runtimeFollowsSdk() throws Exception
	{
		// Captive is stored as true, yet with SDK 4.5 the page disables the captive option, shows
		// shared as selected and leaves the combo enabled.
		fProject.setPersistentProperty(CAPTIVE, "true");
		Display.getDefault().syncExec(() -> {
			open("4.5");
			assertFalse(button("captiveRuntimeOption").isEnabled());
			assertTrue(button("sharedRuntimeOption").getSelection());
			assertTrue(combo().isEnabled());
			fDialog.close();
			// With 4.6 the stored captive choice holds: the combo is disabled until the shared
			// option is chosen, and is disabled again when captive comes back.
			open("4.6");
			assertFalse(combo().isEnabled());
			choose(button("sharedRuntimeOption"), button("captiveRuntimeOptionMegaHeroOrHigher"));
			assertTrue(combo().isEnabled());
			choose(button("captiveRuntimeOptionMegaHeroOrHigher"), button("sharedRuntimeOption"));
			assertFalse(combo().isEnabled());
		});
	}

	@Test
	public void storedUrlSelectsStoreOrShowsText()
	{
		Display.getDefault().syncExec(() -> {
			// A stored URL equal to the second store's runtime URL selects index 1, while any
			// other URL leaves no selection and shows the URL as plain text in the combo.
			settings().put("airDownloadURL", AndroidPlatformManager.getManager().getAndroidAppStores()[1].getAIRRuntimeURL());
			open("4.6");
			assertEquals(1, combo().getSelectionIndex());
			fDialog.close();
			settings().put("airDownloadURL", "http://host/air.apk");
			open("4.6");
			assertEquals(-1, combo().getSelectionIndex());
			assertEquals("http://host/air.apk", combo().getText());
		});
	}

	@Test
	public void validatesUrl()
	{
		Display.getDefault().syncExec(() -> {
			open("4.6");
			PropertyPage page = (PropertyPage) fDialog.getSelectedPage();
			// Each setText triggers the page's validation: empty text gives the noAIRDownloadURL
			// message and an invalid page, text that is not a URL gives invalidAIRDownloadURL, and
			// an https URL clears the error.
			combo().setText("");
			assertEquals(Messages.getString(KEY + "noAIRDownloadURL"), page.getErrorMessage());
			assertFalse(page.isValid());
			combo().setText("example");
			assertEquals(Messages.getString(KEY + "invalidAIRDownloadURL"), page.getErrorMessage());
			combo().setText("https://host/air.apk");
			assertNull(page.getErrorMessage());
			assertTrue(page.isValid());
		});
	}

	@Test
	public void appliesOnlyUnderParentType2() throws Exception
	{
		Display.getDefault().syncExec(() -> {
			AndroidBuildPackagingUI ui = new AndroidBuildPackagingUI(() -> fProject, PLATFORM);
			// Under parent type 1, applySettings still returns true but writes none of the three
			// values, as the assertions after this block check.
			ui.setParentType(1);
			Shell shell = new Shell();
			ui.createControls(shell);
			assertTrue(ui.applySettings());
			shell.dispose();
		});
		assertNull(fProject.getPersistentProperty(DEPLOY));
		assertNull(fProject.getPersistentProperty(CAPTIVE));
		assertNull(settings().get("airDownloadURL", null));
		Display.getDefault().syncExec(() -> {
			// parent type 2 with another package type: no deployment tab is built
			AndroidBuildPackagingUI ui = new AndroidBuildPackagingUI(() -> fProject, PLATFORM);
			ui.setParentType(2);
			ui.setPackageType(null);
			Shell shell = new Shell();
			ui.createControls(shell);
			assertTrue(ui.applySettings());
			shell.dispose();
		});
		assertNull(settings().get("airDownloadURL", null));
		Display.getDefault().syncExec(() -> {
			open("4.6");
			button("deployApplications").setSelection(false);
			choose(button("captiveRuntimeOptionMegaHeroOrHigher"), button("sharedRuntimeOption"));
			// The trailing space is trimmed before storing, as the final assertion on
			// airDownloadURL shows.
			combo().setText("http://host/air.apk ");
			// Presses OK by finding the button whose data is OK_ID and firing Selection on it, so
			// the page applies its values as it would on a real OK.
			find(fDialog.getShell(), c -> Integer.valueOf(IDialogConstants.OK_ID).equals(c.getData())).notifyListeners(SWT.Selection, new Event());
		});
		assertEquals("false", fProject.getPersistentProperty(DEPLOY));
		assertEquals("true", fProject.getPersistentProperty(CAPTIVE));
		assertEquals("http://host/air.apk", settings().get("airDownloadURL", null));
	}
}
