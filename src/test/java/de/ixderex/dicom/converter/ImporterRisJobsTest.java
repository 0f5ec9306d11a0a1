package de.ixderex.dicom.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.testsupport.TestDatabase;

import java.awt.Container;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The RIS job behind the licence check: log in to the RIS database (whose server the frame takes from the
 * settings) and search a patient there.
 */
public class ImporterRisJobsTest extends ImporterTestBase {

	@BeforeClass
	public static void risRecords() throws Exception {
		TestDatabase.execute(
				"INSERT INTO BEN (BEN_ID, BEN_Nachname, BEN_Vorname, BEN_Login, BEN_Passwort, BEN_Aktiv) VALUES ('9701', 'Import', 'Ida', 'importer', 'pw', 't')",
				"INSERT INTO PAT (PAT_ID, PAT_Nachname, PAT_Vorname, PAT_GebDatumLong) VALUES ('9702', 'Risfound', 'Rita', '19700101')");
	}

	private static <T> T find(Container c, Class<T> type, int n) {
		java.util.List<T> l = new java.util.ArrayList<T>();
		collect(c, type, l);
		return l.get(n);
	}

	private static <T> void collect(Container c, Class<T> type, java.util.List<T> out) {
		for (java.awt.Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				out.add(type.cast(k));
			} else if (k instanceof Container) {
				collect((Container) k, type, out);
			}
		}
	}

	@Test(timeout = 90000)
	public void logInAndSearchAPatientInTheRis() throws Exception {
		assertEquals("the RIS port of the settings reaches tools.SQL", TestDatabase.start(),
				Integer.parseInt(System.getProperty("medavis.server.port")));
		GuiDriver.onNextWindow(w -> w instanceof de.ixderex.gui.advanced.MGLoginDialog, w -> {
			find((Container) w, JTextField.class, 0).setText("importer");
			find((Container) w, JPasswordField.class, 0).setText("pw");
			((de.ixderex.gui.advanced.MGLoginDialog) w).getRootPane().getDefaultButton().doClick();
		});
		edt(() -> frame.actLogin.actionPerformed(null));
		assertTrue("logged in: patient search enabled", edt(() -> frame.actPatSearch.isEnabled()));

		AtomicReference<String> found = new AtomicReference<String>();
		GuiDriver.onNextWindow(w -> w instanceof PatientSearchDialog, w -> {
			find((Container) w, JTextField.class, 0).setText("Risfound");
			GuiDriver.press(w, BUNDLE.getString("Search"));
			new Thread(() -> {
				try {
					JXTable t = find((Container) w, JXTable.class, 0);
					for (int i = 0; i < 100 && t.getRowCount() == 0; i++) {
						Thread.sleep(100);
					}
					SwingUtilities.invokeLater(() -> {
						if (t.getRowCount() == 0) {
							GuiDriver.press(w, BUNDLE.getString("Cancel"));
							return;
						}
						t.setRowSelectionInterval(0, 0);
						found.set(String.valueOf(t.getValueAt(0, 1)));
						GuiDriver.press(w, BUNDLE.getString("Select_Patient"));
					});
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}).start();
		});
		edt(() -> frame.actPatSearch.actionPerformed(null));
		assertEquals("Risfound", found.get());
		assertTrue("a patient chosen: exam search enabled", edt(() -> frame.actExSearch.isEnabled()));
	}

	@Test(timeout = 90000)
	public void searchAPatientByHl7Query() throws Exception {
		AtomicReference<String> query = new AtomicReference<String>();
		java.net.ServerSocket server = pdqAnswerer(query,
				"PID|1||HL7PID^^^RIS||Hsearch^Harry||19800202|M|||Main St 1^^Town^^12345^DE\r");

		AtomicReference<String> found = new AtomicReference<String>();
		GuiDriver.onNextWindow(w -> w instanceof PatientSearchDialog, w -> {
			find((Container) w, JTextField.class, 0).setText("Hsearch");
			GuiDriver.press(w, BUNDLE.getString("Search"));
			JXTable t = find((Container) w, JXTable.class, 0);
			if (t.getRowCount() == 0) {
				GuiDriver.press(w, BUNDLE.getString("Cancel"));
				return;
			}
			t.setRowSelectionInterval(0, 0);
			found.set(String.valueOf(t.getValueAt(0, 1)));
			GuiDriver.press(w, BUNDLE.getString("Select_Patient"));
		});
		edt(() -> frame.actHL7PatSearch.actionPerformed(null));
		server.close();
		assertTrue(query.get(), query.get().contains("QBP^Q22") && query.get().contains("Hsearch"));
		assertEquals("Hsearch", found.get());
		assertTrue("a patient chosen: it can be cleared", edt(() -> frame.actHL7PatClear.isEnabled()));
	}

	@Test(timeout = 90000)
	public void aSearchWithoutResultsLeavesNoPatientToSelect() throws Exception {
		java.net.ServerSocket server = pdqAnswerer(new AtomicReference<String>(),
				// the first query finds a patient, the second none
				"PID|1||HL7PID^^^RIS||Hsearch^Harry||19800202|M\r", "");

		AtomicReference<Boolean> selectable = new AtomicReference<Boolean>();
		GuiDriver.onNextWindow(w -> w instanceof PatientSearchDialog, w -> {
			find((Container) w, JTextField.class, 0).setText("Hsearch");
			GuiDriver.press(w, BUNDLE.getString("Search"));
			JXTable t = find((Container) w, JXTable.class, 0);
			if (t.getRowCount() > 0) {
				t.setRowSelectionInterval(0, 0);
				find((Container) w, JTextField.class, 0).setText("Nobody");
				GuiDriver.press(w, BUNDLE.getString("Search"));
				selectable.set(GuiDriver.button(w, BUNDLE.getString("Select_Patient")).isEnabled());
			}
			GuiDriver.press(w, BUNDLE.getString("Cancel"));
		});
		edt(() -> frame.actHL7PatSearch.actionPerformed(null));
		server.close();
		assertEquals("no patient to select after a search without results", Boolean.FALSE, selectable.get());
	}

	/**
	 * Points the Importer's HL7 patient query at an answerer on this machine, which answers one query for each
	 * PID segment given, in turn, and keeps the first query it reads (or why it failed).
	 */
	private java.net.ServerSocket pdqAnswerer(AtomicReference<String> query, String... pids) throws Exception {
		java.net.ServerSocket server = new java.net.ServerSocket(0, 2, java.net.InetAddress.getLoopbackAddress());
		new Thread(() -> {
			for (String pid : pids) {
				try (java.net.Socket s = server.accept()) {
					java.io.InputStream in = s.getInputStream();
					StringBuilder b = new StringBuilder();
					for (int c = in.read(); c != -1 && c != 0x1c; c = in.read()) {
						if (c != 0x0b) {
							b.append((char) c);
						}
					}
					query.compareAndSet(null, b.toString());
					String rsp = "MSH|^~\\&|PDQ|RIS|DICOMIMPORTER|DICOMIMPORTER|20261210120000||RSP^K22|7|P|2.5\r"
							+ "MSA|AA|1\rQAK|DICOMIMPORTER|OK\r" + pid;
					s.getOutputStream().write(("\u000b" + rsp + "\u001c\r").getBytes("ISO-8859-1"));
					s.getOutputStream().flush();
					Thread.sleep(500);
				} catch (Exception e) {
					query.compareAndSet(null, "answerer failed: " + e);
					return;
				}
			}
		}).start();
		java.util.prefs.Preferences p = model.getPreferences().getPreferences();
		p.put(DiConvPrefs.KEY_HL7QUERY_HOST, "127.0.0.1");
		p.putInt(DiConvPrefs.KEY_HL7QUERY_PORT, server.getLocalPort());
		return server;
	}
}
