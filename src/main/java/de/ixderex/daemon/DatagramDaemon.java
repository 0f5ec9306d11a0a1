/*
 * Daemon variant whose factory supplies the DatagramHandler that processes a received datagram.
 */
package de.ixderex.daemon;

public interface DatagramDaemon extends Daemon
{
	public DatagramHandler datagramHandlerFactory();
	
}
