/*
 * Stand-in for com.enterprisedt.net.ftp.FTPTransferType of edtFTPj 2.x (not served; the served 1.5.3 lacks
 * the FTPClient members de.ixderex.ftp.MFTP calls). Only the members MFTP uses.
 */
package com.enterprisedt.net.ftp;

/**
 * The transfer type of an {@link FTPClient}.
 */
public final class FTPTransferType {

	/** ASCII transfers. */
	public static final FTPTransferType ASCII = new FTPTransferType("ASCII");

	/** Binary (image) transfers. */
	public static final FTPTransferType BINARY = new FTPTransferType("BINARY");

	private final String name;

	private FTPTransferType(String name) {
		this.name = name;
	}

	/** @return the name of the type */
	@Override
	public String toString() {
		return name;
	}
}
