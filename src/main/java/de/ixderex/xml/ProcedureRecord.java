package de.ixderex.xml;

import de.ixderex.xml.types.ObjectActionType;

/**
 * A procedure record was created, changed, read or deleted.
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class ProcedureRecord {

	private ObjectActionType objectAction;
	private String placerOrderNumber;
	private String fillerOrderNumber;
	private String suid;
	private String accessionNumber;
	private Patient patient;
	private User user;

	/**
	 * @return what was done to the record
	 */
	public ObjectActionType getObjectAction() {
		return objectAction;
	}

	/**
	 * Sets what was done to the record.
	 * @param objectAction what was done to the record
	 */
	public void setObjectAction(ObjectActionType objectAction) {
		this.objectAction = objectAction;
	}

	/**
	 * @return placer order number
	 */
	public String getPlacerOrderNumber() {
		return placerOrderNumber;
	}

	/**
	 * Sets placer order number.
	 * @param placerOrderNumber placer order number
	 */
	public void setPlacerOrderNumber(String placerOrderNumber) {
		this.placerOrderNumber = placerOrderNumber;
	}

	/**
	 * @return filler order number
	 */
	public String getFillerOrderNumber() {
		return fillerOrderNumber;
	}

	/**
	 * Sets filler order number.
	 * @param fillerOrderNumber filler order number
	 */
	public void setFillerOrderNumber(String fillerOrderNumber) {
		this.fillerOrderNumber = fillerOrderNumber;
	}

	/**
	 * @return study instance UID
	 */
	public String getSUID() {
		return suid;
	}

	/**
	 * Sets study instance UID.
	 * @param suid study instance UID
	 */
	public void setSUID(String suid) {
		this.suid = suid;
	}

	/**
	 * @return accession number
	 */
	public String getAccessionNumber() {
		return accessionNumber;
	}

	/**
	 * Sets accession number.
	 * @param accessionNumber accession number
	 */
	public void setAccessionNumber(String accessionNumber) {
		this.accessionNumber = accessionNumber;
	}

	/**
	 * @return the patient concerned
	 */
	public Patient getPatient() {
		return patient;
	}

	/**
	 * Sets the patient concerned.
	 * @param patient the patient concerned
	 */
	public void setPatient(Patient patient) {
		this.patient = patient;
	}

	/**
	 * @return who did it: a local user or a remote node
	 */
	public User getUser() {
		return user;
	}

	/**
	 * Sets who did it: a local user or a remote node.
	 * @param user who did it: a local user or a remote node
	 */
	public void setUser(User user) {
		this.user = user;
	}
}
