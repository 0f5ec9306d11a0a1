package de.ixderex.xml;

/**
 * The audit log was read or changed.
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class AuditLogUsed {

	private String usage;
	private User user;

	/**
	 * @return how it was used
	 */
	public String getUsage() {
		return usage;
	}

	/**
	 * Sets how it was used.
	 * @param usage how it was used
	 */
	public void setUsage(String usage) {
		this.usage = usage;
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
}
