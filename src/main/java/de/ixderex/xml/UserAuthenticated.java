package de.ixderex.xml;

import de.ixderex.xml.types.ActionType;

/**
 * A user logged in, logged out or failed to.
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class UserAuthenticated {

	private String localUsername;
	private ActionType action;

	/**
	 * @return name of the user
	 */
	public String getLocalUsername() {
		return localUsername;
	}

	/**
	 * Sets name of the user.
	 * @param localUsername name of the user
	 */
	public void setLocalUsername(String localUsername) {
		this.localUsername = localUsername;
	}

	/**
	 * @return login, logout or failure
	 */
	public ActionType getAction() {
		return action;
	}

	/**
	 * Sets login, logout or failure.
	 * @param action login, logout or failure
	 */
	public void setAction(ActionType action) {
		this.action = action;
	}
}
