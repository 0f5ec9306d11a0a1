/*
 * Base thread for one accepted TCP connection: SocketService calls init with its logger and the
 * socket, then start. run invokes handleConnect and then close, and also closes after a failure.
 */
package de.ixderex.daemon;

import de.ixderex.tools.FatalException;

import java.io.IOException;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * Thread zur Verarbeitung der eingehenden Verbindungen.
 */
public abstract class SocketHandler extends Thread {
	protected ExceptionHandler exHandler;
	protected Logger    log;
	protected Socket s;
	protected boolean ioIsError = true;
	protected Daemon service;

	public SocketHandler(String name, ExceptionHandler ex, Daemon service)
	{
		super(name);
		this.exHandler = ex;
		this.service = service;
	}

	/**
	 * Initialisiert den Handler.
	 * 
	 * @param log Logger
	 * @param s eingehende Verbindung
	 */
	 public abstract void init(Logger log, Socket s) throws FatalException;

	/**
	 * Behandelt die ankommende Verbindung.
	 */
	public abstract void handleConnect() throws Exception;

	public abstract void close();

	public Socket getSocket()
	{
		return s;
	}
	public void start()
	{
		super.start();
	}

	/**
	 * Startet den Thread.
	 */
	public void run()
	{
		try {
			handleConnect();
			close();
		} catch(Exception e) {

			// A failing second close is swallowed, so the original exception is the one reported.
			try {
				close();
			} catch (Exception e2) {}

			// IOExceptions reach the exception handler, reported against the owning service, only
			// while ioIsError is true; other failures are logged as warnings.
			if ( e instanceof IOException && ioIsError ) {
				if (exHandler != null) {
					exHandler.handleException(service, e);
				}
			} else {
				log.warn("problem in connection", e);
			}
		}
	}
}
