package de.ixderex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.ixderex.tools.CertificateException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Client and server sockets, plain and TLS, as the DICOM and HL7 connections use them.
 */
public class MSSLSocketTest
{
	private static File keyStore;
	private static File otherKeyStore;

	@BeforeClass
	public static void keyStores() throws Exception
	{
		File dir = Files.createTempDirectory("mssl").toFile();
		keyStore = makeKeyStore(new File(dir, "ris.p12"), "ris");
		otherKeyStore = makeKeyStore(new File(dir, "other.p12"), "other");
	}

	@Test
	public void plainConnectionCarriesData() throws Exception
	{
		int port = freePort();
		MSSLServerSocket server = new MSSLServerSocket(null, false, false, port);
		try
		{
			echoOnce(server);
			MSSLSocket client = new MSSLSocket((File) null, false, false, port, "127.0.0.1");
			assertEquals("hello", roundTrip(client, "hello"));
			client.close();
		}
		finally
		{
			server.close();
		}
	}

	@Test
	public void tlsWithAuthenticationCarriesData() throws Exception
	{
		int port = freePort();
		MSSLServerSocket server = new MSSLServerSocket(keyStore, true, true, port);
		try
		{
			echoOnce(server);
			MSSLSocket client = new MSSLSocket(keyStore, true, true, port, "127.0.0.1");
			client.setSotimeOut(10000);
			assertEquals("MSH|^~\\&|RIS", roundTrip(client, "MSH|^~\\&|RIS"));
			client.close();
		}
		finally
		{
			server.close();
		}
	}

	@Test
	public void untrustedServerIsRefused() throws Exception
	{
		int port = freePort();
		MSSLServerSocket server = new MSSLServerSocket(otherKeyStore, true, false, port);
		try
		{
			echoOnce(server);
			try
			{
				new MSSLSocket(keyStore, true, true, port, "127.0.0.1");
				fail("server certificate is not in the key store");
			}
			catch (CertificateException e)
			{
				// expected
			}
		}
		finally
		{
			server.close();
		}
	}

	private static String roundTrip(MSSLSocket client, String line) throws IOException
	{
		OutputStream out = client.getOutputStream();
		out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
		return new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)).readLine();
	}

	private static void echoOnce(MSSLServerSocket server)
	{
		Thread t = new Thread(() -> {
			try (Socket s = server.accept())
			{
				String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))
						.readLine();
				s.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
				s.getOutputStream().flush();
			}
			catch (IOException | de.ixderex.tools.CertificateException e)
			{
				// refused handshakes end here
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static int freePort() throws IOException
	{
		try (ServerSocket s = new ServerSocket(0))
		{
			return s.getLocalPort();
		}
	}

	private static File makeKeyStore(File file, String alias) throws Exception
	{
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
				"-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-validity", "2",
				"-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", "changeit", "-keypass", "changeit")
						.redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
		return file;
	}
}
