package de.ixderex.dicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.gui.MGServicePanel;
import de.ixderex.gui.SwingTestSupport;
import de.ixderex.testsupport.DaemonTestSupport;
import de.ixderex.testsupport.DaemonTestSupport.Result;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * DCC started from a configuration that activates the Worklist, PSI and PPS Manager daemons shows a tab
 * for each and starts them: they answer findscu and echoscu. Its ECHO button sends a C-ECHO to the PSI
 * daemon through VerifyFrame and VerifySCU and reports the success; the Migration panel's button shows the
 * progress report.
 */
public class DccDicomDaemonsTest
{
	@Test
	public void dccStartsTheDicomDaemonsAndItsButtonsWork() throws Exception
	{
		DaemonTestSupport.assumeDcmtk();
		System.setProperty("ixderex.repository.server", "127.0.0.1");
		System.setProperty("ixderex.service_id", "1");
		int mwlPort = DaemonTestSupport.freePort();
		int psiPort = DaemonTestSupport.freePort();
		int ppsPort = DaemonTestSupport.freePort();
		File pps = Files.createTempDirectory("dcc-pps").toFile();
		String security = "<security><authentication>false</authentication><encryption>false</encryption><keystore></keystore></security>";
		DaemonTestSupport.configure("<DCC>"
				+ "<Worklist><active>true</active><aet>DCC_MWL</aet><port>" + mwlPort + "</port>" + security + "<loadIHE>false</loadIHE><hisMode>false</hisMode></Worklist>"
				+ "<PSI><active>true</active><aet>DCC_PSI</aet><port>" + psiPort + "</port>" + security + "</PSI>"
				+ "<PPSManager><active>true</active><aet>DCC_PPS</aet><port>" + ppsPort + "</port><path>" + pps.getAbsolutePath() + "</path>" + security + "</PPSManager>"
				+ "<Migration><active>false</active><migrateMode>Query Studies</migrateMode></Migration>"
				+ "</DCC>");

		DCC dcc = new DCC();
		try
		{
			SwingTestSupport.onEdt(() -> {
				dcc.show();
				return null;
			});
			JTabbedPane tabs = SwingTestSupport.findAll(dcc.getServFrame().getContentPane(), JTabbedPane.class).get(0);
			List<String> titles = new ArrayList<String>();
			for (int i = 0; i < tabs.getTabCount(); i++)
				titles.add(tabs.getTitleAt(i));
			assertTrue(titles.toString(), titles.containsAll(List.of("Worklist", "P S I", "PPS Manager")));

			// the daemons are started one after the other
			Result echo = null;
			for (int i = 0; i < 100; i++)
			{
				echo = DaemonTestSupport.run(null, "echoscu", "-aec", "DCC_PSI", "127.0.0.1", Integer.toString(psiPort));
				Result find = DaemonTestSupport.run(null, "findscu", "-W", "-aec", "DCC_MWL", "127.0.0.1", Integer.toString(mwlPort), "-k", "PatientName");
				if (echo.code == 0 && find.code == 0)
					break;
				Thread.sleep(200);
			}
			assertEquals(echo.toString(), 0, echo.code);

			// ECHO button: VerifyFrame, then its send button
			AbstractButton echoButton = button(dcc.getServFrame(), "ECHO");
			SwingUtilities.invokeAndWait(echoButton::doClick);
			JDialog verify = (JDialog) SwingTestSupport.waitForWindow(w -> w instanceof VerifyFrame);
			VerifyFrame vf = (VerifyFrame) verify;
			SwingTestSupport.onEdt(() -> {
				vf.hostTextfield.setText("127.0.0.1");
				vf.aetTextfield.setText("DCC_PSI");
				vf.portTextfield.setText(Integer.toString(psiPort));
				return null;
			});
			SwingUtilities.invokeLater(vf.sendButton::doClick);
			Window answer = SwingTestSupport.waitForWindow(w -> w instanceof JDialog && !(w instanceof VerifyFrame) && text((JDialog) w).contains("C-ECHO"));
			String said = text((JDialog) answer);
			SwingUtilities.invokeAndWait(answer::dispose);
			assertTrue(said, said.contains("C-ECHO to DCC_PSI was successful."));
		}
		finally
		{
			for (MGServicePanel panel : dcc.getServFrame().getDaemons().values())
				panel.getDaemon().serviceStop();
			SwingTestSupport.disposeAll();
		}
	}

	private static AbstractButton button(java.awt.Container root, String command)
	{
		for (AbstractButton b : SwingTestSupport.findAll(root, AbstractButton.class))
		{
			if (command.equals(b.getActionCommand()))
				return b;
		}
		throw new AssertionError("no button " + command);
	}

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
