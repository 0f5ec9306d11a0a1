package de.ixderex.xml;

/**
 * The configuration of an actor was changed.
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class ActorConfig {

	private String description;
	private User user;
	private String configType;

	/**
	 * @return what was changed
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets what was changed.
	 * @param description what was changed
	 */
	public void setDescription(String description) {
		this.description = description;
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
	 * @return kind of configuration
	 */
	public String getConfigType() {
		return configType;
	}

	/**
	 * Sets kind of configuration.
	 * @param configType kind of configuration
	 */
	public void setConfigType(String configType) {
		this.configType = configType;
	}
}
