package de.ixderex.dicom.service;

/**
 * Registers the ID and the caller that is to receive the result of this SCP service.
 */
public interface SCPResultReturner {

	/**
	 * Sets the caller that is informed about the SCP result.
	 * @param resID
	 * @param cs
	 */
	public void setSCPResultReturn(String resID, SCPResultCaller cs);

}
