package de.ixderex.audit;

import java.sql.Connection;

/**
 * Audit entry for a security alert. Alert type goes to field 1 and description to field 2.
 */
public class MSecurityAlert extends MTypeMessage {

	/** Erzeugt eine neues <code>MSecurityAlert</code> Objekt
	 * */
	public MSecurityAlert() {
		super();
		clear();
	}
	
	/** Erzeugt eine neues <code>MSecurityAlert</code> Objekt
	 * @param	con		Datenbank-Verbindung */
	public MSecurityAlert(Connection con) {
		super(con);
		clear();
	}
	
	/** Erzeugt eine neues <code>MSecurityAlert</code> Objekt
	 * @param	con		Datenbank-Verbindung
	 * @param	ID		Primaerschluessel */
	public MSecurityAlert(Connection con,String ID) {
		// Unlike the other constructors, this one does not call clear().
		super(con,ID);
	}
	
	public void setAlertType(String alertType) {
		setField1(alertType);
	}
	
	public void setDescription(String description) {
		setField2(description);
	}

	public String getAlertType() {
		return getField1();
	}

	public String getDescription() {
		return getField2();
	}
	
	public String toString() {
		return "  ALERT_TYPE:"+this.getAlertType() +" DESCRIPTION:"+this.getDescription() ;
	}
	
	@Override
	public boolean write() {
		boolean rc;
		try {
			// The type is stamped on each write. Exceptions are printed and return false.
			this.setAuditType(this.IHEYR4_SECURITY_ALERT);
			super.write();
			rc=true;
		} catch (Exception e){
			e.printStackTrace();
			rc=false;
		}
		return rc;
	}
	
}
