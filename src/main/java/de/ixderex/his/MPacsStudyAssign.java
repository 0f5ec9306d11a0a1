/*
 * Maps one row of the PACS_Assign table onto string fields; each row ties a PACS study to patient
 * demographics and an AET. The MHisObject base class drives loading: the constructors pass the
 * connection, ID or result set upward, and this class supplies the one-row query plus the column
 * mapping in read and write. Lookups by study instance UID, optionally narrowed by AET, go through
 * readFromQuery with bound parameters. The four updateAssigned overloads ignore the object's
 * fields and change matching rows directly, each returning 0 without touching the database when
 * its key is blank.
 */
package de.ixderex.his;

import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/** Class for Studyinfo from Studies, stored in PACS_ASSIGN           */
public class MPacsStudyAssign extends MHisObject{


	/** default constructor */
	public MPacsStudyAssign() {}
	/** constructor set connection */
	public MPacsStudyAssign(Connection con) {
		super(con);
	}
    /** constructor for read all data */
   	public MPacsStudyAssign(Connection con, String ID) {
		super(con, ID);
	}
	/** constructor for fill in a data set from resultset */
	public MPacsStudyAssign(ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	* returns the sql-query needed to read this one object
	*/
	public String getDbQuery(String ID) {
		// The ID is placed between single quotes in the SQL text, whereas getPreparedDbQuery below
		// builds the same statement with the ID as a bound parameter.
		return "SELECT * FROM PACS_Assign WHERE PACS_Assign_ID='"+ID+"'";
	}

	public PreparedStorage getPreparedDbQuery(String id){
		// PreparedStorage pairs the statement text with its parameter array, one value per
		// question mark.
		return new PreparedStorage("SELECT * FROM PACS_Assign WHERE PACS_Assign_ID=?", new String[]{id});
	}
	/**
    * read one MPacsStudyAssign from the database with given studyInsUID.
    */
    public boolean readFromStudyInsUID(String studyInsUID)
      throws Exception
    {
    	// Passes the UID as a bound parameter and returns whatever readFromQuery reports.
    	return readFromQuery("SELECT * FROM PACS_Assign " +
    		"WHERE PACS_Study_StudyInsUID=?", new String[]{studyInsUID});
    }
	/**
    * read one MPacsStudyAssign from the database with given studyInsUID and AET.
    */
    public boolean readFromStudyInsUID(String studyInsUID,String AET)
      throws Exception
    {
    	// Adds the AET as a second condition, so when one study has rows for several AETs, only
    	// the row for this AET matches.
    	return readFromQuery("SELECT * FROM PACS_Assign " +
    		"WHERE PACS_Study_StudyInsUID=? AND PACS_PC_AET=?", new String[]{studyInsUID,AET});
    }

     /**
     * writes new values for Birthdate, Givenname and Familyname
     * in all MPacsStudyAssign-Entries with the given PACS patient ID
     */
    public int updateAssigned(String pacsPatID, String birthdate, String givenname, String familyname)throws Exception
    {
    
     // Changes demographics in every row carrying this PACS patient ID, not just this object's
     // row, and leaves the object's own fields unchanged.
     if (!StringFormat.isNotBlank(pacsPatID))	// an empty patient ID matches no entries
	    return(0);
     pstmt=con.prepareStatement("UPDATE PACS_Assign SET PACS_PAT_BirthDate=?, PACS_PAT_GivenName=?, PACS_PAT_FamilyName=? WHERE PACS_PAT_PatientID=?");
       
   	 try
        {
            pstmt.setString(1,birthdate);
            pstmt.setString(2,givenname);
            pstmt.setString(3,familyname);
            pstmt.setString(4,pacsPatID);
      
            // Uses execute rather than executeUpdate, and the method returns 0 on success, so this
            // overload gives the caller no row count.
            pstmt.execute();
            return(0);
        }
        finally
        {
            pstmt.close();
        }
    }

     /**
     * writes new values for PatientId, Birthdate, Givenname and Familyname
     * for the MPacsStudyAssign where studyInsUID is equals studyInsUID
     */
    public int updateAssigned(String studyInsUID,String pacsPatID, MPacsPatient patient)
     	throws Exception
	 {
		 int PACS_PAT_ID=0;
		 try	{
			 // A non-numeric ID falls back to 0 for the integer column, while the text column
			 // still gets the original string: "12345" stores 12345 and "12345", while "A12" or ""
			 // stores 0 and "A12" or "". Parsing runs before the blank-UID check, so it happens
			 // even when the method then returns 0.
			 PACS_PAT_ID = Integer.parseInt(pacsPatID);
		 } catch(NumberFormatException nfe)	{ PACS_PAT_ID = 0; }

		 if (!StringFormat.isNotBlank(studyInsUID)) return(0);
		 // The statement is prepared before the try block, so the finally only closes a statement
		 // that was actually created. It is kept in the shared pstmt field, which each overload
		 // overwrites.
		 pstmt=con.prepareStatement("UPDATE PACS_Assign SET PACS_PAT_ID=?, PACS_PAT_PatientID=?, PACS_PAT_BirthDate=?, PACS_PAT_GivenName=?, PACS_PAT_FamilyName=? WHERE PACS_Study_StudyInsUID=?");
		 try {
			 pstmt.setInt(1,PACS_PAT_ID);
			 pstmt.setString(2,pacsPatID);
			 // The patient argument must be non-null; its birthdate, given name and last name fill
			 // the three demographic columns.
			 pstmt.setString(3,patient.getDcmBirthdate());
			 pstmt.setString(4,patient.getGivenname());
			 pstmt.setString(5,patient.getLastname());
			 pstmt.setString(6,studyInsUID);
			 // Returns the number of rows whose study UID matched, 0 if none did.
			 return(pstmt.executeUpdate());
		 } finally {
			 pstmt.close();
		 }
	 }


     /**
     * writes new values for AccessioNumber, Date, Description and Time
     * for the MPacsStudyAssign where studyInsUID is eqals studyInsUID
     */
    public int updateAssigned(String studyInsUID,String accNumber,String date,
    	String desc,String time) throws Exception {
    
	if (!StringFormat.isNotBlank( studyInsUID)) return(0);
	// Updates the study fields of every row with this study UID, whatever its AET.
	pstmt=con.prepareStatement("UPDATE PACS_Assign SET PACS_Study_AccNumber=?, PACS_Study_Date=?, PACS_Study_StudyDesc=?, PACS_Study_Time=? WHERE PACS_Study_StudyInsUID=?");
	try {
	    pstmt.setString(1,accNumber);
	    pstmt.setString(2,date);
	    pstmt.setString(3,desc);
	    pstmt.setString(4,time);
	    pstmt.setString(5,studyInsUID);
	    return(pstmt.executeUpdate());
	} finally {
	    pstmt.close();
	}
    }


    /**
     * write new status for Linked (true or false)
     * for MPacsStudyAssign where studyInsUID is equals studyInsUID
     */
    public int updateAssigned(String studyInsUID, boolean linked) throws Exception {
    
	// The test has the opposite sense to the other overloads: a non-blank UID runs the update, and
	// a blank one falls through to return 0. The flag is stored as one character, so linked=true
	// writes PACS_Study_Linked='t'. The result is whatever SQL.sql returns for the statement.
	if (StringFormat.isNotBlank(studyInsUID)) return(
	    SQL.sql(con,
		    "UPDATE PACS_Assign SET "+
		    "PACS_Study_Linked='" +(linked ? "t":"f")+"'"	+
		    " WHERE PACS_Study_StudyInsUID='"+studyInsUID+"'")
	    );
	else return(0);
    }


	/**
	* clears the object
	*/
	public void clear() {
		// After clear every column field is the empty string rather than null, so the getters
		// return "" until read or a setter assigns another value.
		super.clear();
                patBirthdate="";
                patFamilyname="";
                patGivenname="";
                patID="";
                pacsPatID="";
                aet="";
                accNumber="";
                studyDate="";
                studyID="";
                studyLinked="";
                studyDesc="";
                studyInsUID="";
                studyTime="";
                studyVisible="";
	}

        public String getPatBirthdate (){return(patBirthdate);}
        public String getPatFamilyname (){return(patFamilyname);}
        public String getPatGivenname (){return(patGivenname);}
        public String getPatID (){return(patID);}
        public String getPacsPatID (){return(pacsPatID);}
        public String getAET (){return(aet);}
        public String getAccNumber (){return(accNumber);}
        public String getStudyDate (){return(studyDate);}
        public String getStudyID (){return(studyID);}
        public String getStudyLinked (){return(studyLinked);}
        public String getStudyDesc (){return(studyDesc);}
        public String getStudyInsUID (){return(studyInsUID);}
        public String getStudyTime (){return(studyTime);}
        public String getStudyVisible (){return(studyVisible);}

 	public void setPatBirthdate (String val){patBirthdate =val;}
        public void setPatFamilyname (String val){patFamilyname =val;}
        public void setPatGivenname (String val){patGivenname =val;}
        public void setPatID (String val){patID  =val;}
        public void setPacsPatID (String val){pacsPatID =val;}
        public void setAET (String val){aet =val;}
        public void setAccNumber (String val){accNumber =val;}
        public void setStudyDate (String val){studyDate =val;}
        public void setStudyID (String val){studyID =val;}
        public void setStudyLinked (String val){studyLinked =val;}
        public void setStudyDesc (String val){studyDesc =val;}
        public void setStudyInsUID (String val){studyInsUID =val;}
        public void setStudyTime (String val){studyTime =val;}
        public void setStudyVisible (String val){studyVisible =val;}


    /** filldata from resultset into this class
    */
    public boolean read(ResultSet rs) {
    	try {
            // Each column is read by name and passed through iniVal. If any step throws, the error
            // is logged and false is returned; fields assigned before the failure keep their new
            // values and the rest stay unchanged.
            ID       			= iniVal(rs.getString("PACS_Assign_ID"));
            patBirthdate		=iniVal(rs.getString("PACS_PAT_BirthDate"));
            patFamilyname		=iniVal(rs.getString("PACS_PAT_FamilyName"));
            patGivenname		=iniVal(rs.getString("PACS_PAT_GivenName"));
            patID				=iniVal(rs.getString("PACS_PAT_ID"));
            pacsPatID			=iniVal(rs.getString("PACS_PAT_PatientID"));
            aet					=iniVal(rs.getString("PACS_PC_AET"));
            accNumber			=iniVal(rs.getString("PACS_Study_AccNumber"));
            studyDate			=iniVal(rs.getString("PACS_Study_Date"));
            studyID				=iniVal(rs.getString("PACS_Study_ID"));
            studyLinked			=iniVal(rs.getString("PACS_Study_Linked"));
            studyDesc			=iniVal(rs.getString("PACS_Study_StudyDesc"));
            studyInsUID			=iniVal(rs.getString("PACS_Study_StudyInsUID"));
            studyTime			=iniVal(rs.getString("PACS_Study_Time"));
            studyVisible		=iniVal(rs.getString("PACS_Study_Visible"));
            
    		return true;
    	}
		catch (Exception e){
			Logger.getLogger("de.ixderex.his").error(e);
			return false;
		}
    }

    /** write the data of this class into the resultset
     * @return true if successfull
    */
    public boolean write(ResultSet rs) {
    	try {
            // ID must be non-null, since length() is called on it.
            if (ID.length()>0) rs.updateString("PACS_Assign_ID", ID);		// no ID if new!
            // updateString only changes the current row of rs; write itself never calls insertRow
            // or updateRow.
            rs.updateString("PACS_PAT_BirthDate", patBirthdate);
            rs.updateString("PACS_PAT_FamilyName", patFamilyname);
            rs.updateString("PACS_PAT_GivenName", patGivenname);
            rs.updateString("PACS_PAT_ID", patID);
            rs.updateString("PACS_PAT_PatientID", pacsPatID);
            rs.updateString("PACS_PC_AET", aet);
            rs.updateString("PACS_Study_AccNumber", accNumber);
            rs.updateString("PACS_Study_Date", studyDate);
            rs.updateString("PACS_Study_ID", studyID);
            rs.updateString("PACS_Study_Linked", studyLinked);
            rs.updateString("PACS_Study_StudyDesc", studyDesc);
            rs.updateString("PACS_Study_StudyInsUID", studyInsUID);
            rs.updateString("PACS_Study_Time", studyTime);
            rs.updateString("PACS_Study_Visible", studyVisible);
    		return true;
    	}
		catch (Exception e){
			Logger.getLogger("de.ixderex.his").error(e);
			return false;
		}
    }

	public String toString(){
		StringBuilder buf = new StringBuilder();
		buf.append("MPacsStudyAssign[");
		buf.append("ID=").append(ID).append(",");
            // Null fields print as <null>; ID, patID and studyID are appended directly, and
            // StringBuilder writes a null as the text null.
            buf.append("pacsPatBirthdate=").append(patBirthdate==null ? "<null>":patBirthdate).append(",");
            buf.append("pacsPatFamilyname=").append(patFamilyname==null ? "<null>":patFamilyname).append(",");
            buf.append("pacsPatGivenname=").append(patGivenname==null ? "<null>":patGivenname).append(",");
            buf.append("pacsPatId=").append(patID).append(",");
            buf.append("pacsPatPatientid=").append(pacsPatID==null ? "<null>":pacsPatID).append(",");
            buf.append("pacsPcAet=").append(aet==null ? "<null>":aet).append(",");
            buf.append("pacsStudyAccnumber=").append(accNumber==null ? "<null>":accNumber).append(",");
            buf.append("pacsStudyDate=").append(studyDate==null ? "<null>":studyDate).append(",");
            buf.append("pacsStudyId=").append(studyID).append(",");
            buf.append("pacsStudyLinked=").append(studyLinked==null ? "<null>":studyLinked).append(",");
            buf.append("pacsStudyStudydesc=").append(studyDesc==null ? "<null>":studyDesc).append(",");
            buf.append("pacsStudyStudyinsuid=").append(studyInsUID==null ? "<null>":studyInsUID).append(",");
            buf.append("pacsStudyTime=").append(studyTime==null ? "<null>":studyTime).append(",");
            buf.append("pacsStudyVisible=").append(studyVisible==null ? "<null>":studyVisible).append(",");
		buf.replace(buf.length()-1, buf.length(), "]");		// replace last "," with "]"
		return buf.toString();
	}


/**
 * Each field holds one PACS_Assign column as text. patID is PACS_PAT_ID, the integer column set
 * from the parsed ID, while pacsPatID is PACS_PAT_PatientID, the patient ID string.
 */
protected String patBirthdate;
protected String patFamilyname;
protected String patGivenname;
protected String patID;
protected String pacsPatID;
protected String aet;
protected String accNumber;
protected String studyDate;
protected String studyID;
protected String studyLinked;
protected String studyDesc;
protected String studyInsUID;
protected String studyTime;
protected String studyVisible;
/**
 * Each updateAssigned call sets and closes this field, so it holds no open statement between
 * calls.
 */
protected PreparedStatement pstmt;

}
