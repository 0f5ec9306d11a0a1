/*
 * Drives DCC end to end by writing a configuration, showing DCC on the EDT and polling echoscu and
 * findscu until the started daemons answer. It then clicks button after button, each time waiting
 * for the window that opens, filling its fields and closing it before the next step. The ports and
 * the temporary PPS folder chosen at the start connect the configuration to every later client
 * call and file. Helpers find buttons by action command or text, click a panel's misc button,
 * answer the password dialog and gather a dialog's text. The finally block stops every daemon and
 * disposes all windows, even after a failed check.
 */
package de.ixderex.dicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fg.xmleditor.FXDocumentModel;

import de.ixderex.dicom.gui.MGCStoreSelectFrame;
import de.ixderex.dicom.gui.MGModalityEditorDialog;
import de.ixderex.gui.MGServicePanel;
import de.ixderex.gui.his.MGIHEActorList;
import de.ixderex.gui.SwingTestSupport;
import de.ixderex.his.MServiceConfiguration;
import de.ixderex.testsupport.DaemonTestSupport;
import de.ixderex.testsupport.DaemonTestSupport.Result;
import de.ixderex.tools.IOUtils;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * DCC started from a configuration that activates the Worklist, PSI and PPS Manager daemons shows a tab
 * for each and starts them: they answer findscu and echoscu. Its ECHO button sends a C-ECHO to the PSI
 * daemon through VerifyFrame and VerifySCU and reports the success; the panels' buttons open the modality
 * editor and the store dialog (behind the service password), the MPPS viewer and the migration progress report.
 */
public class DccDicomDaemonsTest
{
	@Test
	public void dccStartsTheDicomDaemonsAndItsButtonsWork() throws Exception
	{
		// The test runs the dcmtk command-line tools echoscu and findscu below.
		DaemonTestSupport.assumeDcmtk();
		System.setProperty("ixderex.repository.server", "127.0.0.1");
		System.setProperty("ixderex.service_id", "1");
		// Ports are picked before the configuration is written, so the same numbers go into both
		// the XML and the client calls.
		int mwlPort = DaemonTestSupport.freePort();
		int psiPort = DaemonTestSupport.freePort();
		int ppsPort = DaemonTestSupport.freePort();
		// One folder serves as the PPS Manager and ImageGate path and also holds the files made
		// later for DTV and the MPPS viewer.
		File pps = Files.createTempDirectory("dcc-pps").toFile();
		String security = "<security><authentication>false</authentication><encryption>false</encryption><keystore></keystore></security>";
		DaemonTestSupport.configure("<DCC>"
				+ "<Worklist><active>true</active><aet>DCC_MWL</aet><port>" + mwlPort + "</port>" + security + "<loadIHE>false</loadIHE><hisMode>false</hisMode></Worklist>"
				+ "<PSI><active>true</active><aet>DCC_PSI</aet><port>" + psiPort + "</port>" + security + "</PSI>"
				+ "<PPSManager><active>true</active><aet>DCC_PPS</aet><port>" + ppsPort + "</port><path>" + pps.getAbsolutePath() + "</path>" + security + "</PPSManager>"
				+ "<ImageGate><active>true</active><aet>DCC_IMGATE</aet><path>" + pps.getAbsolutePath() + "</path><maxconnections>2</maxconnections><timeout>30</timeout>"
				+ "<timeloop>60</timeloop><mwltransliterator><transliterator>ASCII</transliterator></mwltransliterator><hisMode>false</hisMode>"
				+ "<referringPhysician>refPhys.toDicomString()</referringPhysician></ImageGate>"
				// Migration without activity times: it stays idle
				+ "<Migration><active>true</active><aet>DCC_MIGRATE</aet><migrateMode>Query Studies</migrateMode><queryAET>OLD</queryAET><queryHost>127.0.0.1</queryHost>"
				+ "<queryPort>" + DaemonTestSupport.freePort() + "</queryPort><retrieveAET>OLD</retrieveAET><retrieveHost>127.0.0.1</retrieveHost><retrievePort>1</retrievePort>"
				+ "<destinationAET>NEW</destinationAET><destinationHost>127.0.0.1</destinationHost><destinationPort>1</destinationPort><maxconnections>1</maxconnections>"
				+ "<timeout>5</timeout><timeloop>60</timeloop><startDate>20261201</startDate><stopDate>20261231</stopDate><activityTimes></activityTimes></Migration>"
				+ "</DCC>");

		// DCC reads the configuration written just above, so the order of these two steps matters.
		DCC dcc = new DCC();
		try
		{
			// onEdt takes a value-returning block, hence the return null.
			SwingTestSupport.onEdt(() -> {
				dcc.show();
				return null;
			});
			// Only the first tabbed pane in the content pane is inspected; the PSI tab title is
			// spelled with spaces.
			JTabbedPane tabs = SwingTestSupport.findAll(dcc.getServFrame().getContentPane(), JTabbedPane.class).get(0);
			List<String> titles = new ArrayList<String>();
			for (int i = 0; i < tabs.getTabCount(); i++)
				titles.add(tabs.getTitleAt(i));
			assertTrue(titles.toString(), titles.containsAll(List.of("Worklist", "P S I", "PPS Manager")));

			// the daemons are started one after the other
			Result echo = null;
			// Up to 100 rounds 200 ms apart, about 20 seconds in all; the loop stops only in a
			// round where both tools exit with 0.
			for (int i = 0; i < 100; i++)
			{
				echo = DaemonTestSupport.run(null, "echoscu", "-aec", "DCC_PSI", "127.0.0.1", Integer.toString(psiPort));
				Result find = DaemonTestSupport.run(null, "findscu", "-W", "-aec", "DCC_MWL", "127.0.0.1", Integer.toString(mwlPort), "-k", "PatientName");
				if (echo.code == 0 && find.code == 0)
					break;
				Thread.sleep(200);
			}
			// echo holds the last attempt, so its output becomes the failure message when the
			// daemons never answered.
			assertEquals(echo.toString(), 0, echo.code);

			// ECHO button: VerifyFrame, then its send button
			AbstractButton echoButton = button(dcc.getServFrame(), "ECHO");
			// invokeAndWait returns once the click has run; VerifyFrame is then looked up among
			// the open windows.
			SwingUtilities.invokeAndWait(echoButton::doClick);
			JDialog verify = (JDialog) SwingTestSupport.waitForWindow(w -> w instanceof VerifyFrame);
			VerifyFrame vf = (VerifyFrame) verify;
			SwingTestSupport.onEdt(() -> {
				vf.hostTextfield.setText("127.0.0.1");
				vf.aetTextfield.setText("DCC_PSI");
				vf.portTextfield.setText(Integer.toString(psiPort));
				return null;
			});
			// invokeLater, since the send may open a modal answer dialog that would block a
			// waiting call until it closes.
			SwingUtilities.invokeLater(vf.sendButton::doClick);
			// VerifyFrame is excluded because it is itself a JDialog and would otherwise match if
			// its text held C-ECHO.
			Window answer = SwingTestSupport.waitForWindow(w -> w instanceof JDialog && !(w instanceof VerifyFrame) && text((JDialog) w).contains("C-ECHO"));
			// The text is read before the dialog is closed, because it comes from the dialog's
			// labels and text components.
			String said = text((JDialog) answer);
			SwingUtilities.invokeAndWait(answer::dispose);
			assertTrue(said, said.contains("C-ECHO to DCC_PSI was successful."));
			SwingUtilities.invokeAndWait(verify::dispose);

			// ACTORS: the list of IHE actors
			SwingUtilities.invokeLater(button(dcc.getServFrame(), "ACTORS")::doClick);
			// The actors dialog is recognised only by its title.
			Window actors = SwingTestSupport.waitForWindow(w -> w instanceof JDialog && "List Of Actors".equals(((JDialog) w).getTitle()));
			assertTrue(!SwingTestSupport.findAll((JDialog) actors, MGIHEActorList.class).isEmpty());
			SwingUtilities.invokeAndWait(actors::dispose);

			// DTV: a DICOM file chosen in the file dialog is shown as a tree
			File dtv = new File(pps, "dtv.dcm");
			// The object is written before the DTV click, so the file exists when the chooser is
			// answered.
			DaemonTestSupport.makeObject(dtv, "1.2.276.0.99.8.2", 1, "4712", "A4712");
			SwingUtilities.invokeLater(button(dcc.getServFrame(), "DTV")::doClick);
			FileDialog chooser = (FileDialog) SwingTestSupport.waitForWindow(w -> w instanceof FileDialog);
			// Setting directory and file, then hiding the modal FileDialog, ends its show call as
			// if the file had been chosen.
			SwingUtilities.invokeLater(() -> {
				chooser.setDirectory(pps.getAbsolutePath());
				chooser.setFile("dtv.dcm");
				chooser.setVisible(false);
			});
			// The tree frame is recognised by a title that starts with the chosen file's absolute
			// path.
			Window dtvTree = SwingTestSupport.waitForWindow(w -> w instanceof JFrame && ((JFrame) w).getTitle().startsWith(dtv.getAbsolutePath()));
			SwingUtilities.invokeAndWait(dtvTree::dispose);

			// the panels' buttons
			miscButton(dcc, "Migration");
			Window report = SwingTestSupport.waitForWindow(w -> w instanceof JDialog && "Migration Progress Report".equals(((JDialog) w).getTitle()));
			// The report shows the migrate mode from the configuration, proving it read the
			// Migration section.
			assertTrue(text((JDialog) report), text((JDialog) report).contains("Query Studies"));
			SwingUtilities.invokeAndWait(report::dispose);

			// The file name matches the identifier typed into the PPS Manager dialog; the viewer's
			// title later shows this file's path under the configured folder.
			File mpps = new File(pps, "4711.dcm");
			DaemonTestSupport.makeObject(mpps, "1.2.276.0.99.8.1", 1, "4711", "A4711");
			miscButton(dcc, "PPS Manager");
			// The identifier dialog is found as any JDialog that holds a text field.
			Window ask = SwingTestSupport.waitForWindow(w -> w instanceof JDialog && !SwingTestSupport.findAll((JDialog) w, JTextField.class).isEmpty());
			SwingTestSupport.onEdt(() -> {
				SwingTestSupport.findAll((JDialog) ask, JTextField.class).get(0).setText("4711");
				button((JDialog) ask, null, "OK").doClick();
				return null;
			});
			Window tree = SwingTestSupport.waitForWindow(w -> w instanceof JFrame && ((JFrame) w).getTitle().startsWith(mpps.getAbsolutePath()));
			SwingUtilities.invokeAndWait(tree::dispose);

			// Worklist and ImageGate ask for the service password first
			try (InputStream in = DCC.class.getResourceAsStream("mwl/MWL_Template.xml"))
			{
				// Stores the bundled MWL template under the service name MWL_CT1, which the
				// modality editor's combo box then lists.
				DaemonTestSupport.storeConfiguration("MWL_CT1", IOUtils.toByteArray(in));
			}
			miscButton(dcc, "Worklist");
			password("ModalityPan");
			JDialog editor = (JDialog) SwingTestSupport.waitForWindow(w -> w instanceof MGModalityEditorDialog);
			// the modality's row, shown as a tree under the schema MWL.xsd, without an error
			FXDocumentModel doc = SwingTestSupport.onEdt(() -> {
				// The loop does not stop at a match, so with duplicate names the last matching
				// item ends up selected.
				JComboBox<?> mods = SwingTestSupport.findAll(editor.getContentPane(), JComboBox.class).get(0);
				for (int i = 0; i < mods.getItemCount(); i++)
					if ("MWL_CT1".equals(((MServiceConfiguration) mods.getItemAt(i)).getServiceName()))
						mods.setSelectedIndex(i);
				return (FXDocumentModel) SwingTestSupport.findAll(editor.getContentPane(), JTree.class).get(0).getModel();
			});
			assertTrue(String.valueOf(doc.getSchemaURL()), String.valueOf(doc.getSchemaURL()).endsWith("mwl/MWL.xsd"));
			assertEquals("MWL", doc.getRoot().toString());
			// The count of tag elements in the document loaded from the stored template.
			assertEquals(14, doc.getDocument().getElementsByTagName("tag").getLength());
			assertFalse(text(editor), text(editor).contains("Error"));
			SwingUtilities.invokeAndWait(editor::dispose);

			miscButton(dcc, "ImageGate");
			password("ModalityPan");
			Window store = SwingTestSupport.waitForWindow(w -> w instanceof MGCStoreSelectFrame);
			SwingUtilities.invokeAndWait(store::dispose);
		}
		finally
		{
			// Runs even when a check fails, so no started daemon keeps running after the test.
			for (MGServicePanel panel : dcc.getServFrame().getDaemons().values())
				panel.getDaemon().serviceStop();
			SwingTestSupport.disposeAll();
		}
	}

	/**
	 * Matches by action command only.
	 */
	private static AbstractButton button(java.awt.Container root, String command)
	{
		return button(root, command, null);
	}

	/**
	 * Returns the first button in findAll order whose action command or text equals the given
	 * value; a null argument turns that criterion off, and when nothing matches the AssertionError
	 * names both values.
	 */
	private static AbstractButton button(java.awt.Container root, String command, String text)
	{
		for (AbstractButton b : SwingTestSupport.findAll(root, AbstractButton.class))
		{
			if ((command != null && command.equals(b.getActionCommand())) || (text != null && text.equals(b.getText())))
				return b;
		}
		throw new AssertionError("no button " + command + "/" + text);
	}

	/** Clicks the misc button of a daemon's panel (it may open a modal dialog, so not waited for). */
	private static void miscButton(DCC dcc, String title) throws Exception
	{
		// The panel is chosen by its misc button's action command, which holds the daemon's title;
		// an unknown title fails with an AssertionError.
		for (MGServicePanel panel : dcc.getServFrame().getDaemons().values())
		{
			if (title.equals(panel.getMiscButton().getActionCommand()))
			{
				SwingUtilities.invokeLater(panel.getMiscButton()::doClick);
				return;
			}
		}
		throw new AssertionError("no panel " + title);
	}

	/** Answers the service password dialog. */
	private static void password(String pw) throws Exception
	{
		// Waits for the dialog by its title, fills the first password field and presses OK on the
		// EDT.
		Window dialog = SwingTestSupport.waitForWindow(w -> w instanceof JDialog && "For Service Personnel Only!".equals(((JDialog) w).getTitle()));
		SwingTestSupport.onEdt(() -> {
			SwingTestSupport.findAll((JDialog) dialog, JPasswordField.class).get(0).setText(pw);
			button((JDialog) dialog, null, "OK").doClick();
			return null;
		});
	}

	/**
	 * Joins the text of every label and then every text component in the content pane, one per
	 * line; a label without text adds the word null.
	 */
	private static String text(JDialog dialog)
	{
		StringBuilder sb = new StringBuilder();
		for (JLabel l : SwingTestSupport.findAll(dialog.getContentPane(), JLabel.class))
			sb.append(l.getText()).append('\n');
		for (javax.swing.text.JTextComponent t : SwingTestSupport.findAll(dialog.getContentPane(), javax.swing.text.JTextComponent.class))
			sb.append(t.getText()).append('\n');
		return sb.toString();
	}
}
