/*
 * Builds the audit entry for an action on a patient record. The action, the patient ID and the
 * patient name go into the generic slots field1 to field3 of MTypeMessage, and from there into
 * columns AUDITQ_F1 to AUDITQ_F3. The ACTION_ constants are the expected values for the action
 * slot. write() stamps type code "8" before handing storage to the superclass, so callers never
 * set the type themselves.
 */
package de.ixderex.audit;

import java.sql.Connection;

public class MPatientRecord extends MTypeMessage{
	public final static String ACTION_CREATE="Create";
	public final static String ACTION_MODIFY="Modify";
	public final static String ACTION_ACCESS="Access";
	public final static String ACTION_DELETE="Delete";
	
	/** Erzeugt eine neues <code>MPatientRecord</code> Objekt
	 * */
	public MPatientRecord() {
		super();
		clear();
	}
	
	/** Erzeugt eine neues <code>MPatientRecord</code> Objekt
	 * @param	con		Datenbank-Verbindung */
	public MPatientRecord(Connection con) {
		super(con);
		clear();
	}
	
	/** Erzeugt eine neues <code>MPatientRecord</code> Objekt
	 * @param	con		Datenbank-Verbindung
	 * @param	ID		Primaerschluessel */
	public MPatientRecord(Connection con,String ID) {
		// clear() is not called here, so the fields stay as the superclass constructor for a
		// connection and ID leaves them.
		super(con,ID);
	}
	
	public void setObjectAction(String objectAction) {
		setField1(objectAction);
	}

	public void setPatientID(String patID) {
		setField2(patID);
	}

	public void setPatientName(String patName) {
		setField3(patName);
	}
	
	public String getObjectAction() {
		return getField1();
	}

	public String getPatientID() {
		return getField2();
	}

	public String getPatientName() {
		return getField3();
	}
	
	@Override
	public String toString() {
		return "  ACTION:"+this.getObjectAction() +" PAT_ID:"+this.getPatientID()+" PAT_NAME:"+this.getPatientName();
	}
	
	
	@Override
	public boolean write() {
		// rc is false only when an exception is caught. It becomes true as soon as super.write()
		// returns without throwing.
		boolean rc;
		try {
			// The type code is set on every write, replacing whatever type was there before.
			this.setAuditType(this.IHEYR4_PATIENT_RECORD);
			super.write();
			rc=true;
		} catch (Exception e){
			e.printStackTrace();
			rc=false;
		}
		return rc;
	}
	
}
