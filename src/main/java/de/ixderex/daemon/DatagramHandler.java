package de.ixderex.daemon;

import de.ixderex.tools.FatalException;

import java.net.DatagramPacket;

import org.apache.log4j.Logger;

/**
 * Thread zur Verarbeitung der eingehenden Verbindungen.
 */
public abstract class DatagramHandler extends Thread {
	protected DatagramPacket dp;
	protected Logger log;

	public DatagramHandler(String name)
	{
		super(name);
	}
	
	/**
	 * Initialisiert den Handler.
	 * 
	 * @param log Logger
	 * @param dp eingehendes Datagramm
	 */
	 public abstract void init(Logger log, DatagramPacket dp) throws FatalException;

	/**
	 * Behandelt die ankommende Verbindung.
	 */
	public abstract void handleConnect();

	public abstract void close();

	public void start()
	{
		super.start();
	}
	/**
	 * Startet den Thread.
	 */
	public void run() {
		// close runs only when handleConnect returns normally; an unchecked exception ends the
		// thread without calling close.
		handleConnect();
		close();
	}
}
