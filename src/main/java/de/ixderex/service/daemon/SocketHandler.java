/*
 * Runs one accepted connection on its own thread: the daemon calls init with its logger and the
 * socket, then start(), and run() calls handleConnect followed by close.
 */
package de.ixderex.service.daemon;

import de.ixderex.tools.FatalException;

import java.io.IOException;
import java.net.Socket;

import org.apache.log4j.Logger;

abstract public class SocketHandler extends Thread
{
  protected ExceptionHandler exHandler;
  protected Socket s;
  protected boolean ioIsError = true;
  protected MSMDaemon daemon;
  protected Logger log;

  public SocketHandler(String name, ExceptionHandler ex, MSMDaemon daemon)
  {
    super(name);
    this.daemon = daemon;
    exHandler = ex;
  }

  public SocketHandler(String name, MSMDaemon daemon)
  {
    this(name, null, daemon);
  }

  public abstract void init(Logger log, Socket socket) throws FatalException;

  public abstract void handleConnect() throws Exception;

  public abstract void close();

  public Socket getSocket()
  {
    return s;
  }

  @Override
  public void start()
  {
    super.start();
  }

  @Override
  public void run()
  {
    try
    {
      handleConnect();
      close();
    }
    catch (Exception e)
    {
      try
      {
        close();
      }
      catch (Exception e2)
      {
      }
      // After a failure close is tried again with its own errors dropped; only IOExceptions, and
      // only while ioIsError is true, are reported, to exHandler if set or else to log, and other
      // exceptions end the thread silently.
      if (e instanceof IOException && ioIsError)
      {
        if (exHandler != null)
        {
          exHandler.handleException(daemon, e);
        }
        else
        {
          log.warn("problem in connection", e);
        }
      }
    }
  }
}
