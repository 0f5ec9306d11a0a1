package de.ixderex.his;

/**
 * Checks a user name and password, e.g. for the login dialog.
 */
public interface LoginChecker
{
	/**
	 * Checks a login.
	 *
	 * @param user user name
	 * @param password password
	 * @return 0 ok, 1 internal error, 2 user expired, 3 user inactive, 4 unknown user, 5 wrong password
	 */
	int checkLogin(String user, String password);
}
