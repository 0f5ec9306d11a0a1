/*
 * Represents one row of table IHE_AUDITQ. A row holds a type code, the user, the remote node's IP,
 * host name and AE title, a host, a timestamp and eleven untyped text slots. Subclasses give the
 * slots meaning through the protected field accessors and set the type code in their write().
 * read(ResultSet) and write(ResultSet) map each field to its AUDITQ_ column by name. clear()
 * resets every field to "" and is called by the no-arg and connection constructors; the
 * constructors taking an ID or a ResultSet skip it.
 */
package de.ixderex.audit;

import de.ixderex.his.MHisObject;
import de.ixderex.tools.RisDate;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

public class MTypeMessage extends MHisObject {

	/**
	 * Type codes are numeric strings stored as text in AUDITQ_Type. Subclasses pick one through
	 * setAuditType, and valueOfType turns nine of them back into names.
	 */
	protected final static String IHEYR4_IMPORT                    = "1" ;
	protected final static String IHEYR4_INSTANCES_STORED          = "2" ;
	protected final static String IHEYR4_PROCEDURE_RECORD          = "3" ;
	protected final static String IHEYR4_ACTOR_START_STOP          = "4" ;
	protected final static String IHEYR4_ACTOR_CONFIG              = "5" ;
	protected final static String IHEYR4_EXPORT                    = "6" ;
	protected final static String IHEYR4_DICOM_INSTANCES_DELETED   = "7" ;
	protected final static String IHEYR4_PATIENT_RECORD            = "8" ;
	protected final static String IHEYR4_ORDER_RECORD              = "9" ;
	protected final static String IHEYR4_BEGIN_STORING_INSTANCES   = "10";
	protected final static String IHEYR4_INSTANCES_SENT            = "11";
	protected final static String IHEYR4_DICOM_INSTANCES_USED      = "12";
	protected final static String IHEYR4_STUDY_DELETED             = "13";
	protected final static String IHEYR4_DICOM_QUERY               = "14";
	protected final static String IHEYR4_SECURITY_ALERT            = "15";
	protected final static String IHEYR4_USER_AUTHENTICATED        = "16";
	protected final static String IHEYR4_AUDIT_LOG_USED            = "17";
	protected final static String IHEYR4_NETWORK_ENTRY             = "18";
	
	/**
	 * Holds one of the IHEYR4_ codes, or "" after clear().
	 */
	private String type;
	private String user;
	private String user_rn_ip,user_rn_hname,user_rn_aet;
	private String host;
	private String timeStamp;
	/**
	 * field1 to field11 map to AUDITQ_F1 to AUDITQ_F11 by number. Subclasses such as MStudyDeleted
	 * use F1 to F8 and leave the rest "".
	 */
	private String field1;
	private String field2;
	private String field3;
	private String field4;
	private String field5;
	private String field6;
	private String field7;
	private String field8;
	private String field9;
	private String field10;
	private String field11;
	
	/** Erzeugt eine neues <code>MTypeMessage</code> Objekt
	 * */
	public MTypeMessage(){
		super();
		clear();
	}

	/** Erzeugt eine neues <code>MTypeMessage</code> Objekt
	 * @param	con		Datenbank-Verbindung */
	public MTypeMessage(Connection con){
		super(con);
		clear();
	}
	
	/** Erzeugt eine neues <code>MTypeMessage</code> Objekt
	 * @param	con		Datenbank-Verbindung
	 * @param	ID		Primaerschluessel */
	public MTypeMessage(Connection con,String ID){
		// No clear() here, so fields keep what the superclass constructor sets.
		super(con,ID);
	}
	
	/** Erzeugt eine neues <code>MTypeMessage</code> Objekt aus einem <code>ResultSet</code>
	 * @param	rs		<code>ResultSet</code> mit den Werten */
	public MTypeMessage(ResultSet rs) throws Exception {
		// No clear() here either; the values depend on what the superclass constructor does with
		// the ResultSet.
		super(rs);
	}
	
	/** clear<br>
	* Objekt loeschen Werte auf leer setzten
	*/
	public void clear(){
		// Every field becomes "" rather than null, so valueOfType can call type.equals on a
		// freshly cleared object.
		super.clear();
		field1="";
		field2="";
		field3="";
		field4="";
		field5="";
		field6="";
		field7="";
		field8="";
		field9="";
		field10="";
		field11="";
		host="";
		timeStamp="";
		user="";
		user_rn_ip="";
		user_rn_aet="";
		user_rn_hname="";
		type="";
	}
	
	/** erzeugt eine Statement um einen Eintrag aud der Datenbank zu lesen
	 * @param 	ID			Primaerschluessel
	*   @return				SQL-Statement zum lesen aus DB
	 *   */
	public String getDbQuery(String ID){
		// Hochkommas verdoppeln, damit die ID das Statement nicht veraendern kann
		return ("SELECT * FROM IHE_AUDITQ where AUDITQ_ID='"+(ID==null ? null : ID.replace("'","''"))+"'");
	}
	
	public String getUser() {
		return user;
	}

	public String getUser_RemoteNode_IP() {
		return user_rn_ip;
	}
	
	public String getUser_RemoteNode_AET() {
		return user_rn_aet;
	}
	
	public String getUser_RemoteNode_HName() {
		return user_rn_hname;
	}
	
	public String getHost() {
		return host;
	}

	public String getTimeStamp() {
		return timeStamp;
	}
	
	protected String getField1() {
		return field1;
	}
	protected String getField2() {
		return field2;
	}
	protected String getField3() {
		return field3;
	}
	protected String getField4() {
		return field4;
	}
	protected String getField5() {
		return field5;
	}
	protected String getField6() {
		return field6;
	}
	protected String getField7() {
		return field7;
	}
	protected String getField8() {
		return field8;
	}
	protected String getField9() {
		return field9;
	}
	protected String getField10() {
		return field10;
	}
	protected String getField11() {
		return field11;
	}
	
	public String getAuditType() {
		return type;
	}
	
	/**
	 * Because this setter is protected, only subclasses and classes in the package set the code.
	 * Each subclass write() calls it just before storing.
	 */
	protected void setAuditType(String _type) {
		type=_type;
	}

	public void setUser(String _user) {
		user=_user;
	}

	public void setUser_RemoteNode_IP(String ip) {
		user_rn_ip=ip;
	}
	public void setUser_RemoteNode_AET(String aet) {
		user_rn_aet=aet;
	}
	public void setUser_RemoteNode_HName(String hname) {
		user_rn_hname=hname;
	}
	
	public void setHost(String _host) {
		host=_host;
	}

	public void setTimeStamp(String _timeStamp) {
		timeStamp=_timeStamp;
	}

	public void setTimeStamp(Date date) {
		// The Date is turned into text by RisDate.dateToLongISOString and kept in the same string
		// field that setTimeStamp(String) fills.
		timeStamp=RisDate.dateToLongISOString(date);
	}
	
	
	protected void setField1(String _field1) {
		field1 = _field1;
	}
	protected void setField2(String _field2) {
		field2 = _field2;
	}
	protected void setField3(String _field3) {
		field3 = _field3;
	}
	protected void setField4(String _field4) {
		field4 = _field4;
	}
	protected void setField5(String _field5) {
		field5 = _field5;
	}
	protected void setField6(String _field6) {
		field6 = _field6;
	}
	protected void setField7(String _field7) {
		field7 = _field7;
	}
	protected void setField8(String _field8) {
		field8 = _field8;
	}
	protected void setField9(String _field9) {
		field9 = _field9;
	}
	protected void setField10(String _field10) {
		field10 = _field10;
	}
	protected void setField11(String _field11) {
		field11 = _field11;
	}

	public void fillDefaultUser_RemoteNode() {
		// Delegates with an empty AE title, so user_rn_aet becomes "" when the host lookup
		// succeeds.
		fillDefaultUser_RemoteNode("");
	}
	/** fuellt die RemoteNode_User Felder mit default Werten
	 * <br>
	 * benutzt wird der lokale Rechnername sowie IP Adresse desselben
	 * @param aet default AE-Title Wert
	 * */
	public void fillDefaultUser_RemoteNode(String aet) {
		String hostName,hostIP;
		
		try {
			// getLocalHost can throw UnknownHostException before any field is touched. The three
			// assignments follow both lookups, so the remote node fields change together or not at
			// all.
			InetAddress ia=InetAddress.getLocalHost();
			 hostName = ia.getHostName();
			 hostIP = ia.getHostAddress();
			 user_rn_hname=hostName; 
			 user_rn_ip=hostIP;
			 user_rn_aet=aet;
		} catch (UnknownHostException e) {
			// Felder bleiben unveraendert
		}
	}
	
	
	/** Wert aus <code>ResultSet</code> in das Objekt laden
	 * @param 	rs			in diesem <code>ResultSet</code> stehen die Werte
	 * @return				<code>true</code> korrekt gelesen 
	 * 						<code>false</code> fehler beim lesen */
	public boolean read(ResultSet rs) {
		try {
			// Columns are read by name. If any getString call throws, the stack trace is printed
			// and false is returned. Fields assigned before the failing column keep their new
			// values, and the rest keep their old ones.
			ID=iniVal(rs.getString("AUDITQ_ID"));
			type=iniVal(rs.getString("AUDITQ_Type"));
			user=iniVal(rs.getString("AUDITQ_User"));
			user_rn_ip=iniVal(rs.getString("AUDITQ_User_IP"));
			user_rn_hname=iniVal(rs.getString("AUDITQ_User_Hname"));
			user_rn_aet=iniVal(rs.getString("AUDITQ_User_AET"));
			host=iniVal(rs.getString("AUDITQ_Host"));
			timeStamp=iniVal(rs.getString("AUDITQ_Timestamp"));
			field1=iniVal(rs.getString("AUDITQ_F1"));
			field2=iniVal(rs.getString("AUDITQ_F2"));
			field3=iniVal(rs.getString("AUDITQ_F3"));
			field4=iniVal(rs.getString("AUDITQ_F4"));
			field5=iniVal(rs.getString("AUDITQ_F5"));
			field6=iniVal(rs.getString("AUDITQ_F6"));
			field7=iniVal(rs.getString("AUDITQ_F7"));
			field8=iniVal(rs.getString("AUDITQ_F8"));
			field9=iniVal(rs.getString("AUDITQ_F9"));
			field10=iniVal(rs.getString("AUDITQ_F10"));
			field11=iniVal(rs.getString("AUDITQ_F11"));
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Wert aud Objekt in das <code>ResultSet</code> umspeichern
	 * @param 	rs			in dieses <code>ResultSet</code> werden die Werte geschrieben
	 * @return				<code>true</code> korrekt geschrieben
	 * 						<code>false</code> Fehler beim Umspeichern */
	public boolean write(ResultSet rs) {
		try {
			// AUDITQ_ID is updated only for a non-empty ID, so an empty ID leaves that column to
			// the ResultSet. If ID is null, the equals call throws, nothing is updated, and the
			// catch returns false.
			if (!ID.equals("")) rs.updateString("AUDITQ_ID",ID);
			// Every other column is written even when its field is "", so cleared slots are stored
			// as empty strings.
			rs.updateString("AUDITQ_Type",type);
			rs.updateString("AUDITQ_User",user);
			rs.updateString("AUDITQ_Host",host);
			rs.updateString("AUDITQ_Timestamp",timeStamp);
			rs.updateString("AUDITQ_User_IP",user_rn_ip);
			rs.updateString("AUDITQ_User_HName",user_rn_hname);
			rs.updateString("AUDITQ_User_AET",user_rn_aet);
			rs.updateString("AUDITQ_F1",field1);
			rs.updateString("AUDITQ_F2",field2);
			rs.updateString("AUDITQ_F3",field3);
			rs.updateString("AUDITQ_F4",field4);
			rs.updateString("AUDITQ_F5",field5);
			rs.updateString("AUDITQ_F6",field6);
			rs.updateString("AUDITQ_F7",field7);
			rs.updateString("AUDITQ_F8",field8);
			rs.updateString("AUDITQ_F9",field9);
			rs.updateString("AUDITQ_F10",field10);
			rs.updateString("AUDITQ_F11",field11);
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Compares type against one code at a time and returns the first match. For example "15" gives
	 * SECURITY_ALERT, while "13" or "2" fall through to the final text.
	 */
	public String valueOfType() {
		
		if (type.equals(IHEYR4_ACTOR_CONFIG)) {
			return "ACTOR_CONFIG";
		}
		if (type.equals(IHEYR4_ACTOR_START_STOP)) {
			return "ACTOR_START_STOP";
		}
		if (type.equals(IHEYR4_AUDIT_LOG_USED)) {
			return "AUDIT_LOG_USED";
		}
		if (type.equals(IHEYR4_DICOM_QUERY)) {
			return "DICOM_QUERY";
		}
		if (type.equals(IHEYR4_ORDER_RECORD)) {
			return "ORDER_RECORD";
		}
		if (type.equals(IHEYR4_PATIENT_RECORD)) {
			return "PATIENT_RECORD";
		}
		if (type.equals(IHEYR4_PROCEDURE_RECORD)) {
			return "PROCEDURE_RECORD";
		}
		if (type.equals(IHEYR4_SECURITY_ALERT)) {
			return "SECURITY_ALERT";
		}
		if (type.equals(IHEYR4_USER_AUTHENTICATED)) {
			return "USER_AUTHENTICATED";
		}
		
		// Any code without a branch gets this text, and so does "".
		return "Unkown Message Type";
 	}
	
	public String toString() {
		// Prints only the timestamp, the host and slots F1 to F7. The type, the user, the remote
		// node fields and F8 to F11 do not appear, and several subclasses replace this with their
		// own labels.
		return " AUDITQ_Timestamp:"+getTimeStamp()+
				" AUDITQ_Host:"+getHost()+
				" AUDITQ_F1:"+getField1()+
				" AUDITQ_F2:"+getField2()+
				" AUDITQ_F3:"+getField3()+
				" AUDITQ_F4:"+getField4()+
				" AUDITQ_F5:"+getField5()+
				" AUDITQ_F6:"+getField6()+
				" AUDITQ_F7:"+getField7();
	}
}
