/*
 * Stand-in for com.enterprisedt.net.ftp.FTPClient of edtFTPj 2.x, which is not served (the served 1.5.3
 * lacks exists, quitImmediately and setDeleteOnFailure). Only the members de.ixderex.ftp.MFTP calls;
 * it hands each one on to the FTP client of Apache Commons Net.
 */
package com.enterprisedt.net.ftp;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

/**
 * An FTP client: connect, log in, change folder, upload, rename, check a file, quit.
 */
public class FTPClient {

	private final org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();
	private String remoteHost;
	private int remotePort = 21;
	private boolean deleteOnFailure = true;

	/** @return true while a control connection is open */
	public boolean connected() {
		return client.isConnected();
	}

	/**
	 * Sends every command and reply to the collector as well.
	 * @param collector the collector
	 */
	public void setMessageListener(final FTPMessageCollector collector) {
		client.addProtocolCommandListener(new ProtocolCommandListener() {
			@Override
			public void protocolCommandSent(ProtocolCommandEvent event) {
				collector.add(event.getMessage().startsWith("PASS") ? "PASS ********" : event.getMessage());
			}

			@Override
			public void protocolReplyReceived(ProtocolCommandEvent event) {
				collector.add(event.getMessage());
			}
		});
	}

	/** @param deleteOnFailure true to delete a partly uploaded file on the server when the upload fails */
	public void setDeleteOnFailure(boolean deleteOnFailure) {
		this.deleteOnFailure = deleteOnFailure;
	}

	/** @param host the server's host name or address */
	public void setRemoteHost(String host) {
		this.remoteHost = host;
	}

	/** @param port the server's control port */
	public void setRemotePort(int port) {
		this.remotePort = port;
	}

	/**
	 * Opens the control connection.
	 * @throws IOException if the server cannot be reached or refuses
	 */
	public void connect() throws IOException {
		client.connect(remoteHost, remotePort);
		check("connect");
	}

	/**
	 * Logs in.
	 * @param user the user
	 * @param password the password
	 * @throws IOException if the login is refused
	 */
	public void login(String user, String password) throws IOException {
		if (!client.login(user, password))
			throw new IOException("Login failed: " + client.getReplyString());
	}

	/** @param mode the data connection mode */
	public void setConnectMode(FTPConnectMode mode) {
		if (mode == FTPConnectMode.ACTIVE)
			client.enterLocalActiveMode();
		else
			client.enterLocalPassiveMode();
	}

	/**
	 * Sets the transfer type.
	 * @param type ASCII or BINARY
	 * @throws IOException if the server refuses
	 */
	public void setType(FTPTransferType type) throws IOException {
		if (!client.setFileType(type == FTPTransferType.BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE))
			throw new IOException("TYPE failed: " + client.getReplyString());
	}

	/**
	 * Changes the remote working folder.
	 * @param dir the folder
	 * @throws IOException if the server refuses
	 */
	public void chdir(String dir) throws IOException {
		if (!client.changeWorkingDirectory(dir))
			throw new IOException("CWD failed: " + client.getReplyString());
	}

	/**
	 * @return the remote working folder
	 * @throws IOException if the server refuses
	 */
	public String pwd() throws IOException {
		String dir = client.printWorkingDirectory();
		if (dir == null)
			throw new IOException("PWD failed: " + client.getReplyString());
		return dir;
	}

	/**
	 * Uploads a local file.
	 * @param localPath the local file
	 * @param remoteFile the name on the server
	 * @param append true to append to an existing file
	 * @throws IOException if the upload fails
	 */
	public void put(String localPath, String remoteFile, boolean append) throws IOException {
		try (InputStream in = new FileInputStream(localPath)) {
			put(in, remoteFile, append);
		}
	}

	/**
	 * Uploads bytes.
	 * @param bytes the content
	 * @param remoteFile the name on the server
	 * @param append true to append to an existing file
	 * @throws IOException if the upload fails
	 */
	public void put(byte[] bytes, String remoteFile, boolean append) throws IOException {
		put(new ByteArrayInputStream(bytes), remoteFile, append);
	}

	private void put(InputStream in, String remoteFile, boolean append) throws IOException {
		boolean ok;
		try {
			ok = append ? client.appendFile(remoteFile, in) : client.storeFile(remoteFile, in);
		} catch (IOException e) {
			ok = false;
		}
		if (!ok) {
			String reply = client.getReplyString();
			if (deleteOnFailure && !append) {
				try {
					client.deleteFile(remoteFile);
				} catch (IOException e) {
					// the file may not be there at all
				}
			}
			throw new IOException("Upload of " + remoteFile + " failed: " + reply);
		}
	}

	/**
	 * Renames a file on the server.
	 * @param from the old name
	 * @param to the new name
	 * @throws IOException if the server refuses
	 */
	public void rename(String from, String to) throws IOException {
		if (!client.rename(from, to))
			throw new IOException("Rename failed: " + client.getReplyString());
	}

	/**
	 * @param remoteFile a file name on the server
	 * @return true if the server has it
	 * @throws IOException if the server cannot be asked
	 */
	public boolean exists(String remoteFile) throws IOException {
		String[] names = client.listNames(remoteFile);
		return names != null && names.length > 0;
	}

	/**
	 * Ends the session politely and closes the connection.
	 * @throws IOException if the connection fails
	 */
	public void quit() throws IOException {
		try {
			client.logout();
		} finally {
			client.disconnect();
		}
	}

	/**
	 * Closes the connection at once, without QUIT.
	 * @throws IOException if closing fails
	 */
	public void quitImmediately() throws IOException {
		client.disconnect();
	}

	private void check(String what) throws IOException {
		if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
			String reply = client.getReplyString();
			client.disconnect();
			throw new IOException(what + " refused: " + reply);
		}
	}
}
