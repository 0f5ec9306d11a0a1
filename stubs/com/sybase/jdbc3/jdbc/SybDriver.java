/*
 * Stand-in for Sybase jConnect's JDBC driver com.sybase.jdbc3.jdbc.SybDriver, which is not served
 * on Maven Central. It accepts the jConnect URL jdbc:sybase:Tds:<host>:<port> and hands the
 * connection on to the H2 TCP server that stands in for the SQL Anywhere server on that host and
 * port (see com.sybase.asa.RisDatabaseServer); SybDialect does the few SQL Anywhere dialect points
 * the code uses that H2 lacks.
 */
package com.sybase.jdbc3.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * jConnect driver stand-in: jdbc:sybase:Tds:host:port opens the H2 database "ris" served by the
 * H2 TCP server on host:port.
 */
public class SybDriver implements com.sybase.jdbcx.SybDriver
{
	/** URL prefix of jConnect. */
	public static final String URL_PREFIX = "jdbc:sybase:Tds:";

	/** Default TDS port of SQL Anywhere. */
	public static final int DEFAULT_PORT = 2638;

	/** Name of the H2 database the server holds. */
	public static final String DATABASE = "ris";

	/** H2 user of the database (the SQL Anywhere default administrator). */
	public static final String H2_USER = "DBA";

	/** H2 password of the database (the SQL Anywhere default). */
	public static final String H2_PASSWORD = "sql";

	/** H2 settings of every connection: SQL Server compatibility, closest to Transact-SQL. */
	public static final String H2_SETTINGS = ";MODE=MSSQLServer";

	static
	{
		try
		{
			DriverManager.registerDriver(new SybDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		String address = url.substring(URL_PREFIX.length());
		int cut = address.indexOf('/');
		if (cut >= 0)
			address = address.substring(0, cut);
		String host = address;
		int port = DEFAULT_PORT;
		int colon = address.lastIndexOf(':');
		if (colon >= 0)
		{
			host = address.substring(0, colon);
			try
			{
				port = Integer.parseInt(address.substring(colon + 1).trim());
			}
			catch (NumberFormatException e)
			{
				throw new SQLException("Bad port in URL " + url);
			}
		}
		Properties h2 = new Properties();
		h2.setProperty("user", H2_USER);
		h2.setProperty("password", H2_PASSWORD);
		Connection con = new org.h2.Driver().connect("jdbc:h2:tcp://" + host + ":" + port + "/" + DATABASE
				+ ";IFEXISTS=TRUE" + H2_SETTINGS, h2);
		return SybDialect.wrap(con);
	}

	/** {@inheritDoc} */
	@Override
	public boolean acceptsURL(String url)
	{
		return url != null && url.regionMatches(true, 0, URL_PREFIX, 0, URL_PREFIX.length());
	}

	/**
	 * Puts the remote password into the connection properties, as jConnect does.
	 */
	@Override
	public void setRemotePassword(String serverName, String password, Properties props)
	{
		props.setProperty("REMOTEPWD", (serverName == null ? "" : serverName) + "," + password);
	}

	/** {@inheritDoc} */
	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	/** {@inheritDoc} */
	@Override
	public int getMajorVersion()
	{
		return 6;
	}

	/** {@inheritDoc} */
	@Override
	public int getMinorVersion()
	{
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public boolean jdbcCompliant()
	{
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
