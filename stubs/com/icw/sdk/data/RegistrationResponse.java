/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

/** The platform's answer to a registration. */
public class RegistrationResponse {

	private final String transactionId;

	/** @param transactionId the transaction's ID */
	public RegistrationResponse(String transactionId) {
		this.transactionId = transactionId;
	}

	/** @return the transaction's ID */
	public String getTransactionId() {
		return transactionId;
	}
}
