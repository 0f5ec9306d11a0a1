package de.ixderex.dcmtk.net;

/**
 * Thrown when the peer has released the association (A-RELEASE-RQ received
 * and answered) while this side waited for PDUs.
 */
public class AReleaseException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * @param message description
	 */
	public AReleaseException(String message) {
		super(message);
	}
}
