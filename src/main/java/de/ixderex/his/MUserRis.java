package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * A user of the RIS (table BEN). Checks logins: after a successful {@link #checkLogin(String, String)} the
 * object holds the user who logged in.
 */
public class MUserRis extends MPerson implements LoginChecker
{
	private String login;
	private String password;
	private boolean active;
	private Date validUntil;
	private String street;
	private String zipCode;
	private String city;
	private String phone;

	/**
	 * A user to be read; the default connection is used.
	 */
	public MUserRis()
	{
		super();
	}

	/**
	 * @param con database connection
	 */
	public MUserRis(Connection con)
	{
		super(con);
	}

	/**
	 * Reads the user.
	 *
	 * @param con database connection
	 * @param userId BEN_ID of the user
	 */
	public MUserRis(Connection con, String userId)
	{
		super(con, userId);
	}

	/** {@inheritDoc} */
	@Override
	public void clear()
	{
		super.clear();
		login = "";
		password = "";
		active = false;
		validUntil = null;
		street = "";
		zipCode = "";
		city = "";
		phone = "";
	}

	/**
	 * Reads the user of the login name and checks the password, state and expiry.
	 *
	 * @return 0 ok, 1 internal error, 2 user expired, 3 user inactive, 4 unknown user, 5 wrong password
	 */
	@Override
	public int checkLogin(String user, String pwd)
	{
		if (StringFormat.isBlank(user))
			return 4;
		try
		{
			if (!readFromQuery("SELECT * FROM BEN WHERE BEN_Login=?", new String[] {user}))
				return 4;
			if (!password.equals(pwd == null ? "" : pwd))
				return 5;
			if (!active)
				return 3;
			if (validUntil != null && validUntil.before(new Date()))
				return 2;
			return 0;
		}
		catch (Exception e)
		{
			log.error("Login check failed: " + e.getMessage(), e);
			return 1;
		}
	}

	/** {@inheritDoc} */
	@Override
	public String getDbQuery(String uid)
	{
		return "SELECT * FROM BEN WHERE BEN_ID='" + escapeSql(uid) + "'";
	}

	/** {@inheritDoc} */
	@Override
	public boolean read(ResultSet rs)
	{
		try
		{
			ID = iniVal(rs.getString("BEN_ID"));
			lastName = iniVal(rs.getString("BEN_Nachname"));
			givenName = iniVal(rs.getString("BEN_Vorname"));
			namePrefix = iniVal(rs.getString("BEN_NamenZusatz"));
			login = iniVal(rs.getString("BEN_Login"));
			password = iniVal(rs.getString("BEN_Passwort"));
			active = iniVal(rs.getString("BEN_Aktiv")).equals("t");
			validUntil = RisDate.risToDate(rs.getString("BEN_GueltigBis"));
			street = iniVal(rs.getString("BEN_Strasse"));
			zipCode = iniVal(rs.getString("BEN_PLZ"));
			city = iniVal(rs.getString("BEN_Ort"));
			phone = iniVal(rs.getString("BEN_Telefon"));
			creationDate = RisDate.risToDate(rs.getString("BEN_Angelegt"));
			modifiedDate = RisDate.risToDate(rs.getString("BEN_Geaendert"));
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
				rs.updateString("BEN_ID", ID);
			rs.updateString("BEN_Nachname", lastName);
			rs.updateString("BEN_Vorname", givenName);
			rs.updateString("BEN_NamenZusatz", namePrefix);
			rs.updateString("BEN_Login", login);
			rs.updateString("BEN_Passwort", password);
			rs.updateString("BEN_Aktiv", active ? "t" : "f");
			rs.updateString("BEN_GueltigBis", RisDate.dateToRisDate(validUntil));
			rs.updateString("BEN_Strasse", street);
			rs.updateString("BEN_PLZ", zipCode);
			rs.updateString("BEN_Ort", city);
			rs.updateString("BEN_Telefon", phone);
			rs.updateString("BEN_Angelegt", RisDate.dateToRisDate(creationDate));
			rs.updateString("BEN_Geaendert", RisDate.dateToRisDate(modifiedDate));
			return true;
		}
		catch (SQLException e)
		{
			log.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * @return street of the user's address
	 */
	public String getStreet()
	{
		return street;
	}

	/**
	 * @return postal code of the user's address
	 */
	public String getZipCode()
	{
		return zipCode;
	}

	/**
	 * @return city of the user's address
	 */
	public String getCity()
	{
		return city;
	}

	/**
	 * @return the user's phone number
	 */
	public String getPhone()
	{
		return phone;
	}
}
