package de.ixderex.dcmtk.model;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Default values for the network layer derived from this machine.
 */
public class NetworkDefaultValues {
	/**
	 * @return the local host name without domain, "localhost" if unknown
	 */
	public static String getUnqualifiedLocalHostName() {
		String name;
		try {
			name = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			name = "localhost";
		}
		int dot = name.indexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * @param port the port the application entity listens on
	 * @return an AE title of at most 16 characters: the upper-case host name followed by the port
	 */
	public static String getDefaultApplicationEntityTitle(int port) {
		String p = "_" + port;
		String host = getUnqualifiedLocalHostName().toUpperCase();
		if (host.length() > 16 - p.length())
			host = host.substring(0, 16 - p.length());
		return host + p;
	}
}
