package de.ixderex.audit;

import java.sql.Connection;

/**
 * Audit entry for a login event. The local user name goes to field 1 and the action, one of the
 * ACTION_ constants, to field 2. The user and remote node setters are disabled, but
 * fillDefaultUser_RemoteNode and read assign those fields directly and still fill them.
 */
public class MUserAuthenticated extends MTypeMessage {
	public final static String ACTION_LOGIN="Login";
	public final static String ACTION_LOGOUT="Logout";
	public final static String ACTION_FAILURE="Failure";

	/** Erzeugt eine neues <code>MUserAuthenticated</code> Objekt
	 * */
	public MUserAuthenticated() {
		super();
		clear();
	}
	
	/** Erzeugt eine neues <code>MUserAuthenticated</code> Objekt
	 * @param	con		Datenbank-Verbindung */
	public MUserAuthenticated(Connection con) {
		super(con);
		clear();
	}
	
	/** Erzeugt eine neues <code>MUserAuthenticated</code> Objekt
	 * @param	con		Datenbank-Verbindung
	 * @param	ID		Primaerschluessel */
	public MUserAuthenticated(Connection con,String ID) {
		// Unlike the other constructors, this one does not call clear().
		super(con,ID);
	}
	
	public void setLocalUserName(String userName) {
		setField1(userName);
	}

	public void setAction(String action) {
		setField2(action);
	}

	
	public String getLocalUserName() {
		return getField1();
	}

	public String getAction() {
		return getField2();
	}

	//diese Funktion ist abgeschalten, der uebergebene Wert wird ignoriert
	@Override
	public void setUser(String user) {
		
	}
	
	@Override
	//diese Funktion ist abgeschalten, der uebergebene Wert wird ignoriert
	public void setUser_RemoteNode_IP(String ip) {
	}
	
	@Override
	//diese Funktion ist abgeschalten, der uebergebene Wert wird ignoriert
	public void setUser_RemoteNode_AET(String aet) {
	}
	
	@Override
	//diese Funktion ist abgeschalten, der uebergebene Wert wird ignoriert
	public void setUser_RemoteNode_HName(String hname) {
	}
	
	@Override
	public String toString() {
		return "  LOCAL_USER:"+this.getLocalUserName() +" ACTION:"+this.getAction();
	}
	
	@Override
	public boolean write() {
		boolean rc;
		try {
			// The type is stamped on each write. Exceptions are printed and return false.
			this.setAuditType(this.IHEYR4_USER_AUTHENTICATED);
			super.write();
			rc=true;
		} catch (Exception e){
			e.printStackTrace();
			rc=false;
		}
		return rc;
	}
	
	
}
