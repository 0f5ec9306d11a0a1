package de.ixderex.net;

import de.ixderex.tools.CertificateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/**
 * Server socket, plain or TLS as configured: <code>encrypt</code> or <code>authenticate</code> make it a TLS
 * server with the key of the key store; with <code>authenticate</code> clients must present a certificate the
 * key store trusts.
 */
public class MSSLServerSocket
{
	private final ServerSocket serverSocket;

	/**
	 * Listens on the port.
	 *
	 * @param keyStore key store file, may be <code>null</code> for a plain server
	 * @param encrypt use TLS
	 * @param authenticate require trusted client certificates
	 * @param port port to listen on
	 * @throws IOException if the port is in use or the key store cannot be used
	 */
	public MSSLServerSocket(File keyStore, boolean encrypt, boolean authenticate, int port) throws IOException
	{
		if (!encrypt && !authenticate)
		{
			serverSocket = new ServerSocket(port);
			return;
		}
		try (InputStream in = keyStore == null ? null : new FileInputStream(keyStore))
		{
			SSLServerSocket ssl = (SSLServerSocket) MSSLSecurity.createContext(in, authenticate)
					.getServerSocketFactory().createServerSocket(port);
			ssl.setNeedClientAuth(authenticate);
			serverSocket = ssl;
		}
		catch (CertificateException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * Waits for the next connection; a TLS connection has completed its handshake when it is returned.
	 *
	 * @return the connected socket
	 * @throws IOException if the server socket is closed
	 * @throws CertificateException if the TLS handshake fails (e.g. an untrusted client certificate)
	 */
	public Socket accept() throws IOException, CertificateException
	{
		Socket socket = serverSocket.accept();
		if (socket instanceof SSLSocket)
		{
			try
			{
				((SSLSocket) socket).startHandshake();
			}
			catch (IOException e)
			{
				// a refused certificate ends the handshake on either side: here, or by the peer closing
				socket.close();
				throw new CertificateException(e.getMessage(), e);
			}
		}
		return socket;
	}

	/**
	 * Stops listening.
	 *
	 * @throws IOException from the server socket
	 */
	public void close() throws IOException
	{
		serverSocket.close();
	}
}
