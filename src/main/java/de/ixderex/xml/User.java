package de.ixderex.xml;

/**
 * The user of an audit event: either a local user or a remote node (a choice).
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class User {

	private String localUser;
	private RemoteNode remoteNode;

	/**
	 * @return name of the local user
	 */
	public String getLocalUser() {
		return localUser;
	}

	/**
	 * Sets name of the local user.
	 * @param localUser name of the local user
	 */
	public void setLocalUser(String localUser) {
		this.localUser = localUser;
	}

	/**
	 * @return the remote node
	 */
	public RemoteNode getRemoteNode() {
		return remoteNode;
	}

	/**
	 * Sets the remote node.
	 * @param remoteNode the remote node
	 */
	public void setRemoteNode(RemoteNode remoteNode) {
		this.remoteNode = remoteNode;
	}
}
