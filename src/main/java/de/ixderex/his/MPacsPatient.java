/*
 * Maps one PACS_PAT row onto an MPerson. Family name, given name and prefix live in the inherited
 * fields. Middle name, suffix, PACS patient id, DICOM birth date and time strings, sex, the
 * PACS_PC_AET value and the RIS patient id are held here. Records are found by the PACS_PAT_ID key
 * or by PACS patient id, optionally together with an AET. fillMPatient then copies the loaded
 * values into an MPatient, turning the birth strings into a Date and the sex code into its RIS
 * form.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

/** a patient as stored for a PACS */
public class MPacsPatient
  extends MPerson {

  private String middleName;
  private String nameSuffix;
  private String pacsPatID;
	/**
	 * Kept as the raw strings read from PACS_PAT_BirthDate and PACS_PAT_BirthTime. They are only
	 * turned into a Date in fillMPatient.
	 */
	private String dcmBirthdate;
	private String dcmBirthtime;
	private String sex;
  private String pacsPcAET;
  private String risPatID;
    

  public MPacsPatient() {
  }

  public MPacsPatient(Connection con) {
    super(con);
  }

  public MPacsPatient(Connection con, String UID) {
    super(con, UID);
  }

  public MPacsPatient(ResultSet rs) throws Exception {
    super(rs);
  }

  public void clear() {
    super.clear();
    this.middleName = "";
    this.nameSuffix = "";
    this.pacsPatID = "";
		this.dcmBirthdate = "";
		this.dcmBirthtime = "";
		this.sex = "";
    this.pacsPcAET = "";
    this.risPatID = "";
   }

  /** return a sql statement to read by key primary into result set */
  public String getDbQuery(String id) {
    return "SELECT * FROM PACS_PAT WHERE PACS_PAT_ID='" + id + "'";
  }

  /** return a map for a prepared sql statement to read by key primary into result set */
  public PreparedStorage getPreparedDbQuery(String id) {
     return new PreparedStorage("SELECT * FROM PACS_PAT WHERE PACS_PAT_ID=?", new String[]{ id });
  }

	public String getDcmBirthdate() { return this.dcmBirthdate; }       
	public String getDcmBirthtime() { return this.dcmBirthtime; }       
 	public String getMiddleName()   { return this.middleName; }       
  public String getNameSuffix()   { return this.nameSuffix; }       
	public String getPacsPatID()    { return this.pacsPatID; }       
	public String getPacsPcAET()    { return this.pacsPcAET; }       
	public String getRisPatID()     { return this.risPatID; }       
	public String getSex()          { return this.sex; }       

	public void setDcmBirthdate(String birthdate) { this.dcmBirthdate = birthdate; }
	public void setDcmBirthtime(String birthtime) { this.dcmBirthtime = birthtime; }

	public void setMiddleName( String _middleName) { this.middleName = _middleName; }
  public void setNameSuffix( String _nameSuffix) { this.nameSuffix = _nameSuffix; }
	public void setPacsPatID ( String _pacsPatID) { this.pacsPatID = _pacsPatID; }
	public void setPacsPcAET ( String _pacsPcAET) { this.pacsPcAET = _pacsPcAET; }
	public void setRisPatID  ( String _risPatID) { this.risPatID = _risPatID; }
	public void setSex       ( String _sex) { this.sex = _sex; }

  /** read pacs patient from its PACS patient id */
  public boolean readFromPacsPatientID( String patID ) throws Exception {
    // Looks up by the PACS_PAT_PatientID column, not by the PACS_PAT_ID key used in getDbQuery.
    // The overload below narrows this further by AET.
    return readFromQuery("SELECT * FROM PACS_PAT WHERE PACS_PAT_PatientID=?", new String[]{ patID });
  }

  /** read pacs patient from its PACS patient id and the Application Entity Title of the system */
  public boolean readFromPacsPatientID( String patID, String aet ) throws Exception {
    // Adds PACS_PC_AET to the match, so the same patient id stored under different AETs is told
    // apart.
    return readFromQuery("SELECT * FROM PACS_PAT WHERE PACS_PAT_PatientID=? AND PACS_PC_AET=?", new String[]{ patID, aet });
  }

  /**
   * Translates the stored sex code by exact, case-sensitive comparison. "M" stays "M" and "F"
   * becomes "W". Anything else, including "", null or "m", gives "U".
   */
  public String getRisSex() {
    if ( "M".equals(sex) ) {
      return "M";
    } else if ("F".equals( sex ) ) {
      return "W";
    }
    return "U";
  }

  /** fill the MPatient instance with this patient's data */
  public void fillMPatient( MPatient pat ) {
    // The MPatient ID becomes pacsPatID, the PACS_PAT_PatientID column, not this record's own
    // PACS_PAT_ID key or risPatID.
    pat.ID = pacsPatID;
    // The birth date and time strings are combined by RisDate.dicomDateTimeToDate. nameSuffix,
    // pacsPcAET and risPatID are not copied into pat.
    pat.setBirthdate ( RisDate.dicomDateTimeToDate( dcmBirthdate, dcmBirthtime ) );
    pat.setGivenname ( super.getGivenname() );
    pat.setLastname  ( super.getLastname()  );
    pat.setMiddleName( middleName );
    pat.setNamePrefix( super.getNamePrefix() );
    pat.setSex       ( getRisSex() );
  }

  public boolean read(ResultSet rs){
    try {

      // Columns are assigned in order, so an exception part-way leaves earlier fields updated and
      // later ones unchanged before false is returned.
      this.ID = iniVal(rs.getString("PACS_PAT_ID"));
      this.lastName = iniVal(rs.getString("PACS_PAT_FamilyName"));
      this.givenName = iniVal(rs.getString("PACS_PAT_GivenName"));
      this.middleName = iniVal(rs.getString("PACS_PAT_MiddleName"));
      this.namePrefix = iniVal(rs.getString("PACS_PAT_NamePrefix"));
      this.nameSuffix = iniVal(rs.getString("PACS_PAT_NameSuffix"));
      this.pacsPatID = iniVal(rs.getString("PACS_PAT_PatientID"));
			this.dcmBirthdate = iniVal(rs.getString("PACS_PAT_BirthDate"));
			this.dcmBirthtime = iniVal(rs.getString("PACS_PAT_BirthTime"));
			this.sex = iniVal(rs.getString("PACS_PAT_Sex"));
			this.pacsPcAET = iniVal(rs.getString("PACS_PC_AET"));
			this.risPatID = iniVal(rs.getString("PAT_ID"));
		} catch(Exception e) {
      e.printStackTrace(System.err);
      return false;
    }
    return true;
  }

  public boolean write(ResultSet rs){
    try{
      // PACS_PAT_ID is only written for a non-empty ID, while all eleven other columns are always
      // written.
      if (!this.ID.isEmpty())
        rs.updateString("PACS_PAT_ID",             this.ID);
      rs.updateString("PACS_PAT_FamilyName",       this.lastName);
      rs.updateString("PACS_PAT_GivenName",        this.givenName);
      rs.updateString("PACS_PAT_MiddleName",       this.middleName);
      rs.updateString("PACS_PAT_NamePrefix",       this.namePrefix);
      rs.updateString("PACS_PAT_NameSuffix",       this.nameSuffix);
      rs.updateString("PACS_PAT_PatientID",        this.pacsPatID);
			rs.updateString("PACS_PAT_BirthDate",        this.dcmBirthdate);
			rs.updateString("PACS_PAT_BirthTime",        this.dcmBirthtime);
			rs.updateString("PACS_PAT_Sex",              this.sex);
			rs.updateString("PACS_PC_AET",               this.pacsPcAET);
			rs.updateString("PAT_ID",                    this.risPatID);
    } catch(Exception e){
      e.printStackTrace(System.err);
      return false;
    }
    return true;
  }

}
