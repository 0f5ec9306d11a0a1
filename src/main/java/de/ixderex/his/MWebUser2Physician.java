package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This model class represents the assignment of a web user to a medical physician.
 */
public class MWebUser2Physician extends MHisObject {

	private String physicianID;
	private String webUserID;
	private String creationName;
	private String modifiedName;

	/**
	 *constructor
	 */public MWebUser2Physician(){
		 super();
		 clear();
	 }

	 /**
	  *constructor
	  * @param con  
	  */
	 public MWebUser2Physician(Connection con) {
		 super(con);
		 clear();
	 }
	
	/**
	 *constructor
	 * @param con 
	 * @param wwwu2arz_id 
	 */
	public MWebUser2Physician(Connection con, String wwwu2arz_id){
		super(con,wwwu2arz_id);
	}

	/**
	 * constructor
	 * @param rs 
	 * @throws Exception
	 */
	public MWebUser2Physician (ResultSet rs) throws Exception {
		super(rs);
	}
	
	/**
	 *constructor
	 * @param con 
	 * @param webUserID 
	 * @param physicianID 
	 */
	public MWebUser2Physician(Connection con, String webUserID, String physicianID) {
		super(con);		
		loadWithID(webUserID, physicianID);
	}


	/**
	 * initializes object variables to default values
	 */
	public void clear() {
		super.clear();
		this.physicianID = "";
		this.webUserID = "";
		this.creationName = "";
		this.modifiedName = "";	
	}

	/**
	 * returns the creation name as String
	 * @return String with the creation name.
	 */
	public String getCreationName() {
		return this.creationName;
	}

	/**
	 *  returns the SQL String
	 * @param UID     the primary key of wwwu2arz table as a String
	 * @return  SQL String
	 */
	public String getDbQuery(String UID) {
		// Single quotes in UID are doubled so the value stays inside one SQL literal; for example
		// O'Neil becomes O''Neil.
		return "SELECT * FROM WWWU2ARZ WHERE WWWU2ARZ_ID='"+quoteLiteral(UID)+"'";
	}

	private static String quoteLiteral(String value) {
		// A null value stays null, and string concatenation then writes the text null between the
		// quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * returns the last modified name as a String
	 * @return  Name of last modifier  
	 */
	public String getModifiedName() {
		return this.modifiedName;
	}

	/**
	 * returns physician ID
	 * @return      physician ID as a String
	 */
	public String getPhysicianID() {
		return this.physicianID;
	}

	/**
	 * returns the web user ID
	 * @return User ID as a String
	 */
	public String getWebUserID() {
		return this.webUserID;
	}

	/**
	 * sets the creation name
	 * @param value  creation name
	 */
	public void setCreationName(String value) {
		creationName = value;
	}

	/**
	 * sets the last modified name
	 * @param  value   modified Name
	 */
	public void setModifiedName(String value) {
		modifiedName = value;
	}

	/**
	 * sets the physician ID
	 * @param  value   physician ID
	 */
	public void setPhysicianID(String value) {
		physicianID = value;
	}

	/**
	 * sets the web user ID
	 * @param value   user ID
	 */
	public void setWebUserID(String value) {
		webUserID = value;
	}

	/**
	 * @param userID 
	 * @return Boolean
	 */
	public boolean readDefaultPhysician(String userID) {
		try {
			// A row whose modifier name is the literal 'default' marks the user's default
			// physician. The type list shows these entries in angle brackets.
			return readFromQuery("SELECT * FROM wwwu2arz WHERE wwwu2arz_geaendertvon='default' AND wwwu_id=?", new String[] { userID });
		} catch (Exception ex) {
			// Any query error is reported the same way as no matching row.
			return false;
		}
	}

	/**
	 * @param webUserID 
	 * @param phyID 
	 * @return Boolean
	 */
	public boolean loadWithID(String webUserID, String phyID) {
		try {
			// Both IDs are bound as parameters, so they need no quoting here.
			return readFromQuery("SELECT * FROM wwwu2arz WHERE wwwu_id=? AND arz_id=?",new String[]{webUserID,phyID});
		} catch (Exception e) {
			return false;
		}
	}	

	/**
	 * (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#read(java.sql.ResultSet)
	 */
	public boolean read (ResultSet rs) {
		try {
			this.ID            = iniVal(rs.getString("WWWU2ARZ_ID"));
			physicianID        = iniVal(rs.getString("ARZ_ID"));
			this.webUserID     = iniVal(rs.getString("WWWU_ID"));
			this.creationName  = iniVal(rs.getString("WWWU2ARZ_AngelegtVon"));
			this.modifiedName  = iniVal(rs.getString("WWWU2ARZ_GeaendertVon"));
			creationDate       = RisDate.risToDate(rs.getString("WWWU2ARZ_Angelegt"));
			modifiedDate       = RisDate.risToDate(rs.getString("WWWU2ARZ_Geaendert"));
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#write(java.sql.ResultSet)
	 */
	public boolean write (ResultSet rs) {
		try {
			// An empty ID means the object has no key yet, so the key column keeps whatever value
			// the row already holds.
			if (!ID.equals("")) rs.updateString("WWWU2ARZ_ID", ID);
			rs.updateString("ARZ_ID",physicianID);
			rs.updateString("WWWU_ID",webUserID);
			rs.updateString("WWWU2ARZ_AngelegtVon", creationName);
			rs.updateString("WWWU2ARZ_GeaendertVon", modifiedName);
			rs.updateString("WWWU2ARZ_Angelegt",RisDate.dateToRisDate(creationDate));
			rs.updateString("WWWU2ARZ_Geaendert",RisDate.dateToRisDate(modifiedDate));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}		
}
