package de.ixderex.dicom.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.ixderex.gui.LogTextColorPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * The Importer's dialogs behind the licence check: settings, licence management (refused), the log viewer,
 * the about box.
 */
public class ImporterDialogJobsTest extends ImporterTestBase {

	/**
	 * Depth-first search through the children of c, in component order. Returns the first match,
	 * or null if there is none. c itself is never tested.
	 */
	private static <T extends Component> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				return type.cast(k);
			}
			if (k instanceof Container) {
				T t = find((Container) k, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test(timeout = 60000)
	public void settingsAreSaved() throws Exception {
		Preferences p = model.getPreferences().getPreferences();
		// The check needs fresh preferences: the HL7 host must be absent until the dialog's Save
		// writes it.
		assertEquals("not saved yet", null, p.get(DiConvPrefs.KEY_HL7QUERY_HOST, null));
		AtomicReference<String> tabs = new AtomicReference<String>();
		// The handler is set up before the dialog is shown, so it acts on the next window that
		// opens. Pressing Save closes the dialog.
		GuiDriver.onNextWindow(w -> w instanceof DiConvSettingsDialogPro, w -> {
			JTabbedPane t = find((Container) w, JTabbedPane.class);
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < t.getTabCount(); i++) {
				b.append(t.getTitleAt(i)).append(';');
			}
			tabs.set(b.toString());
			GuiDriver.press(w, BUNDLE.getString("Save"));
		});
		edt(() -> frame.showSettings());
		// The tab titles in their order, each followed by ';'. Moving or renaming a tab changes
		// this string.
		assertEquals("DICOM;" + BUNDLE.getString("RIS_Database") + ";" + BUNDLE.getString("Modality_Worklist") + ";"
				+ BUNDLE.getString("DICOMQuery") + ";" + BUNDLE.getString("HL7_Query") + ";", tabs.get());
		// No field was filled in, so these values are the form's defaults, written by Save.
		assertEquals("localhost", p.get(DiConvPrefs.KEY_HL7QUERY_HOST, null));
		assertEquals(104, p.getInt(DiConvPrefs.KEY_MPPS_PORT, 0));
		assertEquals("the commitment fields are on the form", "DICOMIMPORTER", p.get(DiConvPrefs.KEY_COMMIT_LOCALAET, null));
	}

	@Test(timeout = 60000)
	public void switchingTheLicenceIsRefused() throws Exception {
		AtomicReference<String> title = new AtomicReference<String>();
		GuiDriver.onNextWindow(w -> w instanceof LicenseDialog, w -> {
			title.set(((JDialog) w).getTitle());
			for (JRadioButton b = null; b == null;) {
				b = (JRadioButton) GuiDriver.button((Container) w, "Pro");
				b.setSelected(true);
			}
			GuiDriver.press(w, BUNDLE.getString("Switch_License"));
		});
		// The dialog is built on the EDT, and its answer is returned from there.
		boolean switched = edt(() -> new LicenseDialog(frame, false).ask());
		assertEquals(BUNDLE.getString("License_Management"), title.get());
		assertFalse("the licence component refuses every switch", switched);
	}

	@Test(timeout = 60000)
	public void theLogViewerShowsTheLog() throws Exception {
		edt(() -> frame.actShowLog.actionPerformed(null));
		// The log viewer is found as a showing window owned by the frame that holds a
		// LogTextColorPanel. The result is null if none is found.
		Window w = edt(() -> {
			for (Window x : frame.getOwnedWindows()) {
				if (x.isShowing() && find((Container) x, LogTextColorPanel.class) != null) {
					return x;
				}
			}
			return null;
		});
		assertNotNull("no log window", w);
		LogTextColorPanel panel = find((Container) w, LogTextColorPanel.class);
		// The line is logged after the viewer is open, so it reaches the panel while the panel is
		// on screen.
		Logger.getLogger("DicomConverter").warn("log viewer test line");
		waitFor("the line in the log viewer", () -> panel.getTextPane().getText().contains("log viewer test line"), 10);
		// The window is disposed so that later tests do not find it among the owned windows.
		edt(() -> w.dispose());
	}

	@Test(timeout = 60000)
	public void theAboutBoxShows() throws Exception {
		AtomicBoolean shown = new AtomicBoolean();
		String name = BUNDLE.getString("company") + " DICOM Importer Pro";
		// The about box is matched only by its title, so the title must stay in step with the
		// bundle's "company".
		GuiDriver.onNextWindow(w -> w instanceof JDialog && name.equals(((JDialog) w).getTitle()), w -> {
			shown.set(true);
			w.setVisible(false);
		});
		// invokeLater, not edt: the test waits only for the box to appear, not for about() to
		// return.
		SwingUtilities.invokeLater(() -> frame.about());
		waitFor("the about box", () -> shown.get(), 10);
		assertTrue(shown.get());
	}

	@Test(timeout = 60000)
	public void showWhichTagsTheWorklistWorkflowOverwrites() throws Exception {
		AtomicReference<String> rows = new AtomicReference<String>();
		GuiDriver.onNextWindow(w -> w instanceof DicomTagReplacementDialog, w -> {
			javax.swing.JTable t = find((Container) w, javax.swing.JTable.class);
			StringBuilder b = new StringBuilder(((JDialog) w).getTitle()).append('\n');
			for (int r = 0; r < t.getRowCount(); r++) {
				// Column 1 of each row is collected after the title. The test checks only the
				// title prefix and one "Patient" entry.
				b.append(t.getValueAt(r, 1)).append('\n');
			}
			rows.set(b.toString());
			w.setVisible(false);
		});
		edt(() -> new de.ixderex.dicom.converter.actions.SelDicomTagInfoAction(BUNDLE, frame,
				PotentiallyReplacedTags.getTagsDicomMWL()).actionPerformed(null));
		assertTrue(rows.get(), rows.get().startsWith(BUNDLE.getString("import_dicom_tag_replacement.title")));
		assertTrue(rows.get(), rows.get().contains("Patient"));
	}
}
