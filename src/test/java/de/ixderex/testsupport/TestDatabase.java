package de.ixderex.testsupport;

import com.sybase.asa.RisDatabaseServer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import org.h2.tools.Server;

/**
 * The RIS database for tests: one H2 server (the stand-in for the SQL Anywhere server) per test JVM,
 * on a free port of this machine, with a new database in a temporary folder, created from the schema.
 * <p>
 * {@link #start()} also sets the system properties <code>medavis.server</code> and
 * <code>medavis.server.port</code>, so that <code>de.ixderex.tools.SQL.getDefaultConnection()</code> and
 * everything built on it use this database. Use it in <code>@BeforeClass</code>:
 *
 * <pre>
 * &#64;BeforeClass
 * public static void database() throws Exception {
 * 	TestDatabase.start();
 * 	TestDatabase.execute("INSERT INTO CASH (CASH_ID, CASH_Key) VALUES ('249', 'A1')");
 * }
 * </pre>
 *
 * Tests share the database within the JVM: give rows ids and keys of their own.
 */
public final class TestDatabase
{
	/**
	 * This is null until the first start(), then the one server for the rest of the JVM.
	 */
	private static Server server;

	private TestDatabase()
	{
	}

	/**
	 * Starts the server once per JVM (later calls return at once) and points the code at it.
	 *
	 * @return the port the server listens on
	 * @throws Exception if the server cannot start
	 */
	public static synchronized int start() throws Exception
	{
		// The null check inside a synchronized method starts the server only once, even when tests
		// start it in parallel.
		if (server == null)
		{
			File folder = Files.createTempDirectory("ris-db").toFile();
			folder.deleteOnExit();
			server = RisDatabaseServer.start(freePort(), folder);
			// The hook stops the server when the JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
			// These properties are set only on the first call, with the port the server reports it
			// is listening on.
			System.setProperty("medavis.server", "127.0.0.1");
			System.setProperty("medavis.server.port", Integer.toString(server.getPort()));
		}
		return server.getPort();
	}

	/**
	 * @return the jConnect URL of the test database (the server must be started)
	 */
	public static String getUrl()
	{
		// Before start(), server is null and this throws NullPointerException.
		return "jdbc:sybase:Tds:127.0.0.1:" + server.getPort();
	}

	/**
	 * Opens a new connection of its own through the jConnect stand-in; the caller closes it.
	 *
	 * @return the connection
	 * @throws Exception if the server is not reachable
	 */
	public static Connection connect() throws Exception
	{
		start();
		// Loading the driver class registers it with DriverManager.
		Class.forName("com.sybase.jdbc3.jdbc.SybDriver");
		return DriverManager.getConnection(getUrl(), new Properties());
	}

	/**
	 * Runs SQL statements (e.g. inserts of test data) on a connection of its own.
	 *
	 * @param statements the statements
	 * @throws Exception if one fails
	 */
	public static void execute(String... statements) throws Exception
	{
		try (Connection con = connect(); Statement stmt = con.createStatement())
		{
			// The statements run in their order. The first one that fails throws, and the ones
			// after it do not run; with JDBC's default auto-commit, the ones before it stay in the
			// database.
			for (String sql : statements)
				stmt.execute(sql);
		}
	}

	private static int freePort() throws IOException
	{
		try (ServerSocket s = new ServerSocket(0))
		{
			return s.getLocalPort();
		}
	}
}
