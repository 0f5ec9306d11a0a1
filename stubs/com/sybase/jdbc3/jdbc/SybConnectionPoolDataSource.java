/*
 * Stand-in for Sybase jConnect's com.sybase.jdbc3.jdbc.SybConnectionPoolDataSource, which is not
 * served on Maven Central. It only holds the settings the code gives it (tools.SQL builds one and
 * does not use it further).
 */
package com.sybase.jdbc3.jdbc;

import java.util.Properties;

/**
 * Holds the connection settings of a jConnect pooled data source.
 */
public class SybConnectionPoolDataSource
{
	private String user;
	private String password;
	private String serverName;
	private int portNumber;
	private Properties connectionProperties;

	/**
	 * @param user the database user
	 */
	public void setUser(String user)
	{
		this.user = user;
	}

	/**
	 * @param password the database password
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * @param serverName host of the database server
	 */
	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	/**
	 * @param portNumber TDS port of the database server
	 */
	public void setPortNumber(int portNumber)
	{
		this.portNumber = portNumber;
	}

	/**
	 * @param connectionProperties further connection properties
	 */
	public void setConnectionProperties(Properties connectionProperties)
	{
		this.connectionProperties = connectionProperties;
	}
}
