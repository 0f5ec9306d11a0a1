package de.ixderex.his;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Opens a transaction on a connection: auto-commit is off until {@link #close()} restores it.
 * The caller commits or rolls back itself.
 */
public class DatabaseTransaction implements AutoCloseable
{
	private final Connection con;
	private final boolean autoCommit;

	/**
	 * Switches auto-commit off.
	 *
	 * @param con the connection
	 * @throws SQLException from the connection
	 */
	public DatabaseTransaction(Connection con) throws SQLException
	{
		this.con = con;
		autoCommit = con.getAutoCommit();
		con.setAutoCommit(false);
	}

	/**
	 * Restores the auto-commit setting the connection had before.
	 *
	 * @throws SQLException from the connection
	 */
	@Override
	public void close() throws SQLException
	{
		con.setAutoCommit(autoCommit);
	}
}
