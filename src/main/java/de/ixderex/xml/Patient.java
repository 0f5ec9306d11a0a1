package de.ixderex.xml;

/**
 * A patient named in an audit event.
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class Patient {

	private String patientID;
	private String patientName;

	/**
	 * @return patient ID
	 */
	public String getPatientID() {
		return patientID;
	}

	/**
	 * Sets patient ID.
	 * @param patientID patient ID
	 */
	public void setPatientID(String patientID) {
		this.patientID = patientID;
	}

	/**
	 * @return patient name
	 */
	public String getPatientName() {
		return patientName;
	}

	/**
	 * Sets patient name.
	 * @param patientName patient name
	 */
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
}
