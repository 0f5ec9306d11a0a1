package de.ixderex.dcmtk.network;

/**
 * An A-ASSOCIATE-RJ: the association request was rejected.
 */
public class Reject extends Response {
	/** result: rejected permanently */
	public static final int REJECTED_PERMANENT = 1;
	/** source: DICOM UL service user */
	public static final int DICOM_UL_SERVICE_USER = 1;
	/** reason (service user): calling AE title not recognized */
	public static final int CALLING_AE_TITLE_NOT_RECOGNIZED = 3;
	/** reason (service user): called AE title not recognized */
	public static final int CALLED_AE_TITLE_NOT_RECOGNIZED = 7;

	final int result;
	final int source;
	final int reason;

	/**
	 * @param result 1 permanent, 2 transient
	 * @param source 1 service user, 2 service provider (ACSE), 3 service provider (presentation)
	 * @param reason reason/diagnostic
	 */
	public Reject(int result, int source, int reason) {
		this.result = result;
		this.source = source;
		this.reason = reason;
	}

	@Override
	public String toString() {
		String why;
		if (source == DICOM_UL_SERVICE_USER && reason == CALLED_AE_TITLE_NOT_RECOGNIZED)
			why = "called AE title not recognized";
		else if (source == DICOM_UL_SERVICE_USER && reason == CALLING_AE_TITLE_NOT_RECOGNIZED)
			why = "calling AE title not recognized";
		else
			why = "reason " + reason;
		return "A-ASSOCIATE-RJ " + (result == REJECTED_PERMANENT ? "permanent" : "transient")
			+ ", source " + source + ", " + why;
	}
}
