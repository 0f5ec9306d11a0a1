/*
 * Handles the service frame's toolbar and menu commands, choosing the action by its command
 * string. One instance is shared by every button and also listens to the send button of the
 * connection-test dialog, so both opening that dialog ("ECHO") and sending the C-ECHO ("DOECHO")
 * arrive here. The same dialog and the same file chooser are reused on every click. The worklist
 * editor and the image resend frame open only after checkPW accepts the entered text.
 */
package de.ixderex.dicom;

import de.ixderex.dicom.gui.DicomDisplay;
import de.ixderex.dicom.gui.MGCStoreSelectFrame;
import de.ixderex.dicom.gui.MGModalityEditorDialog;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.migrate.MigrationService;
import de.ixderex.dicom.mwl.ModalityWorklistSCP;
import de.ixderex.gui.SimpleDialog;
import de.ixderex.gui.his.MGIHEActorList;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import org.apache.log4j.Logger;

public class ButtonActionListener implements ActionListener
	{
	private DCC dcc;
	private VerifyFrame ver;
	private FileDialog fd;

	public ButtonActionListener(DCC dccInstance)
		{
		this.dcc = dccInstance;
		this.ver = new VerifyFrame(dcc.getServFrame());
		this.fd = new FileDialog(this.dcc.getServFrame(), "Select DICOM File", FileDialog.LOAD);
		this.fd.setDirectory(System.getProperty("user.dir"));

		// add actionlistener to button within test connection dialog
		this.ver.sendButton.setActionCommand("DOECHO");
		this.ver.sendButton.addActionListener(this);
		}

	public void actionPerformed(ActionEvent e)
		{
		String action = e.getActionCommand();
		// Commands matching none of the branches are ignored.
		if("ECHO".equals(action))
			{ // open dialog
			// Centers the dialog over the frame: half the size difference plus the frame origin,
			// e.g. a frame 800 wide at x 100 and a dialog 300 wide give x = 250 + 100 = 350.
			this.ver.setLocation(((this.dcc.getServFrame().getWidth() - this.ver.getWidth()) >> 1) + this.dcc.getServFrame().getX(), ((this.dcc.getServFrame().getHeight() - this.ver.getHeight()) >> 1)
					+ this.dcc.getServFrame().getY());
			this.ver.setVisible(true);
			}
		else if("DOECHO".equals(action))
			{ // do echo
			this.cEchoClicked();
			}
		else if("DTV".equals(action))
			{
			this.showDTV();
			}
		else if("ACTORS".equals(action))
			{
			this.showActors();
			}
		else if("Worklist".equals(action))
			{
			if(checkPW())
				{
				MGModalityEditorDialog diag = new MGModalityEditorDialog(this.dcc.getServFrame(), ModalityWorklistSCP.class.getResource("MWL.xsd"), this.dcc.getServiceID(), this.dcc
						.getServFrame().getSize());
				diag.setVisible(true);
				// Releases the editor's native resources once setVisible returns.
				diag.dispose();
				}
			}
		else if("PPS Manager".equals(action))
			{
			this.displayMPPS();
			}
		else if("ImageGate".equals(action))
			{
			this.reSendClicked();
			}
		else if("Migration".equals(action))
			{
			// The configured migration mode is trimmed before it is passed on.
			MigrationService.showProgressDialog(this.dcc.getServFrame(), this.dcc.getPreferences().getMigrateModeSettings("Migration").mode.trim());
			}
		}

	private void displayMPPS()
		{
		try
			{
			String ppsID = JOptionPane.showInputDialog(this.dcc.getServFrame(), "Please enter the ID of the MPPS you want to view");
			if(StringFormat.isNotBlank(ppsID))
				{
				// The record is looked up as a file named after the ID in the configured
				// PPSManager folder, e.g. ID 123 gives 123.dcm there.
				File f = new File(this.dcc.getPreferences().getPathSettings("PPSManager").directory, ppsID + ".dcm");
				if(f.isFile())
					{
					DicomDisplay dd = new DicomDisplay();
					dd.go(f.getAbsolutePath());
					}
				else
					SimpleDialog.error("There is no file in storage for that ID!");
				}

			}
		catch(Exception e)
			{
			SimpleDialog.error(e, "Error loading/displaying MPPS!");
			}
		}

	private void reSendClicked()
		{
		if(checkPW())
			{ // Start imgGate GUI
			try
				{
				MGCStoreSelectFrame cssf = new MGCStoreSelectFrame(this.dcc.getServFrame(), SQL.getDefaultConnection());
				cssf.setLocation(((this.dcc.getServFrame().getWidth() - cssf.getWidth()) >> 1) + this.dcc.getServFrame().getX(), ((this.dcc.getServFrame().getHeight() - cssf.getHeight()) >> 1)
						+ this.dcc.getServFrame().getY());
				cssf.pack();
				cssf.setVisible(true);
				}
			catch(Exception ex)
				{
				ex.printStackTrace(System.err);
				}
			}
		}

	private void showActors()
		{
		JDialog fr = new JDialog(this.dcc.getServFrame(), "List Of Actors");
		fr.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		fr.getContentPane().add(new MGIHEActorList());
		fr.pack();
		fr.setSize(this.dcc.getServFrame().getSize());
		fr.setLocationRelativeTo(this.dcc.getServFrame());
		fr.setVisible(true);
		}

	private void showDTV()
		{

		try
			{
			this.fd.setVisible(true);

			// The AWT file dialog reports no file when the user cancels, so nothing is opened.
			if(this.fd.getFile() != null)
				{
				String filename = this.fd.getDirectory();

				// Appends a separator when the directory string lacks a trailing one, so directory
				// and file name are joined correctly.
				if(!filename.endsWith(System.getProperty("file.separator")))
					{
					filename = filename + System.getProperty("file.separator");
					}

				filename = filename + this.fd.getFile();

				DicomDisplay dd = new DicomDisplay();
				dd.go(filename);
				}
			}
		catch(Exception e)
			{
			SimpleDialog.error(e, "Error loading/displaying MPPS!");
			}

		}

	private void cEchoClicked()
		{
		// All three fields must be non-blank; otherwise an error message is shown and no
		// association is attempted.
		String host = this.ver.hostTextfield.getText(), aet = this.ver.aetTextfield.getText(), port = this.ver.portTextfield.getText();

		DccSettings.SecuritySettings sec = this.dcc.getPreferences().getSecuritySettings("Worklist");

		if(StringFormat.isNotBlank(host) && StringFormat.isNotBlank(aet) && StringFormat.isNotBlank(port))
			{
			VerifySCU vscu = new VerifySCU(new AET(aet, host, port), new AET("localhost", "", ""));

			// Connection tests use the security settings of the "Worklist" service; a missing
			// keystore is passed on as a null file.
			vscu.setSecurityOptions(sec.keystore == null ? null : new File(sec.keystore), sec.authentication, sec.encryption);
			try
				{
				// The logger is a static field, so this assignment affects every VerifySCU
				// instance.
				VerifySCU.log = Logger.getLogger("Worklist");
				}
			catch(Exception se)
				{
				se.printStackTrace(System.err);
				}

			try
				{
				vscu.transmit();
				if(vscu.getSuccess())
					SimpleDialog.info("C-ECHO to " + aet + " was successful.");
				else
					SimpleDialog.error("C-ECHO to " + aet + " was NOT successful.");
				}
			catch(Exception e)
				{
				SimpleDialog.error(e, "C-ECHO to " + aet + " was NOT successful.");
				}
			}
		else
			{
			JOptionPane.showMessageDialog(this.dcc.getServFrame(), "Please fill out all fields", "Error Message", JOptionPane.ERROR_MESSAGE);
			}
		}

	public static boolean checkPW()
		{
		JPasswordField pwField = new JPasswordField(20);
		// The anonymous subclass moves keyboard focus into the password field when the dialog
		// opens.
		JOptionPane op = new JOptionPane(pwField, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION)
			{

			@Override
			public void selectInitialValue()
				{
				pwField.requestFocusInWindow();
				}
			};
		JDialog diag = op.createDialog("For Service Personnel Only!");
		diag.setVisible(true);
		Object answer = op.getValue();
		int res = JOptionPane.CANCEL_OPTION;
		// A closed window gives null and an unanswered pane gives UNINITIALIZED_VALUE; both count
		// as cancel.
		if(answer != null && answer != JOptionPane.UNINITIALIZED_VALUE)
			{
			res = ((Integer) answer).intValue();
			}
		diag.dispose();
		if(res == JOptionPane.OK_OPTION)
			{
			// check:
			String pw = new String(pwField.getPassword());
			// The expected text comes from a system property whose name is built from the long
			// array, falling back to the fixed default, and is then converted by the same helper
			// class before the comparison.
			String realPW = System.getProperty(new ObfuscatedString(new long[] { -9198909281475317523L, 5487287682387992857L, 3564752156986236443L, 6920540911035292667L
					}).toString(), "A43758F7B07DB911,F3B95493444CF545,918415097FE2AA7B");
			try
				{
				String obf = new ObfuscatedString(realPW).toString();
				if(!obf.equals(pw))
					return false;
				return true;
				}
			catch(Exception e)
				{
				// A conversion failure is reported as an invalid password and rejects access.
				SimpleDialog.error("Invalid password!");
				return false;
				}

			}
		return false;
		}
	}
