package de.ixderex.daemon;

/**
 * Every shown implementation notifies listeners before storing the new status, so getStatus inside
 * the callback still returns the old value.
 */
public interface DaemonStatusListener
{
	/**
	 * Indicates that the daemon status changed
	 * @param newStatus the new status
	 */
	public abstract void daemonStatusChanged(int newStatus);
}
