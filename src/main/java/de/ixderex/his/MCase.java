/*
 * Holds one UNT_AN row, a case with patient, referring physician, insurance, accident, billing and
 * status data, loaded and stored through the MHisObject base. Rows are found by id through
 * getDbQuery or the parameterized getPreparedDbQuery, or by patient through readPatCase0, which
 * asks for exam number "0". read copies each column into a field, turning date strings into Date
 * with RisDate and the "t"/"f" invoice column into a boolean, and write reverses each mapping into
 * an updatable ResultSet. updateInvoice changes the invoice flag straight in the database; its
 * instance form updates the field only when one row changed.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
	*
	*  @pattern UNT_AN/read/write
	*/
public class MCase extends MHisObject
{
	/**
	 * Labels for the reason field. Nothing in this class checks that reason holds one of them, and
	 * read takes UNT_AN_Reason as stored.
	 */
	public static final String REASON_DISEASE      = "Krankheit";
	public static final String REASON_ACCIDENT     = "Unfall";
	public static final String REASON_BIRTHDEFECT  = "Geburtsgebrechen";
	public static final String REASON_MATERNITY    = "Schwangerschaft";
	public static final String REASON_PREVENTION   = "Prophylaxe";

	/**
	 * Labels for admissionType, which is read from and written to UNT_AN_Admissiontype unchanged.
	 * setAdmissionType accepts any string.
	 */
	public static final String ADMISSION_AMBULATORY    = "ambulant";
	public static final String ADMISSION_SEMISTATIONARY= "teilstationär";
	public static final String ADMISSION_STATIONARY    = "stationär";

    /**
     * The column each field maps to is fixed in read and write. The two dates are Date objects
     * converted by RisDate, clientID is an int and invoice a boolean; all others are strings
     * copied as they are.
     */
    protected String accidentCompany;
    protected Date   accidentDate;
    protected String accidentLocation;
    protected String admissionType;
    protected String archiveNumber;
    protected String billingDiagnosis;
    protected String cashUnitId;
    /**
     * Filled from the man_id column, or in the Connection constructor from a system property.
     */
    protected int    clientID;
    protected String comment;
    protected String diagnosis;
    protected String insId;
    protected String institutionID;
    protected String intendedRecipients;
    protected String intendedRecipientsID;
    protected boolean invoice;
    protected String name;
    /**
     * Has no column of its own. write stores only refPhy, so a value set through setPhysicianID
     * alone never reaches the database.
     */
    protected String patientID;
    protected String physicianID;
    protected String priority;
    protected String reason;
    protected String reference;
    protected String referenceNumber;
    protected String refPhy;
    protected String specialityGroup;
    protected String status;
    protected String transport;
    protected String userID;
    /**
     * Set through setTypeOfInvoiceSocial, this is either "Kassenpatient" or "Privatpatient". read,
     * however, takes any text from UNT_AN_Art.
     */
    protected String typeOfInvoice;
    protected String caseType;
    protected String visitAdmitDischarge;
    /**
     * Stored in UNT_AN_UNT_NR; readPatCase0 looks for the value "0".
     */
    protected String examId;
    protected String refPhysicianNumber;

/**
 *     Konstruktoren
 */
public MCase()
{

}

public MCase(Connection con)
{
	super(con);
	// The client id comes from the ixderex.server.uid system property, parsed as a decimal int.
	// Unset gives 0, "12" gives 12, and a non-numeric value makes this constructor throw
	// NumberFormatException. It is assigned after the super call, so it replaces whatever the base
	// constructor left in clientID.
	setClientID( Integer.valueOf( System.getProperty("ixderex.server.uid", "0") ).intValue() );

}

public MCase(Connection con, String id)
{
	super(con, id);
}

public MCase(ResultSet rs) throws Exception
{
	super(rs);
}

    /**
     *	Liefert SQL-Query für den Fall mit der entsprechenden UID
     */
	public String getDbQuery(String UID)
	{
	    // Hochkommas verdoppeln, damit die UID das Literal nicht verlassen kann
	    return "SELECT * FROM UNT_AN WHERE UNT_AN_ID='" + String.valueOf(UID).replace("'", "''") + "'";
	}
    /* (non-Javadoc)
     * @see de.ixderex.his.MHisObject#getPreparedDbQuery(java.lang.String)
     */
    public PreparedStorage getPreparedDbQuery(String UID) {
        // Here the UID is a bound parameter instead of text placed into the statement, as it is in
        // getDbQuery.
        return new PreparedStorage("SELECT * FROM unt_an WHERE unt_an_id=?",new String[]{UID});
    }

	public boolean readPatCase0(String patID) throws Exception
	{
		// Patient id and exam number are both bound parameters. The result is what readFromQuery
		// reports for this patient's case with exam number "0".
		return readFromQuery("SELECT * FROM UNT_AN WHERE PAT_ID = ? and UNT_AN_UNT_NR = ?", new String[] {patID,"0"});
	}

	public String getAccidentCompany() { return accidentCompany; }

	public Date getAccidentDate() { return accidentDate; }

	public String getAccidentLocation() { return accidentLocation; }

	/** get admission type:
	  * @return one of (ambulatory, semistationary, stationary)
	 **/
	public String getAdmissionType(){  return admissionType; }

	public String getArchiveNumber() { return archiveNumber; }

	public String getBillingDiagnosis(){ return billingDiagnosis; }

	/** get cash unit id
	 **/
	public String getCashUnitId(){ return cashUnitId; }

	public int getClientID(){ return clientID; }

	public String getComment() { return comment; }

	public String getDiagnosis() { return diagnosis; }

	public String getInstitutionID() { return institutionID; }

	/** get insurance id
	 **/
	public String getInsuranceId(){ return insId; }


	public String getIntendedRecipients() { return intendedRecipients; }

	public String getIntendedRecipientsID() { return intendedRecipientsID; }

	public boolean getInvoice() { return invoice; }

	public String getName() { return name; }

	public String getPatientID() { return patientID; }

	public String getPhysicianID() { return physicianID; }

	public String getPriority() { return priority; }

	/** get reason for visit (disease, accident, prophylaxy, etc ...) */
	public String getReason() { return reason; }

	public String getReference() { return reference; }

	public String getReferenceNumber() { return referenceNumber; }

	/**
	 * Both spellings return the same refPhy field, which read fills from ARZ_ID.
	 */
	public String getReferingPhysician(){ return refPhy; }

	public String getReferringPhysician(){ return refPhy; }

	public String getRefPhysicianNumber() { return refPhysicianNumber; }


	public String getSpecialityGroup() { return specialityGroup; }

	public String getStatus() { return status; }

	public String getTransport() { return transport; }

	/** Returns case type */
	public String getType() { return caseType; }

	public String getTypeOfInvoice() { return typeOfInvoice; }

	public String getUserID() { return userID; }

	/**
	 * The comparison is case-insensitive, so "KASSENPATIENT" also counts as social. A null
	 * typeOfInvoice throws NullPointerException. After clear() the value is "Privatpatient",
	 * giving false.
	 */
	public boolean isTypeOfInvoiceSocial() { return typeOfInvoice.equalsIgnoreCase("Kassenpatient"); }

	public String getVisitAdmitDischarge() { return visitAdmitDischarge; }

	public String getExamID() { return examId; }

	public void setAccidentCompany( String s )     { accidentCompany = s; }

	public void setAccidentDate( Date d )          { accidentDate = d; }

	public void setAccidentLocation( String s )    { accidentLocation = s; }

	/** set admission type
	  * @param type one of (ambulatory, semistationary, stationary)
	 **/
	public void setAdmissionType( String type ){ admissionType = type; }

	public void setArchiveNumber( String arch )    { archiveNumber = arch; }

	public void setBillingDiagnosis( String bDiag ){ billingDiagnosis = bDiag; }

	/** set cash unit id
	 **/
	public void setCashUnitId( String value ) { cashUnitId = value;	}

	public void setClientID( int id ) { clientID = id; }

	public void setComment( String _comment ) { comment = _comment;	}

	public void setDiagnosis( String _diagnosis ){ diagnosis = _diagnosis; }

	public void setInstitutionID( String id ){ institutionID = id; }

	/** set insurance id
	 **/
	public void setInsuranceID( String s ){ insId = s; }

	/**
	 * sgetInsuranceId writes insId exactly as setInsuranceID does.
	 */
	public void sgetInsuranceId( String value ){ insId = value;	}

	public void setIntendedRecipients( String rec ) { intendedRecipients = rec; }

	public void setIntendedRecipientsID( String rec )	{ intendedRecipientsID = rec; }

	public void setInvoice( boolean value ){ invoice = value; }

	public void setName( String _name ){ name = _name; }

	public void setPatientID( String _patientID ){ patientID = _patientID; }

	public void setPhysicianID( String physID ){ physicianID = physID; }

	public void setPriority( String _priority ){ priority = _priority; }

	/** set reason for visit (disease, accident, prophylaxy, etc ...) */
	public void setReason( String _reason ){ reason = _reason; }

    public void setReference( String value ){ reference = value; }

	public void setReferenceNumber( String s ){ referenceNumber = s; }

	/**
	 * Both setter spellings write refPhy only; physicianID keeps its value until the next read.
	 */
	public void setReferingPhysician( String value ){ refPhy = value; }

	public void setReferringPhysician( String value ){ refPhy = value; }

	public void setRefPhysicianNumber( String value ){ refPhysicianNumber = value; }


	public void setSpecialtyGroup( String value ){ specialityGroup = value; }

	public void setStatus( String value ){ status = value; }

	public void setTransport( String _transport ){ transport = _transport; }

	public void setType( String s ) { caseType = s; }

	public void setTypeOfInvoice( String s )	{ typeOfInvoice = s; }

	/**
	 * true stores "Kassenpatient", which isTypeOfInvoiceSocial reports as true. false stores
	 * "Privatpatient", the same value clear() sets.
	 */
	public void setTypeOfInvoiceSocial( boolean b ) { typeOfInvoice = b ? "Kassenpatient" : "Privatpatient";	}

	public void setUserID( String id ){ userID = id; }

	public void setVisitAdmitDischarge( String val ){ visitAdmitDischarge = val; }

	public void setExamID( String id ) { examId = id; }

	public void clear()
	{
	    // Base fields are reset first. Then each field here gets a non-null default: empty
	    // strings, 0, false and "Privatpatient". accidentDate alone becomes null because it is a
	    // Date.
	    super.clear();

		accidentCompany         = "";
		accidentDate            = null;
		accidentLocation        = "";
		admissionType           = "";
		archiveNumber           = "";
		billingDiagnosis        = "";
        cashUnitId              = "";
		caseType                = "";
		// A later clear() also drops a client id taken from the system property in the Connection
		// constructor.
		clientID                = 0;
		comment                 = "";
		diagnosis               = "";
		intendedRecipients      = "";
		intendedRecipientsID    = "";
		name                    = "";
		patientID               = "";
		physicianID             = "";
		priority                = "";
		transport               = "";
        refPhy                  = "";
		reason                  = "";
        visitAdmitDischarge     = "";

		invoice                 = false;
		status                  = "";
		// This is the default invoice type, so isTypeOfInvoiceSocial is false for a cleared case.
		typeOfInvoice           = "Privatpatient";
		userID                  = "";
		insId              	= "";
		institutionID           = "";
		examId                  = "";
        reference   = "";
        referenceNumber = "";
        specialityGroup = "";
        refPhysicianNumber = "";

	}


	public boolean read(ResultSet rs)
	{
	  try {
		// Each string column passes through iniVal before it is kept. Columns are taken by name,
		// so their order in the query does not matter.
		ID                     = iniVal(rs.getString("UNT_AN_ID"));
		accidentCompany 	   = iniVal(rs.getString("UNT_AN_Betrieb"));
		// RisDate turns the stored date string into a Date. The creation and change dates below
		// use the same conversion.
		accidentDate 		   = RisDate.risToDate(rs.getString("UNT_AN_Unfalldatum"));
		accidentLocation 	   = iniVal(rs.getString("UNT_AN_Unfallort"));
		archiveNumber          = iniVal(rs.getString("UNT_AN_ArchivNr"));
		billingDiagnosis       = iniVal(rs.getString("UNT_AN_RDiagnose")); // String
		cashUnitId             = iniVal(rs.getString("KTL_ID"));
		caseType               = iniVal(rs.getString("UNT_AN_Type")); // String
	    // getInt yields 0 when man_id is SQL NULL.
	    clientID               = rs.getInt("man_id");
	    comment                = iniVal(rs.getString("UNT_AN_Anmerkung"));
	    // creationDate and modifiedDate are inherited fields; this class fills them from
	    // UNT_AN_Angelegt and UNT_AN_Geaendert.
	    creationDate           = RisDate.risToDate(rs.getString("UNT_AN_Angelegt"));  // Date
	    diagnosis              = iniVal(rs.getString("UNT_AN_Diagnose")); // String

	    insId             	   = iniVal(rs.getString("KVK_ID"));
	    institutionID          = iniVal(rs.getString("KA_ID"));
	    intendedRecipients     = iniVal(rs.getString("UNT_AN_Nachrichtlich")); // String
	    intendedRecipientsID   = iniVal(rs.getString("UNT_AN_NachrichtlichID")); // String
	    // Only the exact lowercase "t" makes invoice true; "f", "T" or an empty value give false.
	    invoice                = iniVal(rs.getString("UNT_AN_Fakturiert")).equals("t");
	    modifiedDate           = RisDate.risToDate(rs.getString("UNT_AN_Geaendert")); // Date
	    	
	    name                   = iniVal(rs.getString("UNT_AN_Kurzbezeichnung")); // String
	    patientID              = iniVal(rs.getString("PAT_ID")); // String
	    priority               = iniVal(rs.getString("UNT_AN_Prioritaet")); // String
	    reference              = iniVal(rs.getString("Bezug")); // String
	    referenceNumber        = iniVal(rs.getString("UNT_AN_AZ")); // String
	    refPhy                 = iniVal(rs.getString("ARZ_ID")); // String
        // physicianID becomes a copy of refPhy, the ARZ_ID value.
        physicianID            = refPhy;
	    specialityGroup        = iniVal(rs.getString("UNT_AN_Fachgruppe")); // String
	    status                 = iniVal(rs.getString("unt_an_status")); // String
	    transport              = iniVal(rs.getString("UNT_AN_Transport")); // String
		visitAdmitDischarge    = iniVal(rs.getString("UNT_AN_Stationaer")); // String
		typeOfInvoice          = iniVal(rs.getString("UNT_AN_Art"));
		userID                 = iniVal(rs.getString("BEN_ID")); // String
		examId                 = iniVal(rs.getString("UNT_AN_UNT_NR"));
		reason			 	   = iniVal(rs.getString("UNT_AN_Reason"));
		admissionType			   = iniVal(rs.getString("UNT_AN_Admissiontype"));
		refPhysicianNumber	   = iniVal(rs.getString("UNT_AN_RefPhysicianNumber"));
	    return true;
	  } catch (Exception e) {
        // Any failing column stops the copy. Fields set before it keep their new values and later
        // ones keep their old ones, and false is returned after the stack trace is printed.
        e.printStackTrace();
		return false;
	  }
	}


	/**
	 * Aktualisiert das Fakturiert-Flag in der Datenbank
	 */
  public boolean updateInvoice(boolean value) throws SQLException
  {
    // Hochkommas verdoppeln, damit die ID das Literal nicht verlassen kann
    boolean result = 1 == SQL.sql(con, "UPDATE UNT_AN SET UNT_AN_Fakturiert = '" + (value ? "t" : "f") + "' WHERE UNT_AN_ID = '" + String.valueOf(ID).replace("'", "''") + "'");
    // The field follows the database only when exactly one row changed. With zero rows, e.g. an ID
    // that matches nothing, invoice keeps its old value and false is returned.
    if(result) {
      invoice = value;
    }
    return result;
  }
	

    /**
     * Statisches Aktualisieren des Fakturiert-Flags
     * @param caseId
     * @param value
     * @return true, wenn genau ein Datensatz geändert wurde
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    final public static boolean updateInvoice(String caseId, boolean value) throws SQLException, ClassNotFoundException
    {
        // Hochkommas verdoppeln, damit die ID das Literal nicht verlassen kann
        return 1 == SQL.sql("UPDATE UNT_AN SET UNT_AN_Fakturiert = '" + (value ? "t" : "f") + "' WHERE UNT_AN_ID = '" + String.valueOf(caseId).replace("'", "''") + "'");
    }

	public boolean write(ResultSet rs) {
	  try {
		// The id column is updated only for a non-empty ID, so an empty one leaves that column as
		// the ResultSet holds it.
		if (!ID.equals("")) rs.updateString("UNT_AN_ID", ID);
		rs.updateString("UNT_AN_Betrieb", accidentCompany);
		// Dates go back through RisDate.dateToRisDate, the counterpart of the risToDate calls in
		// read.
		rs.updateString("UNT_AN_Unfalldatum", RisDate.dateToRisDate(accidentDate));
		rs.updateString("UNT_AN_Unfallort", accidentLocation);
	    rs.updateString("UNT_AN_ArchivNr", archiveNumber);
	    rs.updateString("UNT_AN_RDiagnose", billingDiagnosis);
	    rs.updateString("KTL_ID", cashUnitId);
	    rs.updateString("UNT_AN_Type", caseType);
	    // clientID is written as an int, matching the getInt in read.
	    rs.updateInt   ("man_id", clientID);
	    rs.updateString("UNT_AN_Anmerkung", comment);
	    // The inherited dates are written as they stand; nothing here sets modifiedDate to the
	    // current time.
	    rs.updateString("UNT_AN_Angelegt", RisDate.dateToRisDate(creationDate));
	    rs.updateString("UNT_AN_Geaendert", RisDate.dateToRisDate(modifiedDate));
	    rs.updateString("UNT_AN_Diagnose", diagnosis);

	    rs.updateString("UNT_AN_Nachrichtlich", intendedRecipients);
	    rs.updateString("UNT_AN_NachrichtlichID", intendedRecipientsID);
	    rs.updateString("KA_ID", institutionID);
    	rs.updateString("UNT_AN_Kurzbezeichnung", name);
    	rs.updateString("PAT_ID", patientID);
        rs.updateString("UNT_AN_Prioritaet", priority);
        
        rs.updateString("Bezug", reference);
        rs.updateString("UNT_AN_AZ", referenceNumber);
        // Only refPhy is stored in ARZ_ID; physicianID is not written.
        rs.updateString("ARZ_ID", refPhy);
        
        rs.updateString("UNT_AN_Fachgruppe", specialityGroup);
        rs.updateString("UNT_AN_Transport", transport);
        rs.updateString("unt_an_status", status);
        rs.updateString("UNT_AN_Stationaer", visitAdmitDischarge);
		// Stored as "t" or "f", which read turns back into the same boolean.
		rs.updateString("UNT_AN_Fakturiert", invoice?"t":"f");
		rs.updateString("UNT_AN_Art", typeOfInvoice);
		rs.updateString("BEN_ID", userID);
		rs.updateString("KVK_ID", insId);
		rs.updateString("UNT_AN_UNT_NR", examId);
		rs.updateString("UNT_AN_Admissiontype", admissionType);
		rs.updateString("UNT_AN_Reason", reason);
		rs.updateString("UNT_AN_RefPhysicianNumber", refPhysicianNumber);
	    return true;
	  } catch (Exception e) {
	    // The error goes to the inherited log, and its stack trace is printed to standard error.
	    // The caller only sees false, and columns already updated stay set in the ResultSet's
	    // current row.
	    log.error(e.getMessage(), e);
	    e.printStackTrace();
	    return false;
	  }
	}
}
