package de.ixderex.testsupport;

import de.ixderex.daemon.Daemon;
import de.ixderex.dicom.DccSettings;
import de.ixderex.his.MServiceConfiguration;
import de.ixderex.tools.SQL;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.function.BooleanSupplier;

/**
 * Starts a daemon of the DCC service as DCC does (its settings read from the newest hl7_conf row
 * "DCC" of a service id, then the daemon thread started), on the test database of {@link TestDatabase}.
 */
public final class DccDaemons
{
	private DccDaemons()
	{
	}

	/**
	 * Writes a DCC configuration for a service id and reads it back as DCC does.
	 *
	 * @param serviceId the service id (one of its own per test)
	 * @param xml the configuration document (&lt;DCC&gt;...&lt;/DCC&gt;)
	 * @return the settings
	 * @throws Exception if the database fails
	 */
	public static DccSettings configure(String serviceId, String xml) throws Exception
	{
		// Starting the database first also sets the system properties that
		// SQL.getDefaultConnection reads, so the connection on the next line goes to the test
		// database.
		TestDatabase.start();
		Connection con = SQL.getDefaultConnection();
		try
		{
			MServiceConfiguration cfg = new MServiceConfiguration(con);
			cfg.setServiceName("DCC");
			cfg.setServiceId(serviceId);
			// ISO-8859-1 gives one byte per character; a character outside that set is written as
			// '?'.
			cfg.setConfiguation(xml.getBytes(StandardCharsets.ISO_8859_1));
			// A refused write fails here, so that read does not return an older row or no row at
			// all.
			if (!cfg.write())
				throw new IllegalStateException("hl7_conf not written");
			DccSettings settings = new DccSettings(DccSettings.class.getResource("DCC.xsd"), serviceId);
			settings.read(con);
			return settings;
		}
		finally
		{
			// The settings are already read, so the connection is not needed once this method
			// returns.
			SQL.closeConnection(con);
		}
	}

	/**
	 * Hands the settings to the daemon, starts its thread and waits until it is running.
	 *
	 * @param daemon the daemon (a Thread)
	 * @param settings its settings
	 * @return the daemon
	 */
	public static <T extends Daemon> T start(T daemon, DccSettings settings) throws InterruptedException
	{
		// Settings and handler are set before start() so that the thread has them from its first
		// step.
		daemon.setXmlSettings(settings);
		daemon.registerExceptionHandler((d, e) -> d.getLogger().error("daemon error", e));
		((Thread) daemon).setDaemon(true);
		daemon.start();
		await(() -> daemon.getStatus() == Daemon.STATUS_RUNNING_IDLE || daemon.getStatus() == Daemon.STATUS_RUNNING);
		// await gives false after its 10 s, so the status is checked again to fail with the status
		// that was reached.
		if (daemon.getStatus() != Daemon.STATUS_RUNNING_IDLE && daemon.getStatus() != Daemon.STATUS_RUNNING)
			throw new IllegalStateException("daemon not running: status " + daemon.getStatus());
		return daemon;
	}

	/**
	 * Stops a daemon started by {@link #start}.
	 *
	 * @param daemon the daemon
	 */
	public static void stop(Daemon daemon) throws InterruptedException
	{
		if (daemon != null)
		{
			daemon.serviceStop();
			// Returns after at most about 10 s, whether or not the daemon reached STATUS_STOPPED.
			await(() -> daemon.getStatus() == Daemon.STATUS_STOPPED);
		}
	}

	/**
	 * Waits up to 10 s for a condition.
	 *
	 * @param condition the condition
	 * @return whether it became true
	 */
	public static boolean await(BooleanSupplier condition) throws InterruptedException
	{
		// 200 rounds of 50 ms come to 10 s. A condition that is already true returns at once,
		// without sleeping.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		return condition.getAsBoolean();
	}

	/** the root UID of the test RIS (DIV row StudyInsUID) */
	private static final String ROOT_UID = "1.2.276.0.99.";

	/**
	 * Makes sure the RIS has its root UID (table DIV), which the linking of PACS data to the RIS reads.
	 *
	 * @return the root UID the RIS has
	 */
	public static synchronized String rootUid() throws Exception
	{
		// synchronized, so two tests of this JVM do not both insert the row.
		TestDatabase.start();
		// A StudyInsUID row that is already there is kept and not replaced by ROOT_UID.
		if (queryString("SELECT DIV_Data FROM DIV WHERE DIV_Label='StudyInsUID'") == null)
			TestDatabase.execute("INSERT INTO DIV (DIV_Label, DIV_Data) VALUES ('StudyInsUID', '" + ROOT_UID + "')");
		return de.ixderex.his.RootUID.getRootUID();
	}

	/**
	 * @param sql a query
	 * @return the first column of the first row, or null if there is none
	 */
	public static String queryString(String sql) throws Exception
	{
		try (Connection con = TestDatabase.connect(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql))
		{
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/**
	 * @return a free port of this machine
	 */
	public static int freePort() throws IOException
	{
		// Port 0 lets the system choose a port. The socket is closed before the caller binds the
		// port, so another process may take it in between.
		try (ServerSocket s = new ServerSocket(0))
		{
			return s.getLocalPort();
		}
	}
}
