/*
 * Starts the service: the constructor loads the DICOM dictionary classes, blocks until a working
 * database connection exists, reads the settings for this service ID, applies the master modality
 * configuration, closes the connection, then creates and starts the daemons and schedules a
 * periodic memory check. The same object is the exception handler of those daemons, restarting
 * them after unexpected errors, and the displayable service that shows or hides the tabbed frame.
 * Any exception in the constructor is only printed, leaving the object partly initialized.
 */
package de.ixderex.dicom;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dicom.mwl.ModalityHandler;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.MGTabbedServiceFrame;
import de.ixderex.ntservice.DisplayableService;
import de.ixderex.service.monitoring.MonitorManager;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.SQL;

import java.awt.Insets;
import java.net.URL;
import java.sql.Connection;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Main application and daemon loader
 */
public class DCC implements ExceptionHandler, DisplayableService {
	public static final String VERSION = "V4.4.0.5";
	public static final String VERSION_MAJOR = "V4.0";
	/**
	 * 300000 ms is five minutes, used both as the first delay and as the repeat period of the
	 * memory task.
	 */
	private static final int CHECK_INTERVAL = 300000;
	private static final URL APP_ICON = DCC.class.getResource("DCC.gif");
	private static final URL CFG_SCHEMA = DCC.class
			.getResource("DCC.xsd");
	private static final Insets BUTTON_INSETS = new Insets(0, 0, 0, 0);
	private DccSettings prefs;
	private MGTabbedServiceFrame servFrame = new MGTabbedServiceFrame(
			"Example DCC " + VERSION + " \u00a92011 Example Imaging GmbH");
	private String serviceID;
	/**
	 * Passed to serviceStart both at startup and when a daemon is restarted after an error.
	 */
	private int startDelay = 1;

	/**
	 * Creates a new DCC server.
	 */
	public DCC() throws Exception {
		try {
			// Class.forName runs the static initializers, so the dictionary and transfer syntaxes
			// are ready before any DICOM data is handled.
			Class.forName("de.ixderex.dcmtk.dict.DDict");// init DICOM
															// dictionary
			Class.forName("de.ixderex.dcmtk.general.TransferSyntax");// init
																		// Transfer
																		// Syntax

			// get and check SQL connection
			Connection conn = null;
			try {
				conn = SQL.getDefaultConnection("DCC "+VERSION);
			} catch(Exception ignore) {
				System.err.println(ignore);
			}
			// Retries every ten seconds with no limit, so the constructor does not return until
			// the database answers; an interrupted sleep is ignored.
			while(conn == null || !SQL.checkConnection(conn)) {
				System.err.println(
						"error: no database connection - sleeping 10 seconds");
				try {
					Thread.sleep(10000);
				} catch(InterruptedException e) {
				}
				try {
					conn = SQL.getDefaultConnection("DCC "+VERSION);
				} catch(Exception ignore) {
					System.err.println(ignore);
				}
			}

			// Without the system property the service ID defaults to "1".
			this.serviceID = System.getProperty("ixderex.service_id", "1");

			this.prefs = new DccSettings(DCC.CFG_SCHEMA, this.serviceID);
			prefs.read(conn);
			System.err.println("DCC "+VERSION+" - installed services: "+this.prefs);

			this.servFrame.setIconImage(
					GuiManager.getIconResource(DCC.APP_ICON).getImage());

			ModalityHandler.handleMasterConfig(conn, this.serviceID);

			// close sql connection
			SQL.closeConnection(conn);

			// finally start the configured demons
			this.startDemons();
			
			// A java.util.Timer created this way runs on a non-daemon thread, which keeps the JVM
			// alive.
			Timer timer = new Timer();
			timer.schedule(new MemoryTimerTask(servFrame.getDaemons()),DCC.CHECK_INTERVAL,DCC.CHECK_INTERVAL);

		} catch(Exception e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Returns the servers tabbed frame.
	 */
	public MGTabbedServiceFrame getServFrame() {
		return this.servFrame;
	}

	/**
	 * Returns the ID of this service.
	 */
	public String getServiceID() {
		return this.serviceID;
	}

	/**
	 * Returns the DCC preferences instance.
	 */
	public DccSettings getPreferences() {
		return this.prefs;
	}

	/**
	 * Creates the configured daemons, starts the monitor manager, adds the
	 * toolbar buttons and starts the daemons.
	 */
	private void startDemons() throws Exception {
		MonitorManager mm = new MonitorManager("DCC", VERSION);

		// The daemons must exist before the monitor starts and before startDaemons runs at the end
		// of this method.
		DemonFactory.create(this.prefs, this.servFrame, mm);

		mm.start();

		ButtonActionListener blist = new ButtonActionListener(this); // Action
																		// listener
																		// that
																		// handles
																		// all
																		// button
																		// actions

		JButton bAct = DCC.buttonFactory(
				"de/ixderex/gui/images/actor_config.png",
				"Manage Actor Configuration", "ACTORS", blist);
		JButton bDTV = DCC.buttonFactory(
				"de/ixderex/dicom/gui/resources/dcmdetail.gif",
				"View DICOM File Details in Tree View", "DTV", blist);
		JButton bEcho = DCC.buttonFactory(
				"de/ixderex/gui/images/ping.png",
				"C-ECHO, Verify DICOM Connection", "ECHO", blist);

		// These names must match the command strings tested in
		// ButtonActionListener.actionPerformed.
		this.getServFrame().addActionListener("Worklist", blist);
		this.getServFrame().addActionListener("PPS Manager", blist);
		this.getServFrame().addActionListener("ImageGate", blist);
		this.getServFrame().addActionListener("Migration", blist);

		this.getServFrame().setXmlSettings(this.prefs,
				new JButton[] { bAct, bEcho, bDTV });

		this.getServFrame().startDaemons(DCC.this, this.startDelay);
	}

	private static JButton buttonFactory(String resource, String tooltip,
			String command, ButtonActionListener list) {
		JButton button = new JButton(GuiManager.getIconResource(resource));
		button.setFocusable(false);
		button.setMargin(DCC.BUTTON_INSETS);
		button.setToolTipText(tooltip);
		button.setActionCommand(command);
		button.addActionListener(list);
		return button;
	}

	/**
	 * InformationException and DicomException messages containing "rejected" are only logged as
	 * warnings; every other exception is logged with its stack trace and the daemon is stopped and
	 * restarted with the start delay.
	 */
	public void handleException(Daemon service, Exception e) {
		if(e instanceof InformationException) {
			service.getLogger().warn("problem encountered: " + e);
		} else if(e instanceof DicomException && e.getMessage().indexOf
				("rejected") > -1) {
			service.getLogger().warn(e.getMessage());
		} else {
			// A trace of zero or one frame is replaced by the current call stack, so the error log
			// shows where the exception was reported.
			if(e.getStackTrace().length <= 1) {
				e.fillInStackTrace();
			}
			service.getLogger().error("error encountered", e);
			service.getLogger().debug("details: ", e);
			service.serviceStop();
			service.serviceStart(this.startDelay);
		}
	}

	public void hide() {
		this.getServFrame().setVisible(false);
	}

	public void show() {
		this.getServFrame().setVisible(true);
	}

	public boolean isVisible() {
		return this.getServFrame().isVisible();
	}

	public URL getTrayIcon() {
		return null;
	}

	public void shutdownHook(int reason) {
		// nothing to do
	}

	public URL getIconURL() {
		return DCC.APP_ICON;
	}

	public ImageIcon getIcon() {
		return null;
	}
}
