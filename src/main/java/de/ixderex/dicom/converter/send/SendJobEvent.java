/*
 * Carries one status change: the job is the event source, the element is null for job-level
 * changes, and both old and new status strings are kept.
 */
package de.ixderex.dicom.converter.send;

import java.util.EventObject;

public class SendJobEvent extends EventObject implements SendJobStatus {
	private SendJobElement element;
	private String newStatus;
	private String oldStatus;
	public SendJobEvent(SendJob job, SendJobElement jobElement, String statusOld, String statusNew) {
		super(job);
		element = jobElement;
		newStatus = statusNew;
		oldStatus = statusOld;
	}
	public SendJobElement getSendJobElement() {
		return element;
	}
	public String getNewStatus() {
		return newStatus;
	}
	public String getOldStatus() {
		return oldStatus;
	}
}
