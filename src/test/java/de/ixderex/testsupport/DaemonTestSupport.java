package de.ixderex.testsupport;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.dicom.DccSettings;
import de.ixderex.his.MServiceConfiguration;
import de.ixderex.tools.SQL;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;

/**
 * Starts DCC daemons as DCC does for tests: the configuration is stored as the <code>hl7_conf</code> row
 * <code>DCC</code> of service id 1 and read back through {@link DccSettings}, then the daemon gets it
 * and its thread is started. Also runs Debian's dcmtk tools as the DICOM peers.
 */
public final class DaemonTestSupport
{
	/** Exceptions reported by the started daemons. */
	public static final List<Exception> ERRORS = new ArrayList<Exception>();

	private static boolean rootUidStored;

	private DaemonTestSupport()
	{
	}

	/**
	 * @return a free TCP port of this machine
	 * @throws IOException if none can be had
	 */
	public static int freePort() throws IOException
	{
		try (ServerSocket s = new ServerSocket(0))
		{
			return s.getLocalPort();
		}
	}

	/**
	 * Stores the DCC configuration as the newest <code>hl7_conf</code> row <code>DCC</code> and reads it
	 * back as DCC does.
	 *
	 * @param dccXml the configuration document
	 * @return the settings
	 * @throws Exception if the database fails
	 */
	public static DccSettings configure(String dccXml) throws Exception
	{
		TestDatabase.start();
		synchronized (ERRORS)
		{
			if (!rootUidStored)
			{
				// the root of the UIDs the daemons make (RootUID, MDbConfigRootUID), the same as DccDaemons'
				TestDatabase.execute("UPDATE DIV SET DIV_Domain='PACS' WHERE DIV_Label='StudyInsUID'");
				try (Connection con = TestDatabase.connect();
						java.sql.ResultSet rs = con.createStatement().executeQuery("SELECT DIV_Data FROM DIV WHERE DIV_Label='StudyInsUID'"))
				{
					if (!rs.next())
						TestDatabase.execute("INSERT INTO DIV (DIV_Domain, DIV_Label, DIV_Data) VALUES ('PACS', 'StudyInsUID', '1.2.276.0.99.1.')");
				}
				rootUidStored = true;
			}
		}
		storeConfiguration("DCC", dccXml.getBytes(StandardCharsets.ISO_8859_1));
		Connection con = SQL.getDefaultConnection("test");
		try
		{
			DccSettings prefs = new DccSettings(DccSettings.class.getResource("DCC.xsd"), "1");
			prefs.read(con);
			return prefs;
		}
		finally
		{
			SQL.closeConnection(con);
		}
	}

	/**
	 * Stores a configuration document as a new <code>hl7_conf</code> row of service id 1.
	 *
	 * @param name the configuration name (e.g. DCC, MWL_&lt;AET&gt;)
	 * @param data the document
	 * @throws Exception if the database fails
	 */
	public static void storeConfiguration(String name, byte[] data) throws Exception
	{
		Connection con = SQL.getDefaultConnection("test");
		try
		{
			MServiceConfiguration sc = new MServiceConfiguration(con);
			sc.setServiceName(name);
			sc.setServiceId("1");
			sc.setComment("test");
			sc.setConfiguation(data);
			if (!sc.write())
				throw new IllegalStateException("configuration " + name + " not written");
		}
		finally
		{
			SQL.closeConnection(con);
		}
	}

	/**
	 * Gives the daemon its settings and starts it.
	 *
	 * @param daemon the daemon (a Thread)
	 * @param prefs the settings
	 * @throws Exception if it does not come up
	 */
	public static void start(Daemon daemon, DccSettings prefs) throws Exception
	{
		daemon.setXmlSettings(prefs);
		daemon.registerExceptionHandler(new ExceptionHandler()
		{
			public void handleException(Daemon service, Exception ex)
			{
				ex.printStackTrace();
				ERRORS.add(ex);
			}
		});
		((Thread) daemon).setDaemon(true);
		daemon.start();
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end)
		{
			if (daemon.getStatus() == Daemon.STATUS_RUNNING_IDLE || daemon.getStatus() == Daemon.STATUS_RUNNING)
			{
				return;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("daemon did not start: " + ERRORS);
	}

	/** Skips the test when Debian's dcmtk is not installed. */
	public static void assumeDcmtk()
	{
		Assume.assumeTrue("dcmtk not installed", new File("/usr/bin/findscu").exists() || onPath("findscu"));
	}

	private static boolean onPath(String tool)
	{
		for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
		{
			if (new File(dir, tool).canExecute())
				return true;
		}
		return false;
	}

	/**
	 * Runs a dcmtk tool and returns what it printed (standard output and error).
	 *
	 * @param dir the working folder, or null
	 * @param command the tool and its arguments
	 * @return exit code and output
	 * @throws Exception if it cannot run or takes over a minute
	 */
	public static Result run(File dir, String... command) throws Exception
	{
		ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true);
		if (dir != null)
			pb.directory(dir);
		Process p = pb.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = p.getInputStream())
		{
			in.transferTo(out);
		}
		if (!p.waitFor(60, TimeUnit.SECONDS))
		{
			p.destroyForcibly();
			throw new IllegalStateException("timeout: " + Arrays.toString(command));
		}
		return new Result(p.exitValue(), out.toString(StandardCharsets.ISO_8859_1));
	}

	/**
	 * Starts a dcmtk server tool in the background.
	 *
	 * @param dir the working folder
	 * @param port the port it will listen on
	 * @param command the tool and its arguments
	 * @return the process; the caller destroys it
	 * @throws Exception if it does not listen within 10 s
	 */
	public static Process startServer(File dir, int port, String... command) throws Exception
	{
		Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir, "server.log")).start();
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end)
		{
			try (Socket s = new Socket("127.0.0.1", port))
			{
				return p;
			}
			catch (IOException notYet)
			{
				Thread.sleep(100);
			}
		}
		p.destroyForcibly();
		throw new IllegalStateException("server did not start: " + Arrays.toString(command));
	}

	/**
	 * Starts Debian's dcmqrscp as an archive that answers C-FIND and C-MOVE (and takes C-STORE).
	 *
	 * @param dir a folder of its own
	 * @param aet the archive's AE title
	 * @param port its port
	 * @param peers move destinations, each "AET:port" on 127.0.0.1
	 * @return the process; the caller destroys it
	 * @throws Exception if it does not start
	 */
	public static Process startArchive(File dir, String aet, int port, String... peers) throws Exception
	{
		File db = new File(dir, "db");
		db.mkdirs();
		StringBuilder cfg = new StringBuilder();
		cfg.append("NetworkTCPPort = ").append(port).append("\nMaxPDUSize = 16384\nMaxAssociations = 16\n");
		cfg.append("HostTable BEGIN\n");
		for (int i = 0; i < peers.length; i++)
		{
			String[] p = peers[i].split(":");
			cfg.append("peer").append(i).append(" = (").append(p[0]).append(", 127.0.0.1, ").append(p[1]).append(")\n");
		}
		cfg.append("HostTable END\nVendorTable BEGIN\nVendorTable END\nAETable BEGIN\n");
		cfg.append(aet).append(" ").append(db.getAbsolutePath()).append(" RW (200, 1024mb) ANY\nAETable END\n");
		File cfgFile = new File(dir, "dcmqrscp.cfg");
		java.nio.file.Files.write(cfgFile.toPath(), cfg.toString().getBytes(StandardCharsets.US_ASCII));
		return startServer(dir, port, "dcmqrscp", "-c", cfgFile.getAbsolutePath());
	}

	/**
	 * Makes a small DICOM object (secondary capture) with dump2dcm.
	 *
	 * @param file the file to write
	 * @param studyUid its study instance UID
	 * @param instance a number making its series and SOP instance UIDs
	 * @param patientId the patient id
	 * @param accession the accession number
	 * @throws Exception if dump2dcm fails
	 */
	public static void makeObject(File file, String studyUid, int instance, String patientId, String accession) throws Exception
	{
		File dump = new File(file.getPath() + ".dump");
		java.nio.file.Files.write(dump.toPath(), ("(0008,0016) UI =SecondaryCaptureImageStorage\n"
				+ "(0008,0018) UI " + studyUid + ".1." + instance + "\n"
				+ "(0008,0020) DA 20261210\n(0008,0030) TM 101500\n"
				+ "(0008,0050) SH " + accession + "\n(0008,0060) CS OT\n"
				+ "(0010,0010) PN Test^Archive\n(0010,0020) LO " + patientId + "\n"
				+ "(0020,000d) UI " + studyUid + "\n(0020,000e) UI " + studyUid + ".1\n"
				+ "(0020,0010) SH 1\n(0020,0011) IS 1\n(0020,0013) IS " + instance + "\n").getBytes(StandardCharsets.US_ASCII));
		Result r = run(null, "dump2dcm", dump.getAbsolutePath(), file.getAbsolutePath());
		if (r.code != 0)
			throw new IllegalStateException(r.toString());
	}

	/** Exit code and output of a tool. */
	public static final class Result
	{
		/** the exit code */
		public final int code;
		/** standard output and error */
		public final String output;

		Result(int code, String output)
		{
			this.code = code;
			this.output = output;
		}

		@Override
		public String toString()
		{
			return "exit " + code + "\n" + output;
		}
	}
}
