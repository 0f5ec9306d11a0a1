/*
 * Callback through which a daemon reports an exception together with itself.
 */
package de.ixderex.service.daemon;

public interface ExceptionHandler
{

  void handleException(MSMDaemon r, Exception e);
}
