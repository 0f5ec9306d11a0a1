package de.ixderex.dicom.service;

import de.ixderex.dcmtk.general.DicomObject;

/**
 * Receives an SCP result object together with the ID it was registered under.
 */
public interface SCPResultCaller {

	/**
	 * Receives the result of an SCP service.
	 * @param resID
	 * @param result
	 */
	public void callSCPResult(String resID, DicomObject result);

}
