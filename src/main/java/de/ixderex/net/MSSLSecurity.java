package de.ixderex.net;

import de.ixderex.tools.CertificateException;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the TLS context of MSSLSocket and MSSLServerSocket from a key store that holds this side's
 * key and the certificates it trusts. The key store password is the JSSE property
 * <code>javax.net.ssl.keyStorePassword</code> (default "changeit").
 */
final class MSSLSecurity
{
	private MSSLSecurity()
	{
	}

	/**
	 * @param keyStore key store (JKS or PKCS12), may be <code>null</code> when nothing is authenticated
	 * @param authenticate <code>true</code>: the peer's certificate must be trusted by the key store
	 * @return the TLS context
	 * @throws CertificateException if the key store cannot be read or used
	 */
	static SSLContext createContext(InputStream keyStore, boolean authenticate) throws CertificateException
	{
		try
		{
			char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "changeit").toCharArray();
			KeyStore ks = null;
			if (keyStore != null)
			{
				byte[] data = keyStore.readAllBytes();
				for (String type : new String[] {"PKCS12", "JKS"})
				{
					try
					{
						ks = KeyStore.getInstance(type);
						ks.load(new java.io.ByteArrayInputStream(data), password);
						break;
					}
					catch (Exception e)
					{
						ks = null;
					}
				}
				if (ks == null)
					throw new CertificateException("Key store cannot be read");
			}
			else if (authenticate)
				throw new CertificateException("Authentication needs a key store");

			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, password);
			TrustManager[] trust;
			if (authenticate)
			{
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(ks);
				trust = tmf.getTrustManagers();
			}
			else
			{
				// encryption only: the peer is not authenticated
				trust = new TrustManager[] {new X509TrustManager()
				{
					public void checkClientTrusted(X509Certificate[] chain, String authType)
					{
					}

					public void checkServerTrusted(X509Certificate[] chain, String authType)
					{
					}

					public X509Certificate[] getAcceptedIssuers()
					{
						return new X509Certificate[0];
					}
				}};
			}
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(ks == null ? null : kmf.getKeyManagers(), trust, null);
			return ctx;
		}
		catch (CertificateException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new CertificateException(e.getMessage(), e);
		}
	}
}
