package de.ixderex.dicom.service;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

/**
 * Test support: the configuration of a dcmtk dcmqrscp archive "QR" on this
 * machine that knows one move destination.
 */
final class QueryRetrieveArchive {
	private QueryRetrieveArchive() {
	}

	/**
	 * Writes dcmqrscp.cfg and makes the storage area.
	 * @param dir working folder
	 * @param port port of the archive
	 * @param destination AE title of the move destination
	 * @param destinationPort its port on 127.0.0.1
	 * @return the configuration file
	 */
	static File config(File dir, int port, String destination, int destinationPort) throws Exception {
		// dcmqrscp stores into this folder. area() must name the same path.
		File area = new File(dir, "QR");
		area.mkdirs();
		File cfg = new File(dir, "dcmqrscp.cfg");
		try (Writer w = new FileWriter(cfg)) {
			// The HostTable entry "dest" gives the move destination's AE title, host and port. The
			// AETable gives the archive "QR" its storage area, read-write, open to ANY peer.
			w.write("NetworkTCPPort = " + port + "\nMaxPDUSize = 16384\nMaxAssociations = 16\n"
				+ "HostTable BEGIN\ndest = (" + destination + ", 127.0.0.1, " + destinationPort + ")\nHostTable END\n"
				+ "AETable BEGIN\nQR " + area.getPath() + " RW (100, 1024mb) ANY\nAETable END\n");
		}
		return cfg;
	}

	/** @return the storage area of the archive made by {@link #config} */
	static File area(File dir) {
		// Must match the folder that config() creates.
		return new File(dir, "QR");
	}
}
