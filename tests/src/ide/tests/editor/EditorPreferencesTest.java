/*
 * Drives the MXML editor's preference pages as a user would and reads what they stored. open shows
 * one page of the workbench preference dialog without blocking. button, find and press locate
 * controls by label or type in the dialog's widget tree and fire Selection on them. Each test
 * presses Apply and Close, checks the preference stores or the proposal-cycle manager, reopens the
 * page to see the stored state, and then restores defaults. The UI work runs on the UI thread
 * through Ui.run.
 */
package ide.tests.editor;

import static org.junit.Assert.*;

import com.adobe.flexbuilder.editorcore.FlexBuilderEditorCore;
import com.adobe.flexbuilder.mxml.editor.MXMLPlugin;
import com.adobe.flexbuilder.mxml.editor.ui.preferences.PreferenceInitializer;
import com.adobe.flexide.mxml.core.MXMLCorePlugin;
import com.adobe.flexide.mxml.core.editor.contentassist.MXMLProposalCycle;
import com.adobe.flexide.mxml.core.editor.contentassist.MXMLProposalCycleManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.Test;

/**
 * The MXML editor's preference pages, pressed in the workbench's preference dialog.
 */
public class EditorPreferencesTest
{
	/**
	 * The MXML editor plugin's store; the design page's other keys live in the core and
	 * editor-core stores.
	 */
	private final IPreferenceStore fStore = MXMLPlugin.getDefault().getPreferenceStore();

	private static Shell open(String page)
	{
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		org.eclipse.jface.window.Window dialog = PreferencesUtil.createPreferenceDialogOn(shell, "com.adobe.flexbuilder.mxml.editor.ui.preferences." + page, null, null);
		// Not blocking, open returns at once, so the test keeps running on the UI thread and works
		// the dialog itself through the returned shell.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog.getShell();
	}

	/** Finds the button with the label (without mnemonics) under the control. */
	static Button button(Control control, String label)
	{
		// Labels are compared with their mnemonic ampersands removed, so "&Apply and Close"
		// matches "Apply and Close"; the search is depth first and the first match wins.
		if (control instanceof Button && ((Button)control).getText().replace("&", "").equals(label))
			return (Button)control;
		for (Control child : control instanceof Composite ? ((Composite)control).getChildren() : new Control[0])
			if (button(child, label) != null)
				return button(child, label);
		return null;
	}

	/** Clicks the button: a check box toggles. */
	static Button press(Control root, String label)
	{
		Button button = button(root, label);
		// Sending Selection alone leaves a check box's state unchanged, so the box is toggled
		// first, as a click would do; a push button gets only the event.
		if ((button.getStyle() & SWT.CHECK) != 0)
			button.setSelection(!button.getSelection());
		button.notifyListeners(SWT.Selection, new Event());
		return button;
	}

	@Test
	public void generalPage()
	{
		Ui.run(() -> {
			Shell shell = open("GeneralPreferencePage");
			Button newLine = button(shell, "Put the closing tag on a new line");
			press(shell, "Insert the closing tag");
			// Unchecking insert-close disables the new-line option at once.
			assertFalse(newLine.isEnabled());
			press(shell, "Insert quotes after an attribute name");
			press(shell, "Show potential matches in code hinting");
			press(shell, "Apply and Close");
			// From the defaults true true true false, the three presses flip insertClose,
			// caAutoQuote and mxmlPotentialMatch; insertNL stays true although its box is
			// disabled.
			assertEquals("false true false true", fStore.getBoolean("insertClose") + " " + fStore.getBoolean("insertNL") + " " + fStore.getBoolean("caAutoQuote") + " " + fStore.getBoolean("mxmlPotentialMatch"));

			shell = open("GeneralPreferencePage");
			assertFalse(button(shell, "Insert the closing tag").getSelection());
			assertFalse(button(shell, "Put the closing tag on a new line").isEnabled());
			// Restore Defaults resets the boxes and their enablement, but nothing is stored until
			// Apply and Close.
			press(shell, "Restore Defaults");
			assertTrue(button(shell, "Insert the closing tag").getSelection() && button(shell, "Put the closing tag on a new line").isEnabled());
			press(shell, "Apply and Close");
			assertEquals("true true true false", fStore.getBoolean("insertClose") + " " + fStore.getBoolean("insertNL") + " " + fStore.getBoolean("caAutoQuote") + " " + fStore.getBoolean("mxmlPotentialMatch"));
		});
	}

	@Test
	public void designPage()
	{
		// The design page writes snapping to the MXML core store, autoswitchViews to the editor
		// core store and collapseDataBindings to the MXML editor store.
		IPreferenceStore core = MXMLCorePlugin.getDefault().getPreferenceStore(), editorCore = FlexBuilderEditorCore.getDefault().getPreferenceStore();
		Ui.run(() -> {
			Shell shell = open("DesignPreferencePage");
			press(shell, "Enable snapping");
			press(shell, "Switch views automatically with the editor's mode");
			press(shell, "Collapse data bindings");
			press(shell, "Apply and Close");
			assertEquals("true true false", core.getBoolean("snapping") + " " + editorCore.getBoolean("autoswitchViews") + " " + fStore.getBoolean("collapseDataBindings"));

			shell = open("DesignPreferencePage");
			assertTrue(button(shell, "Enable snapping").getSelection());
			press(shell, "Restore Defaults");
			press(shell, "Apply and Close");
			// The defaults are false, false and true, the opposite of the values toggled above.
			assertEquals("false false true", core.getBoolean("snapping") + " " + editorCore.getBoolean("autoswitchViews") + " " + fStore.getBoolean("collapseDataBindings"));
		});
	}

	/**
	 * Each row's text is followed by a space when checked and by "- " when not, so an unchecked
	 * Templates reads "Templates- ".
	 */
	private static String rows(Table table)
	{
		String rows = "";
		for (TableItem item : table.getItems())
			rows += item.getText() + (item.getChecked() ? " " : "- ");
		return rows;
	}

	private static void select(Table table, int row)
	{
		// setSelection sends no event, so Selection is sent by hand for the buttons and the
		// description to follow the row.
		table.setSelection(row);
		table.notifyListeners(SWT.Selection, new Event());
	}

	static <T> T find(Control control, Class<T> type)
	{
		// Searches depth first, testing the control itself first; the first control of the type
		// wins.
		if (type.isInstance(control))
			return type.cast(control);
		for (Control child : control instanceof Composite ? ((Composite)control).getChildren() : new Control[0])
			if (find(child, type) != null)
				return find(child, type);
		return null;
	}

	private static String managerOrder()
	{
		List<String> titles = new ArrayList<String>();
		for (MXMLProposalCycle cycle : MXMLProposalCycleManager.getManager().getAllCycles())
			titles.add(cycle.getTitle() + (cycle.isEnabled() ? "" : "-"));
		return titles.toString();
	}

	@Test
	public void hintingOrderRoundTrip()
	{
		// All six rows are checked, in default order.
		String defaults = "Templates All Properties Events Effects Styles ";
		Ui.run(() -> {
			Shell shell = open("AdvancedMXMLHintingPage");
			Table table = find(shell, Table.class);
			assertEquals(defaults, rows(table));
			select(table, 0);
			// On the first row Up is disabled and Down is enabled, and the description box shows
			// that row's text.
			assertFalse(button(shell, "Up").isEnabled());
			assertTrue(button(shell, "Down").isEnabled());
			assertEquals("Code templates that fit the cursor's context.", find(table.getParent(), Text.class).getText());
			table.getItem(0).setChecked(false);
			// The now unchecked Templates moves one row down, below All.
			press(shell, "Down");
			assertTrue(button(shell, "Up").isEnabled());
			// Row 5 is the last row, so Down is disabled; Up then swaps Styles above Effects.
			select(table, 5);
			assertFalse(button(shell, "Down").isEnabled());
			press(shell, "Up");
			press(shell, "Apply and Close");
			// The manager also holds an All Tags cycle at its head that the table does not list.
			// The rest follows the table: All, then Templates disabled, then Properties, Events,
			// Styles and Effects.
			assertEquals("[All Tags, All, Templates-, Properties, Events, Styles, Effects]", managerOrder());

			shell = open("AdvancedMXMLHintingPage");
			table = find(shell, Table.class);
			// The reopened page shows the stored order and check states.
			assertEquals("All Templates- Properties Events Styles Effects ", rows(table));
			press(shell, "Restore Defaults");
			assertEquals(defaults, rows(table));
			press(shell, "Apply and Close");
			// The defaults put an enabled Templates back before All, and Effects back before
			// Styles.
			assertEquals("[All Tags, Templates, All, Properties, Events, Effects, Styles]", managerOrder());
		});
	}

	@Test
	public void initializerDefaults()
	{
		// Read straight from the default scope node of the MXML editor plugin rather than through
		// its store.
		assertTrue(DefaultScope.INSTANCE.getNode("com.adobe.flexbuilder.mxml.editor").getBoolean("snapping", false));
		assertEquals("</ :'\"", fStore.getDefaultString("autoChars"));
		assertEquals("absolute", fStore.getDefaultString("newCompLayout"));
		assertTrue(fStore.getDefaultBoolean("insertClose") && fStore.getDefaultBoolean("mxmlFileOpeningOptions"));
		assertEquals("STATES_OVERLAY", fStore.getDefaultString("stateStylePref"));
		// The theme has no state colour: the fallback; once it has one, that colour.
		assertEquals("192,192,192", fStore.getDefaultString("stateColor"));
		// Puts a colour under the theme key on the UI thread, then runs the initializer again,
		// which stores that colour as "r,g,b".
		Display.getDefault().syncExec(() -> PlatformUI.getWorkbench().getThemeManager().getCurrentTheme().getColorRegistry().put("com.adobe.flexide.mxml.core.stateStylePref", new RGB(1, 2, 3)));
		new PreferenceInitializer().initializeDefaultPreferences();
		assertEquals("1,2,3", fStore.getDefaultString("stateColor"));
	}
}
