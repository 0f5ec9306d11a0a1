package de.ixderex.dicom.gui;

import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.service.CStoreSCP;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.LogTextColorPanel;
import de.ixderex.gui.MGBannerPanel;
import de.ixderex.gui.MGIconFactory;
import de.ixderex.gui.SimpleDialog;
import de.ixderex.gui.border.TitledBevelBorder;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.Validate;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * This class implements the application to test storage of DICOM
 * information objects.
 */
public class MGStorageSCP extends JFrame
{
	/**
	 * Transfer syntax codes offered when the extra-syntax box is ticked; each one is registered in
	 * this order.
	 */
	protected static int[] myTS = { 8196, 8203, 8204, 8205, 8197, 8206, 8207, 8208, 8199, 8209, 8210, 8211, 8212,
			8213, 8214, 8200, 8201, 8202, 8196, 8197, 8216, 8217, 8219, 8220, 8218, 8198 };

	/**
	 * holds the application icon
	 */
	private ImageIcon appIcon;

	/**
	 * the button used to start the server
	 */
	private JButton butSCP;

	/**
	 * a checkbox to control if only spoecific TS should be listed
	 */
	private JCheckBox chkTS;

	/**
	 * the log4j logger
	 */
	private Logger log;

	/**
	 * the log panel
	 */
	private LogTextColorPanel logPan;

	/**
	 * the field for the SCP AET
	 */
	private JTextField txtAET;

	/**
	 * enter a PDU limit here
	 */
	private JTextField txtPDU;

	/**
	 * the field for the SCP port
	 */
	private JTextField txtPort;

	/**
	 * Construtor initializes the gui and adds default settings.
	 */
	public MGStorageSCP()
	{
		super("Acme Storage Simulator \u00a92006 Acme GmbH - All Rights Reserved"); //$NON-NLS-1$
		appIcon = GuiManager.getIcon("resources/DcmLogo.gif"); //$NON-NLS-1$
		butSCP = new JButton("Start SCP", MGIconFactory.getStartIcon(16)); //$NON-NLS-1$
		chkTS = new JCheckBox("extra Transfer Syntaxes", true); //$NON-NLS-1$
		log = Logger.getLogger("dicom"); //$NON-NLS-1$
		logPan = new LogTextColorPanel(Priority.DEBUG);

		txtAET = new JTextField("ACME"); //$NON-NLS-1$
		// The default of 0 passes the PDU check in startServer, which rejects only negative
		// values.
		txtPDU = new JTextField("0"); //$NON-NLS-1$
		txtPort = new JTextField("4141"); //$NON-NLS-1$

		buildGUI();
		log.info("Application started."); //$NON-NLS-1$
	}

	/**
	 * Main method starts the application and sets the look and feel.
	 * 
	 * @throws Exception
	 * @see GuiUtils.setLookAndFeel()
	 */
	public static void main(String[] args) throws Exception
	{
		try
		{
			GuiUtils.setLookAndFeel();
			(new MGStorageSCP()).setVisible(true);

		} catch (Exception e)
		{
			SimpleDialog.error(e, "Internal Error"); //$NON-NLS-1$
		}
	}

	/**
	 * Validates the fields and starts the SCP. It returns true only after start(); on a validation
	 * error it shows a dialog and returns false.
	 */
	private boolean startServer()
	{
		CStoreSCP scp;
		int iPort;
		int iPDU;

		String aet = txtAET.getText();
		String pdu = txtPDU.getText();
		String port = txtPort.getText();

		if (StringFormat.isBlank(aet) || StringFormat.isBlank(port))
		{
			SimpleDialog.error("Please enter SCP data completely!"); //$NON-NLS-1$
			return false;
		}

		iPort = Validate.makeNum(port);

		if (iPort < 1 || iPort > 65535)
		{
			SimpleDialog.error("The port has to be in the range of 1 - 65535!"); //$NON-NLS-1$
			return false;
		}

		iPDU = Validate.makeNum(pdu);
		if (iPDU < 0)
		{
			SimpleDialog.error("The max. PDU size has to be numeric and >= 1!"); //$NON-NLS-1$
			return false;
		}

		// The PDU limit is handed on as a JVM-wide system property, set before the SCP is created.
		System.setProperty("ixderex.pdu", Integer.toString(iPDU)); //$NON-NLS-1$
		// The AET gets the port as the entered text; iPort is used only for the range check.
		AET scpaet = new AET(aet, "127.0.0.1", port); //$NON-NLS-1$
		scp = new CStoreSCP(log, scpaet);

		// Ticked: every listed syntax is added. Unticked: the SCP is limited to the single given
		// syntax.
		if (chkTS.isSelected())
			for (int i = 0; i < myTS.length; i++)
			{
				scp.addSupportedTransferSyntax(myTS[i]);
			}
		else
			scp.limitTransferSyntax(8193);
		scp.start();

		return true;
	}

	/**
	 * Constructs the gui.
	 */
	private void buildGUI()
	{
		setIconImage(appIcon.getImage());
		// Closing the window ends the JVM, and with it the running SCP.
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		/* add an apender for the logger */
		log.addAppender(logPan.getAppender());

		logPan.setBorder(new TitledBevelBorder("Application Log")); //$NON-NLS-1$

		chkTS.setToolTipText("uses only the three basic TS when disabled"); //$NON-NLS-1$

		Container cont = getContentPane();
		cont.setLayout(new BorderLayout());

		JPanel pan = new JPanel(new BorderLayout());

		/* build application layout */
		pan.add(logPan, "Center"); //$NON-NLS-1$
		/* the SCP settings and its start button */
		JPanel ctl = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		txtAET.setColumns(10);
		txtPort.setColumns(5);
		txtPDU.setColumns(6);
		ctl.add(new javax.swing.JLabel("AET:")); //$NON-NLS-1$
		ctl.add(txtAET);
		ctl.add(new javax.swing.JLabel("Port:")); //$NON-NLS-1$
		ctl.add(txtPort);
		ctl.add(new javax.swing.JLabel("max. PDU:")); //$NON-NLS-1$
		ctl.add(txtPDU);
		ctl.add(chkTS);
		ctl.add(butSCP);
		// The button is disabled only after a successful start, so one window starts at most one
		// server. A failed check leaves it enabled for another try.
		butSCP.addActionListener(e -> butSCP.setEnabled(!startServer()));
		pan.add(ctl, "North"); //$NON-NLS-1$

		cont.add(buildBanner(), BorderLayout.NORTH);
		cont.add(pan, "Center"); //$NON-NLS-1$

		setSize(700, 450);
	}

	/**
	 * Returns a configured banner panel completed by a title and a subtitle.
	 */
	private JComponent buildBanner()
	{
		final String title = "Acme Storage Simulator"; //$NON-NLS-1$
		final String subtitle = "Test DICOM storage functionality with C-ECHO and C-STORE.<p><br><b>License Warning:</b> This application is only licensed for connectivity tests regarding the Acme DICOM interfaces for Globex and its partners. Any use outside that scope or any distribution to a third party is strictly prohibited."; //$NON-NLS-1$

		MGBannerPanel pan = new MGBannerPanel();

		pan.setTitle(title);
		pan.setSubtitle(subtitle);
		pan.setIcon(GuiManager.getIconResource("de/ixderex/gui/images/ixderex.gif")); //$NON-NLS-1$

		return pan;
	}
}
