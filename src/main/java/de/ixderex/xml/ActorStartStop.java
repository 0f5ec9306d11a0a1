package de.ixderex.xml;

import de.ixderex.xml.types.ApplicationActionType;

/**
 * An application (IHE actor) started or stopped.
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class ActorStartStop {

	private String actorName;
	private ApplicationActionType applicationAction;
	private User user;

	/**
	 * @return name of the actor
	 */
	public String getActorName() {
		return actorName;
	}

	/**
	 * Sets name of the actor.
	 * @param actorName name of the actor
	 */
	public void setActorName(String actorName) {
		this.actorName = actorName;
	}

	/**
	 * @return start or stop
	 */
	public ApplicationActionType getApplicationAction() {
		return applicationAction;
	}

	/**
	 * Sets start or stop.
	 * @param applicationAction start or stop
	 */
	public void setApplicationAction(ApplicationActionType applicationAction) {
		this.applicationAction = applicationAction;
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
