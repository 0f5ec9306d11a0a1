/*
 * Seeds RIS users in BEN and web users in WWWU once per class, then calls checkLogin on MUserRis
 * and MWebUser. A valid login returns 0 and fills the user's ID and name fields from the row,
 * while each kind of refusal returns its own nonzero code. Each refusal check uses a fresh user
 * object, so no state left by an earlier call can change the code returned.
 */
package de.ixderex.his;

import static org.junit.Assert.assertEquals;

import de.ixderex.testsupport.TestDatabase;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Logins checked by MUserRis (RIS users, table BEN) and MWebUser (web users, table WWWU).
 */
public class LoginTest
{
	@BeforeClass
	public static void database() throws Exception
	{
		TestDatabase.start();
		// Beyond the valid user, row 9102 is inactive ('f') and row 9103 has a validity date in
		// 2001, so these two rows give the inactive and the expired refusal.
		TestDatabase.execute(
				"INSERT INTO BEN (BEN_ID, BEN_Nachname, BEN_Vorname, BEN_Login, BEN_Passwort, BEN_Aktiv, BEN_Ort)"
						+ " VALUES ('9101', 'Meier', 'Max', 'mmeier', 'geheim', 't', 'Basel')",
				"INSERT INTO BEN (BEN_ID, BEN_Login, BEN_Passwort, BEN_Aktiv) VALUES ('9102', 'gesperrt', 'pw', 'f')",
				"INSERT INTO BEN (BEN_ID, BEN_Login, BEN_Passwort, BEN_Aktiv, BEN_GueltigBis)"
						+ " VALUES ('9103', 'alt', 'pw', 't', '2001.12.31')",
				"INSERT INTO WWWU (WWWU_ID, WWWU_Login, WWWU_Pwd, WWWU_Active, WWWU_Name)"
						+ " VALUES ('9201', 'webuser', 'webpw', 't', 'Web User')",
				"INSERT INTO WWWU (WWWU_ID, WWWU_Login, WWWU_Pwd, WWWU_Active) VALUES ('9202', 'webaus', 'webpw', 'f')");
	}

	@Test
	public void risUserLogsIn()
	{
		MUserRis user = new MUserRis();
		assertEquals(0, user.checkLogin("mmeier", "geheim"));
		assertEquals("9101", user.ID);
		assertEquals("Meier", user.getLastname());
		assertEquals("Basel", user.getCity());
	}

	@Test
	public void risLoginRefusalsCarryTheirCodes()
	{
		// The codes these rows produce are: wrong password 5, unknown or empty login 4, inactive
		// account 3, expired validity 2.
		assertEquals(5, new MUserRis().checkLogin("mmeier", "falsch"));
		assertEquals(4, new MUserRis().checkLogin("niemand", "geheim"));
		assertEquals(4, new MUserRis().checkLogin("", "geheim"));
		assertEquals(3, new MUserRis().checkLogin("gesperrt", "pw"));
		assertEquals(2, new MUserRis().checkLogin("alt", "pw"));
	}

	@Test
	public void webUserLogsIn()
	{
		MWebUser user = new MWebUser();
		assertEquals(0, user.checkLogin("webuser", "webpw"));
		assertEquals("9201", user.ID);
		// An inactive web user gets code 3, the same code as an inactive RIS user.
		assertEquals(3, new MWebUser().checkLogin("webaus", "webpw"));
	}
}
