/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.exceptions;

import java.util.ArrayList;
import java.util.List;

import com.icw.sdk.data.ExecutionStep;

/** An SDK call that failed. */
public class SDKException extends Exception {

	private static final long serialVersionUID = 1L;

	private final List<ExecutionStep> steps = new ArrayList<ExecutionStep>();

	/**
	 * @param step the step that failed
	 * @param message what went wrong
	 */
	public SDKException(String step, String message) {
		super(message);
		steps.add(new ExecutionStep(step, message));
	}

	/** @return the detail message, the same as getMessage() */
	public String getDetailMessage() {
		return getMessage();
	}

	/** @return the primary error, none here */
	public String getSystemErrorString() {
		return null;
	}

	/** @return the primary error code, none here */
	public String getSystemErrorCode() {
		return null;
	}

	/** @return the steps of the call, the failed one first */
	public List getSteps() {
		return steps;
	}
}
