/*
 * Stand-in for com.enterprisedt.net.ftp.FTPConnectMode of edtFTPj 2.x (not served; the served 1.5.3 lacks
 * the FTPClient members de.ixderex.ftp.MFTP calls). Only the members MFTP uses.
 */
package com.enterprisedt.net.ftp;

/**
 * The data connection mode of an {@link FTPClient}.
 */
public final class FTPConnectMode {

	/** Active mode: the server connects to the client for each transfer. */
	public static final FTPConnectMode ACTIVE = new FTPConnectMode("ACTIVE");

	/** Passive mode: the client connects to the server for each transfer. */
	public static final FTPConnectMode PASV = new FTPConnectMode("PASV");

	private final String name;

	private FTPConnectMode(String name) {
		this.name = name;
	}

	/** @return the name of the mode */
	@Override
	public String toString() {
		return name;
	}
}
