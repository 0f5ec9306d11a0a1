package de.ixderex.dcmtk.model;

/**
 * Host name and port under which an application entity is reached.
 */
public class PresentationAddress {
	private final String hostname;
	private final int port;

	/**
	 * @param hostname host name or address
	 * @param port TCP port
	 */
	public PresentationAddress(String hostname, int port) {
		this.hostname = hostname;
		this.port = port;
	}

	/** @return the host name or address */
	public String getHostname() {
		return hostname;
	}

	/** @return the TCP port */
	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		return hostname + ":" + port;
	}
}
