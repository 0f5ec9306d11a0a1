package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A patient account (table IHE_ACCOUNT): the account number under which visits are billed.
 */
public class MAccount extends MHisObject
{
	private String accountNumber;

	/**
	 * @param con database connection
	 */
	public MAccount(Connection con)
	{
		super(con);
	}

	/** {@inheritDoc} */
	@Override
	public void clear()
	{
		super.clear();
		accountNumber = "";
	}

	/**
	 * @return the account number
	 */
	public String getAccountNumber()
	{
		return accountNumber;
	}

	/**
	 * @param value the account number
	 */
	public void setAccountNumber(String value)
	{
		accountNumber = value;
	}

	/** {@inheritDoc} */
	@Override
	public String getDbQuery(String uid)
	{
		return "SELECT * FROM IHE_ACCOUNT WHERE ACCOUNT_ID='" + escapeSql(uid) + "'";
	}

	/** {@inheritDoc} */
	@Override
	public boolean read(ResultSet rs)
	{
		try
		{
			ID = iniVal(rs.getString("ACCOUNT_ID"));
			accountNumber = iniVal(rs.getString("ACCOUNT_Number"));
			return true;
		}
		catch (SQLException e)
		{
			log.error(e.getMessage(), e);
			return false;
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean write(ResultSet rs)
	{
		try
		{
			if (!ID.equals(""))
				rs.updateString("ACCOUNT_ID", ID);
			rs.updateString("ACCOUNT_Number", accountNumber);
			return true;
		}
		catch (SQLException e)
		{
			log.error(e.getMessage(), e);
			return false;
		}
	}
}
