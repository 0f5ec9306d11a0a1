package de.ixderex.service.daemon;

public interface Socketable extends MSMDaemon
{
  /**
   * Called once per accepted connection. It must return a new, unstarted handler, since a Thread
   * starts only once.
   */
  public SocketHandler socketHandlerFactory();
}
