/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

/** One step of a failed SDK call, as SDKException lists them. */
public class ExecutionStep {

	private final String name;

	private final String errorMessage;

	/**
	 * @param name the step
	 * @param errorMessage what went wrong
	 */
	public ExecutionStep(String name, String errorMessage) {
		this.name = name;
		this.errorMessage = errorMessage;
	}

	/** @return the step */
	public String getName() {
		return name;
	}

	/** @return "failed" */
	public String getResult() {
		return "failed";
	}

	/** @return the error code */
	public String getErrorCode() {
		return "1";
	}

	/** @return what went wrong */
	public String getErrorMessage() {
		return errorMessage;
	}

	/** @return the detail, the same message */
	public String getErrorDetail() {
		return errorMessage;
	}

	/** @return the detail of the result */
	public String getResultDetail() {
		return errorMessage;
	}
}
