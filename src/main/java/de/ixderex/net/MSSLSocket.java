package de.ixderex.net;

import de.ixderex.tools.CertificateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

import org.apache.log4j.Logger;

/**
 * Client socket, plain or TLS as configured: <code>encrypt</code> or <code>authenticate</code> make it a TLS
 * socket; with <code>authenticate</code> the server must present a certificate the key store trusts and this
 * side presents its own key from the key store.
 */
public class MSSLSocket
{
	private static final Logger log = Logger.getLogger(MSSLSocket.class);

	private final byte[] keyStore;
	private final boolean encrypt;
	private final boolean authenticate;
	private Socket socket;

	/**
	 * Connects to host:port.
	 *
	 * @param keyStore key store file, may be <code>null</code> for a plain socket
	 * @param encrypt use TLS
	 * @param authenticate authenticate both sides through the key store
	 * @param port server port
	 * @param host server host
	 * @throws CertificateException if the key store or the TLS handshake fails
	 * @throws IOException if the connection fails
	 */
	public MSSLSocket(File keyStore, boolean encrypt, boolean authenticate, int port, String host)
			throws CertificateException, IOException
	{
		this(keyStore == null ? null : new FileInputStream(keyStore), encrypt, authenticate);
		createSocket(port, host);
	}

	/**
	 * Prepares a socket; {@link #createSocket(int, String)} connects it.
	 *
	 * @param keyStore key store data, may be <code>null</code> for a plain socket
	 * @param encrypt use TLS
	 * @param authenticate authenticate both sides through the key store
	 * @throws IOException if the key store cannot be read
	 */
	public MSSLSocket(InputStream keyStore, boolean encrypt, boolean authenticate) throws IOException
	{
		try
		{
			this.keyStore = keyStore == null ? null : keyStore.readAllBytes();
		}
		finally
		{
			if (keyStore != null)
				keyStore.close();
		}
		this.encrypt = encrypt;
		this.authenticate = authenticate;
	}

	/**
	 * Connects to host:port.
	 *
	 * @param port server port
	 * @param host server host
	 * @throws CertificateException if the TLS set-up or handshake fails
	 * @throws IOException if the connection fails
	 */
	public void createSocket(int port, String host) throws CertificateException, IOException
	{
		if (!encrypt && !authenticate)
		{
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port));
			return;
		}
		SSLContext ctx = MSSLSecurity.createContext(keyStore == null ? null : new java.io.ByteArrayInputStream(keyStore),
				authenticate);
		Socket plain = new Socket();
		plain.connect(new InetSocketAddress(host, port));
		SSLSocket ssl = (SSLSocket) ctx.getSocketFactory().createSocket(plain, host, port, true);
		try
		{
			ssl.startHandshake();
		}
		catch (SSLException e)
		{
			ssl.close();
			throw new CertificateException(e.getMessage(), e);
		}
		log.debug("TLS connection to " + host + ":" + port + " (" + ssl.getSession().getCipherSuite() + ")");
		socket = ssl;
	}

	/**
	 * @return the input stream of the connection
	 * @throws IOException if the socket is not connected
	 */
	public InputStream getInputStream() throws IOException
	{
		return socket.getInputStream();
	}

	/**
	 * @return the output stream of the connection
	 * @throws IOException if the socket is not connected
	 */
	public OutputStream getOutputStream() throws IOException
	{
		return socket.getOutputStream();
	}

	/**
	 * Closes the connection.
	 *
	 * @throws IOException from the socket
	 */
	public void close() throws IOException
	{
		if (socket != null)
			socket.close();
	}

	/**
	 * Sets the read time-out.
	 *
	 * @param millis time-out in milliseconds, 0 for none
	 * @throws IOException from the socket
	 */
	public void setSotimeOut(int millis) throws IOException
	{
		socket.setSoTimeout(millis);
	}

	/**
	 * @return the underlying socket
	 */
	public Socket getSocket()
	{
		return socket;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		return (socket instanceof SSLSocket ? "TLS " : "") + socket;
	}
}
