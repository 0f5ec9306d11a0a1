package de.ixderex.daemon;

import de.ixderex.tools.FatalException;
import de.ixderex.tools.NormalException;

/**
 * Timeloop
 * Interface for TimeLoopServices
 * 
 *@see Daemon
 *@see TimeLoopService
 */
public interface TimeLoopDaemon extends Daemon
{
	public void loop() throws NormalException, FatalException;
}
