/*
 * A daemon whose work is one pass of loop(), repeated by its service thread.
 */
package de.ixderex.service.daemon;

import de.ixderex.tools.FatalException;
import de.ixderex.tools.NormalException;

public interface Loopable extends MSMDaemon
{
  public void loop() throws NormalException, FatalException;
}
