package de.ixderex.xml;

import de.ixderex.xml.types.ObjectActionType;

/**
 * An order was created, changed, read or deleted.
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class OrderRecord {

	private Patient patient;
	private ObjectActionType objectAction;
	private User user;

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
