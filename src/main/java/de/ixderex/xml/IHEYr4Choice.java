package de.ixderex.xml;

/**
 * The event an IHE Yr4 audit message reports: one of its kinds (a choice, written without an element of its own).
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class IHEYr4Choice {

	private ActorConfig actorConfig;
	private ActorStartStop actorStartStop;
	private AuditLogUsed auditLogUsed;
	private DicomQuery dicomQuery;
	private OrderRecord orderRecord;
	private PatientRecord patientRecord;
	private ProcedureRecord procedureRecord;
	private SecurityAlert securityAlert;
	private UserAuthenticated userAuthenticated;

	/**
	 * @return a configuration change
	 */
	public ActorConfig getActorConfig() {
		return actorConfig;
	}

	/**
	 * Sets a configuration change.
	 * @param actorConfig a configuration change
	 */
	public void setActorConfig(ActorConfig actorConfig) {
		this.actorConfig = actorConfig;
	}

	/**
	 * @return an actor start or stop
	 */
	public ActorStartStop getActorStartStop() {
		return actorStartStop;
	}

	/**
	 * Sets an actor start or stop.
	 * @param actorStartStop an actor start or stop
	 */
	public void setActorStartStop(ActorStartStop actorStartStop) {
		this.actorStartStop = actorStartStop;
	}

	/**
	 * @return a use of the audit log
	 */
	public AuditLogUsed getAuditLogUsed() {
		return auditLogUsed;
	}

	/**
	 * Sets a use of the audit log.
	 * @param auditLogUsed a use of the audit log
	 */
	public void setAuditLogUsed(AuditLogUsed auditLogUsed) {
		this.auditLogUsed = auditLogUsed;
	}

	/**
	 * @return a DICOM query
	 */
	public DicomQuery getDicomQuery() {
		return dicomQuery;
	}

	/**
	 * Sets a DICOM query.
	 * @param dicomQuery a DICOM query
	 */
	public void setDicomQuery(DicomQuery dicomQuery) {
		this.dicomQuery = dicomQuery;
	}

	/**
	 * @return an order record event
	 */
	public OrderRecord getOrderRecord() {
		return orderRecord;
	}

	/**
	 * Sets an order record event.
	 * @param orderRecord an order record event
	 */
	public void setOrderRecord(OrderRecord orderRecord) {
		this.orderRecord = orderRecord;
	}

	/**
	 * @return a patient record event
	 */
	public PatientRecord getPatientRecord() {
		return patientRecord;
	}

	/**
	 * Sets a patient record event.
	 * @param patientRecord a patient record event
	 */
	public void setPatientRecord(PatientRecord patientRecord) {
		this.patientRecord = patientRecord;
	}

	/**
	 * @return a procedure record event
	 */
	public ProcedureRecord getProcedureRecord() {
		return procedureRecord;
	}

	/**
	 * Sets a procedure record event.
	 * @param procedureRecord a procedure record event
	 */
	public void setProcedureRecord(ProcedureRecord procedureRecord) {
		this.procedureRecord = procedureRecord;
	}

	/**
	 * @return a security alert
	 */
	public SecurityAlert getSecurityAlert() {
		return securityAlert;
	}

	/**
	 * Sets a security alert.
	 * @param securityAlert a security alert
	 */
	public void setSecurityAlert(SecurityAlert securityAlert) {
		this.securityAlert = securityAlert;
	}

	/**
	 * @return a user authentication
	 */
	public UserAuthenticated getUserAuthenticated() {
		return userAuthenticated;
	}

	/**
	 * Sets a user authentication.
	 * @param userAuthenticated a user authentication
	 */
	public void setUserAuthenticated(UserAuthenticated userAuthenticated) {
		this.userAuthenticated = userAuthenticated;
	}
}
