/*
 * Checks where the development perspective puts its view folders at two window widths, and how the
 * MXML editor's outline page follows the editor's page switches. folder and bounds find a visible
 * tab folder by one of its tab titles, check all of its tabs and map its bounds to display
 * coordinates. rightShare uses them after resizing the shell and resetting the perspective. The
 * outline test reads the outliner's protected fields by reflection. All widget work runs on the UI
 * thread through Ui.run.
 */
package ide.tests.editor;

import static org.junit.Assert.*;

import com.adobe.flexbuilder.mxml.editor.MXMLEditor;
import com.adobe.flexbuilder.mxml.editor.ui.outliner.MXMLOutliner;
import com.adobe.flexide.mxml.core.ui.outliner.MXMLCoreOutliner;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.views.contentoutline.ContentOutline;
import org.junit.Test;

/**
 * The development perspective's layout and the MXML editor's outline.
 */
public class DevelopmentPerspectiveTest
{
	/** The visible tab folder that has a tab of the title, or null. */
	private static CTabFolder folder(Control control, String title)
	{
		if (control instanceof CTabFolder && control.isVisible())
			for (CTabItem item : ((CTabFolder)control).getItems())
				if (item.getText().equals(title))
					return (CTabFolder)control;
		// Searches depth first over the children in order; a control that is not a Composite has
		// no children to search.
		for (Control child : control instanceof Composite ? ((Composite)control).getChildren() : new Control[0])
			if (folder(child, title) != null)
				return folder(child, title);
		return null;
	}

	/** The folder's tabs, and its bounds on the display. */
	private static Rectangle bounds(Shell shell, String title, String tabs)
	{
		// A title that no visible folder shows ends the test with a NullPointerException on the
		// next line.
		CTabFolder folder = folder(shell, title);
		String titles = "";
		for (CTabItem item : folder.getItems())
			titles += item.getText() + ",";
		// Each title is followed by a comma, so the folder must hold exactly these tabs in this
		// order; for example, Properties then Appearance gives "Properties,Appearance,".
		assertEquals(tabs, titles);
		// Bounds are relative to the parent; mapping to null gives display coordinates, so folders
		// in different composites can be compared.
		return folder.getDisplay().map(folder.getParent(), null, folder.getBounds());
	}

	/** The right column's share of the width right of the package explorer, in percent. */
	private static int rightShare(IWorkbenchWindow window, int width) throws Exception
	{
		Shell shell = window.getShell();
		shell.setSize(width, 800);
		// Resetting lays the perspective out again at the new shell size.
		PlatformUI.getWorkbench().showPerspective("com.adobe.flexbuilder.mxml.editor.ui.perspectives.DevelopmentPerspective", window).resetPerspective();
		// Dispatches events for about a second so the layout settles before it is measured,
		// sleeping 20 ms whenever the queue is empty.
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end;)
			if (!shell.getDisplay().readAndDispatch())
				Thread.sleep(20);
		Rectangle explorer = bounds(shell, "Package Explorer", "Package Explorer,"), outline = bounds(shell, "Outline", "Outline,");
		Rectangle properties = bounds(shell, "Properties", "Properties,Appearance,"), problems = bounds(shell, "Problems", "Problems,Data/Services,Network Monitor,ASDoc,");
		// Outline shares the explorer's column, below its middle. Problems lies right of the
		// explorer and below the middle of Properties. Properties lies right of Problems and
		// starts above it.
		assertTrue(outline.x == explorer.x && outline.y > explorer.y + explorer.height / 2);
		assertTrue(problems.x > explorer.x + explorer.width && problems.y > properties.y + properties.height / 2);
		assertTrue(properties.x > problems.x + problems.width && properties.y < problems.y);
		// With Properties 420 pixels wide and Problems 780, 100 × 420 / 1200 gives 35.
		return Math.round(100f * properties.width / (properties.width + problems.width));
	}

	@Test
	public void perspectiveLayout()
	{
		Ui.run(() -> {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			// About 35 % (±2) at 1200 pixels but 20 % at 1800, so the right column does not widen
			// in proportion to the window.
			assertEquals(35, rightShare(window, 1200), 2);
			assertEquals(20, rightShare(window, 1800), 2);
		});
	}

	private static Object field(MXMLCoreOutliner outliner, String name) throws Exception
	{
		// getDeclaredField looks only in MXMLCoreOutliner, which declares the fields an
		// MXMLOutliner instance inherits; setAccessible lets the test read them although they are
		// protected.
		Field field = MXMLCoreOutliner.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(outliner);
	}

	private static void assertOutline(MXMLCoreOutliner outliner, boolean actions, IWorkbenchPart connected, int mode) throws Exception
	{
		assertEquals(actions, ((IAction)field(outliner, "fShowClassAction")).isEnabled());
		assertEquals(actions, ((IAction)field(outliner, "fShowMXMLAction")).isEnabled());
		assertSame(connected, ((MXMLCoreOutliner.ASUpdater)field(outliner, "fASUpdater")).getConnectedEditor());
		// fMode comes back boxed, so mode is boxed too and the two are compared with equals.
		assertEquals(mode, field(outliner, "fMode"));
	}

	@Test
	public void outlineFollowsPageSwitches() throws Exception
	{
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("outline");
		// The workspace must not already hold a project named outline, because creating an
		// existing project fails.
		project.create(null);
		project.open(null);
		IFile file = project.getFile("Main.mxml");
		// The file has one tag with an id, so the class mode has something to list.
		file.create(new ByteArrayInputStream("<Application><Button id=\"b\"/></Application>".getBytes()), true, null);
		Ui.run(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			MXMLEditor editor = (MXMLEditor)IDE.openEditor(page, file);
			MXMLOutliner outliner = (MXMLOutliner)((ContentOutline)page.showView(IPageLayout.ID_OUTLINE)).getCurrentPage();
			// Activating the editor and then running the Show Class action directly puts the
			// outliner in mode 0 before any page switch.
			page.activate(editor);
			((IAction)field(outliner, "fShowClassAction")).run();
			IHandlerService handlers = editor.getSite().getService(IHandlerService.class);
			handlers.executeCommand("org.eclipse.ui.navigate.nextSubTab", null);
			// On the editor's next page the mode actions are disabled, the updater is connected to
			// no editor and the mode reads 1.
			assertOutline(outliner, false, null, 1);
			handlers.executeCommand("org.eclipse.ui.navigate.previousSubTab", null);
			// Back on the first page, the actions are enabled, the updater follows the editor
			// again and the earlier mode 0 returns.
			assertOutline(outliner, true, editor, 0);
			// a closed outline no longer follows the editor; other perspectives would keep the view open
			for (IPerspectiveDescriptor other : page.getOpenPerspectives())
				if (other != page.getPerspective())
					page.closePerspective(other, false, false);
			// With the outline hidden, switching pages back and forth leaves it connected to no
			// editor but keeps its mode and enabled actions.
			page.hideView(page.findView(IPageLayout.ID_OUTLINE));
			handlers.executeCommand("org.eclipse.ui.navigate.nextSubTab", null);
			handlers.executeCommand("org.eclipse.ui.navigate.previousSubTab", null);
			assertOutline(outliner, true, null, 0);
			// false drops unsaved changes without asking.
			page.closeAllEditors(false);
		});
	}
}
