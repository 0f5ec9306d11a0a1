package de.ixderex.dicom.epi;

import java.net.BindException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

/**
 * <p>
 * <code>EpiSocketFactory</code> is used to establish a new connection via
 * <code>Socket</code>. It works like a factory.
 * </p>
 *
 *
 * @see Socket
 */
public class EpiSocketFactory {

	// ******
	// Class Variables
	// ******
	private static int rangeStart = 515;
	/**
	 * This state is static and shared by all callers. currentPort keeps moving across calls, so
	 * consecutive connections use different local ports.
	 */
	private static int rangeEnd = 1023;
	private static int currentPort = rangeStart;
	private static InetAddress localHost;
	private static Socket s = null;

    // ******
    // C'tor
    // ******
    private EpiSocketFactory() {
	}

	// ******
	// Methods
	// ******
    static {
        // initialize Inetaddress
        try {
            // If the local host cannot be resolved, localHost stays null and Socket binds to the
            // wildcard address instead.
            localHost = InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            // ignore
        }
    }

	/**
	 * <p>
	 * Try to establish a new <code>Socket</code> connection to a remote
	 * host, bound to a local port from the configured range. Starting at
	 * the current port, each port is tried in turn; if the socket creation
	 * fails, the failure is logged and the next port is tried. When the end
	 * of the range is reached, trying starts again at the beginning until a
	 * socket could be created or every port of the range has been tried once,
	 * in which case <code>null</code> is returned.
	 * </p>
	 * <p>
	 * The range is by default set to {@link #rangeStart} as the first and
	 * {@link #rangeEnd} as the last tried port.
	 * </p>
	 *
	 * @param log
	 * @param remoteAdr
	 * @param port
	 * @return {@link #s}
	 * @see {@link #setRangeStart(int)}
	 * @see {@link #setRangeEnd(int)}
	 */
	public static Socket createSocket(Logger log, InetAddress remoteAdr, int port) {
        // set s to null
        s = null;
        // Attempts limit the search to one pass over the range: with 515..1023 that is at most 509
        // tries.
        int attempts = 0;

        // check, if socket can be created
        while (s == null && attempts <= rangeEnd - rangeStart) {
            // test possible ports
            while (currentPort <= rangeEnd && s == null && attempts <= rangeEnd - rangeStart) {
				// try to bind + connect socket to given port
				try {
					// Binds to local port currentPort and connects to the client's error port. On
					// success, currentPort is advanced below, so the next call starts one port
					// higher.
					s = new Socket(remoteAdr, port, localHost, currentPort);
				} catch (Exception e) {
					// Only a BindException means the local port is taken; any other failure
					// returns null at once.
					if (!(e instanceof BindException)) {
						// the remote side fails, another local port will not help
						log.info("  no connection to " + remoteAdr + ":" + port + ": " + e.getMessage());
						return null;
					}
					// can't create socket, go to next port in list
					log.info("  port " + currentPort + " already in use: "
							+ e.getMessage());
                    s = null;
                    currentPort++;
                    attempts++;
                }
            }
            // if loop runs through, start again with first port
            if (currentPort >= rangeEnd) {
                // Past the end of the range, the search continues from its start.
                currentPort = rangeStart;
            }
        }

        if (s == null) {
            log.info("  no port of the range available");
            return null;
        }

        // stop port in debug
        log.debug("errorport " + currentPort);

        // change current port
        currentPort++;

        return s;
    }

    /**
     * Set new rangeStart, if it is not setable via constructor in this
     * static class.
     *
     * @param port new rangeStart port
     */
    public static void setRangeStart(int port) {
        // currentPort also moves to the new start. setRangeEnd leaves currentPort alone, so it can
        // lie beyond a lowered end until the next wrap.
        rangeStart = port;
        currentPort = port;
    }

    /**
     * Set new rangeEnd, if it is not setable via constructor in this
     * static class.
     *
     * @param port new rangeEnd port
     */
    public static void setRangeEnd(int port) {
        rangeEnd = port;
    }
}
