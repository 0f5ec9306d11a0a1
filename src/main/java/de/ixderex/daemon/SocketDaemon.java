package de.ixderex.daemon;

/**
 * Daemon that hands incoming connections to SocketHandlers
 * 
 *@see Daemon
 */
public interface SocketDaemon extends Daemon {

	/**
	 * Called for every accepted connection; it must return a new, unstarted handler each time.
	 */
	public SocketHandler socketHandlerFactory();

}
