/*
 * Builds the audit entry for an action on a procedure. It fills field1 to field7 (AUDITQ_F1 to
 * AUDITQ_F7) in this order: action, order placer, order filler, study UID, accession number,
 * patient ID and patient name. write() sets type code "3" and then passes storage to the
 * superclass. A failure shows up only as a false result and a printed stack trace.
 */
package de.ixderex.audit;

import java.sql.Connection;

public class MProcedureRecord extends MTypeMessage {
	public final static String ACTION_CREATE="Create";
	public final static String ACTION_MODIFY="Modify";
	public final static String ACTION_ACCESS="Access";
	public final static String ACTION_DELETE="Delete";

	/** Erzeugt eine neues <code>MProcedureRecord</code> Objekt
	 * */
	public MProcedureRecord() {
		super();
		clear();
	}
	
	/** Erzeugt eine neues <code>MProcedureRecord</code> Objekt
	 * @param	con		Datenbank-Verbindung */
	public MProcedureRecord(Connection con) {
		super(con);
		clear();
	}
	
	/** Erzeugt eine neues <code>MProcedureRecord</code> Objekt
	 * @param	con		Datenbank-Verbindung
	 * @param	ID		Primaerschluessel */
	public MProcedureRecord(Connection con,String ID) {
		// Unlike the other two constructors, this one does not call clear(), so field values come
		// from the superclass constructor for a connection and ID.
		super(con,ID);
	}
	
	public void setObjectAction(String action) {
		setField1(action);
	}

	public void setOrderPlacer(String placerID) {
		setField2(placerID);
	}

	public void setOrderFiller(String fillerID) {
		setField3(fillerID);
	}

	public void setSUID(String sUID) {
		setField4(sUID);
	}

	public void setAccessionNumber(String number) {
		setField5(number);
	}

	public void setPatientID(String patID) {
		setField6(patID);
	}

	public void setPatientName(String patName) {
		setField7(patName);
	}

	public String getObjectAction() {
		return getField1();
	}

	public String getOrderPlacer() {
		return getField2();
	}

	public String getOrderFiller() {
		return getField3();
	}

	public String getSUID() {
		return getField4();
	}

	public String getAccessionNumber() {
		return getField5();
	}

	public String getPatientID() {
		return getField6();
	}
	
	public String getPatientName() {
		return getField7();
	}

	/**
	 * The study UID in F4 and the accession number in F5 are left out, so this text shows five of
	 * the seven stored values.
	 */
	public String toString() {
		return "  ACTION:"+this.getObjectAction() +" PLACER:"+this.getOrderPlacer()+" FILLER:"+this.getOrderFiller()+" PAT_ID:"+this.getPatientID()+" PAT_NAME:"+this.getPatientName();
	}
	
	@Override
	public boolean write() {
		boolean rc;
		try {
			// This overwrites any type set earlier, so a procedure entry is always stored with
			// code "3". The result is false only if an exception is caught.
			this.setAuditType(this.IHEYR4_PROCEDURE_RECORD);
			super.write();
			rc=true;
		} catch (Exception e){
			e.printStackTrace();
			rc=false;
		}
		return rc;
	}
	
	
}
