package de.ixderex.dicom.service;

/**
 * The shown SCUs call this from run() with the ID given to setSCUResultReturn and whether the run
 * succeeded.
 */
public interface SCUResultCaller {

	/**
	 * Receives the success or failure of an SCU service.
	 * @param resID
	 * @param res
	 */
	public void callSCUResult(String resID, boolean res);
}
