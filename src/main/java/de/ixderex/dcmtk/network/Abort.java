package de.ixderex.dcmtk.network;

/**
 * An A-ABORT: the association was aborted by the peer or the provider.
 */
public class Abort extends Response {
	/** source: DICOM UL service user */
	public static final int DICOM_UL_SERVICE_USER = 0;
	/** source: DICOM UL service provider */
	public static final int DICOM_UL_SERVICE_PROVIDER = 2;
	/** reason: not specified */
	public static final int REASON_NOT_SPECIFIED = 0;

	final int source;
	final int reason;

	/**
	 * @param source 0 service user, 2 service provider
	 * @param reason reason/diagnostic
	 */
	public Abort(int source, int reason) {
		this.source = source;
		this.reason = reason;
	}

	@Override
	public String toString() {
		return "A-ABORT source " + (source == DICOM_UL_SERVICE_USER ? "service user" : "service provider")
			+ ", reason " + reason;
	}
}
