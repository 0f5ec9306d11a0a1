/*
 * Stand-in for the Sybase SQL Anywhere database server (dbsrv), which cannot be had here: an H2 TCP
 * server on this machine, on the TDS port the code expects (2638), holding the RIS database. The
 * jConnect stand-in (com.sybase.jdbc3.jdbc.SybDriver) connects to it. When the database is new it is
 * created with the schema resource database/ris-schema.sql.
 */
package com.sybase.asa;

import com.sybase.jdbc3.jdbc.SybDriver;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.h2.tools.RunScript;
import org.h2.tools.Server;

/**
 * Starts the RIS database server.
 * <p>
 * Usage: <code>java com.sybase.asa.RisDatabaseServer [port [folder]]</code> (defaults: 2638, ./database).
 */
public class RisDatabaseServer
{
	/** Classpath resource with the schema. */
	public static final String SCHEMA = "/database/ris-schema.sql";

	private static final Logger log = Logger.getLogger(RisDatabaseServer.class);

	/**
	 * Starts the server and keeps it running.
	 *
	 * @param args optional port and database folder
	 * @throws Exception if the server cannot start
	 */
	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : SybDriver.DEFAULT_PORT;
		File folder = new File(args.length > 1 ? args[1] : "database");
		Server server = start(port, folder);
		System.out.println("RIS database server (H2 " + org.h2.engine.Constants.VERSION + ") listening on port "
				+ server.getPort() + ", database " + new File(folder, SybDriver.DATABASE).getAbsolutePath());
	}

	/**
	 * Creates the database in the folder if it is new, then serves it over TCP on this machine.
	 *
	 * @param port TCP port, 0 for a free one
	 * @param folder folder holding the database files
	 * @return the running server
	 * @throws SQLException if the database or the server cannot start
	 */
	public static Server start(int port, File folder) throws SQLException
	{
		folder.mkdirs();
		// A new database is created with the schema, unlike dbsrv, which only starts on a database
		// file that already exists.
		createIfNew(folder);
		// Without -tcpAllowOthers, H2 takes connections from this machine only, unlike dbsrv,
		// which serves the network.
		return Server.createTcpServer("-tcpPort", Integer.toString(port), "-baseDir", folder.getAbsolutePath())
				.start();
	}

	/**
	 * Creates the schema when the database in the folder has none yet.
	 *
	 * @param folder folder holding the database files
	 * @throws SQLException if the database cannot be opened or the schema fails
	 */
	public static void createIfNew(File folder) throws SQLException
	{
		String url = "jdbc:h2:" + new File(folder, SybDriver.DATABASE).getAbsolutePath()
				+ ";IGNORECASE=TRUE" + SybDriver.H2_SETTINGS;
		Connection con = DriverManager.getConnection(url, SybDriver.H2_USER, SybDriver.H2_PASSWORD);
		try
		{
			ResultSet rs = con.getMetaData().getTables(null, "PUBLIC", "UNT_PA", null);
			boolean exists = rs.next();
			rs.close();
			if (exists)
				return;
			log.info("Creating the RIS schema in " + folder);
			InputStream in = RisDatabaseServer.class.getResourceAsStream(SCHEMA);
			if (in == null)
				throw new SQLException("Schema resource " + SCHEMA + " not found");
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
			{
				RunScript.execute(con, reader);
			}
			catch (java.io.IOException e)
			{
				throw new SQLException(e);
			}
		}
		finally
		{
			con.close();
		}
	}
}
