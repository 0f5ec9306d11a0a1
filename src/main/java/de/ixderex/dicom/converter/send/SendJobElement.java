/*
 * Holds one item of a send job, either a file record or an in-memory DicomObject, together with
 * its job and element ids, a status that starts as NEW, a free-text message and a description.
 * SendJob changes the status through its own setStatus methods so that listeners are told, and
 * appends error text to the description when sending the item fails.
 */
package de.ixderex.dicom.converter.send;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.SOPClass;
import de.ixderex.dicom.lib.SetOfDicomFiles;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.tools.ObfuscatedString;

public class SendJobElement implements SendJobStatus {
	private SetOfDicomFiles.DicomFile dcmFile;
	private DicomObject dcmObj;
	private String description;
	private int elementID;
	private int jobID;
	private String msg;
	private String status;
	public SendJobElement(int sendJobID, int sendElementID, SetOfDicomFiles.DicomFile file, DicomObject dcm) {
		jobID = sendJobID;
		elementID = sendElementID;
		dcmFile = file;
		dcmObj = dcm;
		status = SendJob.STATUS_NEW;
		// With no file, the description starts as the object's SOP class UID and is replaced by
		// the class name if the lookup succeeds; any lookup exception is swallowed and the UID
		// text stays. With a file, it is the file name.
		if (dcmFile == null) {
			description = DicomUtils.getSOPClassUID(dcmObj);
			try {
				description = SOPClass.getUIDEntry(description).getName();
			} catch (Exception e) {
			}
		} else {
			description = dcmFile.getFileName();
		}
	}
	public SetOfDicomFiles.DicomFile getDcmFile() {
		return dcmFile;
	}
	public String getDescription() {
		return description;
	}
	public DicomObject getDicomObject() {
		return dcmObj;
	}
	public String getMessage() {
		return msg;
	}
	public int getSendElementID() {
		return elementID;
	}
	public int getSendJobID() {
		return jobID;
	}
	public String getStatus() {
		return status;
	}
	public void setDcmFile(SetOfDicomFiles.DicomFile file) {
		dcmFile = file;
	}
	public void setDescription(String text) {
		description = text;
	}
	public void setDicomObject(DicomObject dcm) {
		dcmObj = dcm;
	}
	public void setMessage(String message) {
		msg = message;
	}
	public void setSendElementID(int id) {
		elementID = id;
	}
	public void setSendJobID(int id) {
		jobID = id;
	}
	public void setStatus(String newStatus) {
		status = newStatus;
	}
	/**
	 * Joins the job id, element id, status and description, each after its own label.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(new ObfuscatedString(new long[] { -7052187339694275161L, 1439577414888842498L }).toString()).append(jobID).append(new ObfuscatedString(new long[] { -3709804671865880657L, -4249285551546612668L }).toString());
		buf.append(elementID).append(new ObfuscatedString(new long[] { 3348020064524793366L, 4361939619593999266L }).toString());
		buf.append(new ObfuscatedString(new long[] { -2990776708176546001L, -5806529549894014305L }).toString()).append(status).append(new ObfuscatedString(new long[] { 4346317816387797245L, -4159010906647462972L }).toString());
		buf.append(description);
		return buf.toString();
	}
}
