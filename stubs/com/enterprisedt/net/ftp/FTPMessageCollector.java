/*
 * Stand-in for com.enterprisedt.net.ftp.FTPMessageCollector of edtFTPj 2.x (not served; the served 1.5.3
 * lacks the FTPClient members de.ixderex.ftp.MFTP calls). Only the members MFTP uses.
 */
package com.enterprisedt.net.ftp;

/**
 * Collects the commands sent to and the replies read from an FTP server, as one text.
 */
public class FTPMessageCollector {

	private final StringBuilder log = new StringBuilder();

	/**
	 * Adds one line of the conversation.
	 * @param line a command or a reply
	 */
	synchronized void add(String line) {
		log.append(line);
		if (!line.endsWith("\n"))
			log.append('\n');
	}

	/** @return all commands and replies collected so far */
	public synchronized String getLog() {
		return log.toString();
	}
}
