package de.ixderex.xml;

/**
 * A DICOM query (C-FIND) was received.
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class DicomQuery {

	private byte[] keys;
	private Requestor requestor;
	private String cuid;
	private String syntaxUID;

	/**
	 * @return the query keys (DICOM encoded, written as base64)
	 */
	public byte[] getKeys() {
		return keys;
	}

	/**
	 * Sets the query keys (DICOM encoded, written as base64).
	 * @param keys the query keys (DICOM encoded, written as base64)
	 */
	public void setKeys(byte[] keys) {
		this.keys = keys;
	}

	/**
	 * @return the node that asked
	 */
	public Requestor getRequestor() {
		return requestor;
	}

	/**
	 * Sets the node that asked.
	 * @param requestor the node that asked
	 */
	public void setRequestor(Requestor requestor) {
		this.requestor = requestor;
	}

	/**
	 * @return SOP class UID of the query
	 */
	public String getCUID() {
		return cuid;
	}

	/**
	 * Sets SOP class UID of the query.
	 * @param cuid SOP class UID of the query
	 */
	public void setCUID(String cuid) {
		this.cuid = cuid;
	}

	/**
	 * @return transfer syntax UID of the keys
	 */
	public String getSyntaxUID() {
		return syntaxUID;
	}

	/**
	 * Sets transfer syntax UID of the keys.
	 * @param syntaxUID transfer syntax UID of the keys
	 */
	public void setSyntaxUID(String syntaxUID) {
		this.syntaxUID = syntaxUID;
	}
}
