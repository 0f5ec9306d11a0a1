/*
 * Part of the stand-in for the Sybase SQL Anywhere database server (see RisDatabaseServer): the
 * DEFAULT AUTOINCREMENT of the id columns, as an H2 trigger.
 */
package com.sybase.asa;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.api.Trigger;

/**
 * Before an insert, gives the row a new id from the sequence ID_SEQ when its primary key is empty
 * (not given, NULL or ''), as SQL Anywhere's autoincrement columns do. The id then is the session's
 * <code>@@IDENTITY</code>.
 */
public class AutoIncrement implements Trigger
{
	private int keyColumn = -1;

	/** {@inheritDoc} */
	@Override
	public void init(Connection con, String schema, String trigger, String table, boolean before, int type)
			throws SQLException
	{
		String key = null;
		try (ResultSet rs = con.getMetaData().getPrimaryKeys(null, schema, table))
		{
			if (rs.next())
				key = rs.getString("COLUMN_NAME");
		}
		if (key == null)
			return;
		try (ResultSet rs = con.getMetaData().getColumns(null, schema, table, key))
		{
			if (rs.next())
				keyColumn = rs.getInt("ORDINAL_POSITION") - 1;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void fire(Connection con, Object[] oldRow, Object[] newRow) throws SQLException
	{
		if (keyColumn < 0 || newRow == null)
			return;
		Object id = newRow[keyColumn];
		if (id != null && !id.toString().trim().isEmpty())
			return;
		// One sequence serves every table here, unlike SQL Anywhere, whose autoincrement counts
		// each column on its own.
		try (Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery("SELECT NEXT VALUE FOR PUBLIC.ID_SEQ"))
		{
			rs.next();
			newRow[keyColumn] = rs.getString(1);
		}
	}
}
