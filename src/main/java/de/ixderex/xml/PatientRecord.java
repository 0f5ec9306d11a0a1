package de.ixderex.xml;

import de.ixderex.xml.types.ObjectActionType;

/**
 * A patient record was created, changed, read or deleted.
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class PatientRecord {

	private ObjectActionType objectAction;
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
