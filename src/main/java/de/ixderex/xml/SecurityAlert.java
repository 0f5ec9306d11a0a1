package de.ixderex.xml;

/**
 * A security alert.
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class SecurityAlert {

	private String alertType;
	private User user;
	private String description;

	/**
	 * @return kind of alert
	 */
	public String getAlertType() {
		return alertType;
	}

	/**
	 * Sets kind of alert.
	 * @param alertType kind of alert
	 */
	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}

	/**
	 * @return who did it: a local user or a remote node
	 */
	public User getUser() {
		return user;
	}

	/**
	 * Sets who did it: a local user or a remote node.
	 * @param user who did it: a local user or a remote node
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * @return what happened
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets what happened.
	 * @param description what happened
	 */
	public void setDescription(String description) {
		this.description = description;
	}
}
