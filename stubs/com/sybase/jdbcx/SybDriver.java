/*
 * Stand-in for Sybase jConnect's com.sybase.jdbcx.SybDriver (the jConnect driver's extension
 * interface), which is not served on Maven Central. Only the member the code calls is declared.
 */
package com.sybase.jdbcx;

import java.sql.Driver;
import java.util.Properties;

/**
 * The jConnect driver interface: a JDBC driver that can also hold passwords for remote servers.
 */
public interface SybDriver extends Driver
{
	/**
	 * Sets the password used for a remote server; jConnect puts it into the connection properties.
	 *
	 * @param serverName remote server name, <code>null</code> for all servers
	 * @param password the password (the code hands a connection name like "CON=name" here)
	 * @param props connection properties that receive the setting
	 */
	void setRemotePassword(String serverName, String password, Properties props);
}
