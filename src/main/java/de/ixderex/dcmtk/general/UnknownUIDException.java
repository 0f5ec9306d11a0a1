package de.ixderex.dcmtk.general;

/**
 * Signals a UID (or UID constant) that the UID table does not know.
 */
public class UnknownUIDException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param uid the unknown UID or constant
	 */
	public UnknownUIDException(Object uid) {
		super("unknown UID " + uid);
	}
}
