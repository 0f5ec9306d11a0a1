/*
 * Builds the audit entry for a deleted study, using eight slots, F1 to F8. In order they hold the
 * action, accession number, study UID, patient ID, patient name, CUID, instance count and MPPS
 * UID. write() stamps type code "13" and delegates storage to the superclass. There is no toString
 * override, so printing uses MTypeMessage's version: it labels F1 to F7 generically and never
 * shows the MPPS UID in F8.
 */
package de.ixderex.audit;

import java.sql.Connection;

/** Eintrag fuer ein geloeschtes Studium
 */
public class MStudyDeleted extends MTypeMessage {

	/** Erzeugt eine neues <code>MStudyDeleted</code> Objekt
	 * */
	public MStudyDeleted() {
		super();
		clear();
	}
	
	/** Erzeugt eine neues <code>MStudyDeleted</code> Objekt
	 * @param	con		Datenbank-Verbindung */
	public MStudyDeleted(Connection con) {
		super(con);
		clear();
	}
	
	/** Erzeugt eine neues <code>MStudyDeleted</code> Objekt
	 * @param	con		Datenbank-Verbindung
	 * @param	ID		Primaerschluessel */
	public MStudyDeleted(Connection con,String ID) {
		// clear() is not called, so the slots keep what the superclass constructor for a
		// connection and ID leaves.
		super(con,ID);
	}
	
	public void setObjectAction(String action) {
		setField1(action);
	}

	public void setAccessionNumber(String number) {
		setField2(number);
	}

	public void setSUID(String suid) {
		setField3(suid);
	}

	public void setPatientID(String patID) {
		setField4(patID);
	}

	public void setPatientName(String patName) {
		setField5(patName);
	}

	public void setCUID(String CUID) {
		setField6(CUID);
	}

	/**
	 * The count is stored as given, as text. For example "12" lands in AUDITQ_F7 unchanged, with
	 * no numeric check.
	 */
	public void setInstancesNumber(String number) {
		setField7(number);
	}

	public void setMPPSUID(String mppsuid) {
		setField8(mppsuid);
	}

	public String getObjectAction() {
		return getField1();
	}

	public String getAccessionNumber() {
		return getField2();
	}

	public String getSUID() {
		return getField3();
	}

	public String getPatientID() {
		return getField4();
	}

	public String getPatientName() {
		return getField5();
	}

	public String getCUID() {
		return getField6();
	}

	public String getInstancesNumber() {
		return getField7();
	}
	
	public String getMPPSUID() {
		return getField8();
	}

	@Override
	public boolean write() {
		boolean rc;
		try {
			// valueOfType has no branch for "13", so entries written here report the fallback text
			// rather than a type name.
			this.setAuditType(this.IHEYR4_STUDY_DELETED);
			super.write();
			rc=true;
		} catch (Exception e){
			e.printStackTrace();
			rc=false;
		}
		return rc;
	}
	
	
}
