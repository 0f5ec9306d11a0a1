/*
 * Holds one row of the arz table in memory and maps it column by column both ways: read(ResultSet)
 * fills the fields from a result set, and write(ResultSet) copies them back into an updatable one.
 * Lookups go by the arz_id key through getDbQuery or getPreparedDbQuery, or by ADT ID through
 * loadFromAdtID, which hands a prepared query to the inherited readFromQuery. clear() resets the
 * fields it covers to empty defaults, and after read() refID mirrors the primary key ID. toString
 * builds a display label from the name parts plus a marker for inactive status.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * <p>Title: Physician Object</p>
 * <p>Description: Object like described in dataBase</p>
 */

public class MPhysician extends MPerson {

	// FIELDS
	protected String	addition;				// ARZ_Addition
	protected String	address1;				// ARZ_Adresse1
	protected String	address2;				// ARZ_Adresse2
	protected String	address3;				// ARZ_Adresse3
	protected String	address4;				// ARZ_Adresse4
	protected String	adtID;					// ARZ_ADTID
	protected String	billingID;				// ARZ_Arztnummer
	protected String	city;					// ARZ_Ort
	protected String	comment;				// ARZ_Anmerkung
	protected String	country;				// ARZ_Land
	protected String	email;					// ARZ_Email
	protected String	fax;					// ARZ_FAX
	protected String	field1;					// ARZ_Field1
	protected String	field2;					// ARZ_Field2
	protected String	genderGreeting;			// ARZ_Anrede
	protected String	greeting;				// ARZ_Gruss
	/**
	 * Stored in its column as the text "t" or "f"; read() and write() do the conversion.
	 */
	protected boolean	internal;				// ARZ_Intern
	protected String	nameTitle;				// ARZ_Titel
	protected String	phone1;					// ARZ_Telefon
	protected String	phone2;					// ARZ_Telefon1
	protected String	referrerSite;			// ARZ_RefererSite
	protected String	referrerSubSite;		// ARZ_RefererSubSite
	/**
	 * Has no column of its own: read() copies ID into it and clear() sets it empty.
	 */
	protected String	refID;					// Unique ID
	protected String	reportTransmission;		// ARZ_ReportTransmission
	protected String	shortDesc;				// ARZ_Kurzbezeichnung
	protected String	shortName;				// ARZ_Kurz
	protected String	specGroup;				// ARZ_Fachgruppe
	protected String	street;					// ARZ_Strasse
	/**
	 * This one field sits behind both getStatus/setStatus and getEnabled/setEnabled.
	 */
	protected String	status;					// ARZ_Status
	protected String	zipCode;				// ARZ_PLZ

	//CONSTRUCTORS
	public MPhysician(){
		super();
		// Gives a new, unsaved physician empty strings instead of nulls in every field that
		// clear() covers.
		clear();
	}

	public MPhysician(Connection con){
		super(con);
		clear();
	}

	/**
	 * Unlike the two constructors above, this one and the ResultSet one do not call clear() here;
	 * field values come from whatever the superclass constructor does with its arguments.
	 */
	public MPhysician(Connection conn, String RefID){
		super(conn,RefID);
	}

	public MPhysician(ResultSet rec) throws Exception {
		// Builds the object from the current row of rec through the superclass; any exception from
		// there propagates to the caller.
		super(rec);
	}

	/**
	 * Get Phys by ID
	 * @param UID String
	 * @return the select statement
	 */
	public String getDbQuery(String UID) {
		// Builds the lookup as a literal SQL string with UID placed between single quotes; for
		// example UID 42 gives a WHERE clause of arz_id = '42'.
		return "select * from arz where arz_id = '" + UID + "'";
	}

	/**
	 * Get Phys by ID using Prepared Statements
	 * @param UID String
	 * @return the prepared select statement
	 */
	public PreparedStorage getPreparedDbQuery(String UID) {
		// Same lookup as getDbQuery, but UID is passed as the single bound value for the one
		// placeholder, so the driver does the quoting.
		return new PreparedStorage("SELECT * FROM arz WHERE arz_id=?",new String[]{UID});
	}

	/** Load the physician with the given ADT ID */
	public void loadFromAdtID(String adtID)
	{
		try{
			// Any failure is printed and swallowed, so the caller cannot tell a failed lookup from
			// a successful one, and the object keeps whatever state readFromQuery left.
			readFromQuery(new PreparedStorage("SELECT * FROM arz WHERE arz_adtID=?",new String[]{adtID}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clear(){
		// Resets inherited state and the MPerson name parts before the physician fields below.
		super.clear();

		refID = "";

		shortName = "";			// ARZ_Kurz
		nameTitle = "";			// ARZ_Titel
		genderGreeting = "";	// ARZ_Anrede (Herrn)
		greeting = "";			// ARZ_Gruss  (Sehr geehrter ...)
		comment = "";			// ARZ_Anmerkung
		address1 = "";			// ARZ_Adresse1
		address2 = "";			// ARZ_Adresse2
		address3 = "";			// ARZ_Adresse3
		address4 = "";			// ARZ_Adresse4
		email = "";				// ARZ_Email
		street = "";			// ARZ_Strasse
		zipCode = "";			// ARZ_PLZ
		city = "";				// ARZ_Ort
		country = "";			// ARZ_Land
		phone1 = "";			// ARZ_Telefon
		phone2 = "";			// ARZ_Telefon1
		fax = "";				// ARZ_Fax
		referrerSite = "";		// ARZ_RefererSite
		referrerSubSite = "";	// ARZ_RefererSubSite
		reportTransmission = ""; // ARZ_ReportTransmission
		shortDesc = "";			// ARZ_Kurzbezeichnung
		adtID = "";				// ARZ_ADTID
		status = "";			// ARZ_Status
		billingID = "";			// ARZ_Arztnummer
		field1 = "";			// ARZ_Field1
		specGroup = "";			// ARZ_FACHGRUPPE
		addition = "";			// ARZ_ADDITION
		internal = false;		// ARZ_INTERN
	}

	public String getAddition()       { return addition; }
	public String getAddress1()       { return address1; }
	public String getAddress2()       { return address2; }
	public String getAddress3()       { return address3; }
	public String getAddress4()       { return address4; }
	public String getAdtID()          { return adtID; }
	public String getBillingID()      { return billingID; }
	public String getCity()           { return city; }
	public String getComment()        { return comment; }
	public String getCountry()        { return country; }
	public String getEmail()          { return email; }
	/**
	 * Alias of getStatus: both return the same status field.
	 */
	public String getEnabled()        { return status; }
	public String getFax()            { return fax; }
	public String getField1()         { return field1; }
	public String getField2()         { return field2; }
	public String getGenderGreeting() { return genderGreeting; }
	/**
	 * Returns the same value as the inherited getGivenname; getLastName and getNamePrefix likewise
	 * return the same fields as the MPerson getters.
	 */
	public String getGivenName()      { return givenName; }
	public String getGreeting()       { return greeting; }
	public boolean isInternal()       { return internal; }
	public String getLastName()       { return lastName; }
	public String getNamePrefix()     { return namePrefix; }
	public String getNameTitle()      { return nameTitle; }
	public String getPhone1()         { return phone1; }
	public String getPhone2()         { return phone2; }
	public String getReferrerSite()   { return referrerSite; }
	public String getReferrerSubSite() { return referrerSubSite; }
	public String getRefID()          { return refID; }
	public String getReportTransmission() { return reportTransmission; }
	public String getShortDesc()      { return shortDesc; }
	public String getShortName()      { return shortName; }
	public String getSpecialistGroup(){ return specGroup; }
	public String getStatus()         { return status; }
	public String getStreet()         { return street; }
	public String getZipCode()        { return zipCode; }


	/**
	 * Setters are plain assignments with no checks; whatever is passed, null included, is stored
	 * as given and later written unchanged by write().
	 */
	public void setAddition(     					String _addition)	{	addition = _addition;}
	public void setAddress1(     					String _address1)	{	address1 = _address1;}
	public void setAddress2(     					String _address2)	{	address2 = _address2;}
	public void setAddress3(     					String _address3)	{	address3 = _address3;}
	public void setAddress4(     					String _address4)	{	address4 = _address4;}
	public void setAdtID(        					String _adtID)		{	adtID = _adtID;}
	public void setBillingID(          				String id)			{	billingID = id;}
	public void setCity(         					String _city)		{	city = _city;}
	public void setComment(      					String _comment)	{	comment = _comment;}
	public void setCountry(      					String _country)	{	country = _country;}
	public void setEmail(      					String mail)	{	email = mail;}
	/**
	 * Writes the same field as setStatus, so the later of the two calls wins.
	 */
	public void setEnabled(      					String _enabled)	{	status = _enabled;}
	public void setFax(          					String _fax)		{	fax = _fax;}
	public void setField1(							String s		){	field1 = s;}
	public void setField2(							String s		){	field2 = s;}
	public void setGenderGreeting( 					String greet)		{ genderGreeting = greet; }
	public void setGivenName(    					String _givenName) 	{ givenName = _givenName;}
	public void setGreeting(     					String _greeting)	{ greeting = _greeting;}
	public void setInternal(							boolean _internal) { internal = _internal;}
	public void setLastName(     					String _lastName)	{	lastName = _lastName;}
	public void setNamePrefix(							String prefix)		{namePrefix=prefix;}
	public void setNameTitle(    					String _nameTitle)	{	nameTitle = _nameTitle;}
	public void setPhone1(       					String _phone1)		{	phone1 = _phone1; }
	public void setPhone2(       					String _phone2)		{	phone2 = _phone2; }
	public void setReferrerSite(         	String site)				{referrerSite = site;}
	public void setReferrerSubSite(         String site)				{referrerSubSite = site;}
	public void setRefID(        					String _refID)		{	refID = _refID; }
	public void setReportTransmission(				String r)			{ reportTransmission = r; }
	public void setShortDesc(    					String _shortDesc)	{	shortDesc = _shortDesc; }
	public void setShortName(							String name)		{shortName=name;}
	public void setSpecialistGroup( 				String grp)			{ specGroup = grp; }
	public void setStatus(           				String stat)		{status = stat;}
	public void setStreet(       					String _street)		{	street = _street;}
	public void setZipCode(      					String _zipCode)	{	zipCode = _zipCode;}


	//MAIN
	/**  READS A RISOBJECT FROM A RESULTSET. RETURNS SUCCESS */
	public boolean read(ResultSet rs)
	{
		try{
			// Columns are fetched by name, so their order in the query does not matter; if any
			// column here is missing or unreadable, the catch below returns false and the fields
			// already assigned keep their new values.
			ID 					= iniVal(rs.getString("arz_id"));
			addition 			= iniVal(rs.getString("arz_addition"));			// ARZ_Addition
			address1 			= iniVal(rs.getString("arz_adresse1"));			// ARZ_Adresse1
			address2 			= iniVal(rs.getString("arz_adresse2"));			// ARZ_Adresse2
			address3 			= iniVal(rs.getString("arz_adresse3"));			// ARZ_Adresse3
			address4 			= iniVal(rs.getString("arz_adresse4"));			// ARZ_Adresse4
			adtID 				= iniVal(rs.getString("arz_adtID"));			// ARZ_ADTID
			billingID 			= iniVal(rs.getString("ARZ_Arztnummer"));		// ARZ_Arztnummer
			city 				= iniVal(rs.getString("arz_ort"));
			comment 			= iniVal(rs.getString("arz_anmerkung"));		// ARZ_Anmerkung
			country 			= iniVal(rs.getString("arz_land"));				// ARZ_Land
			email 				= iniVal(rs.getString("arz_email"));			// ARZ_Email
			fax 				= iniVal(rs.getString("arz_fax"));				// ARZ_FAX
			genderGreeting  	= iniVal(rs.getString("arz_anrede"));			// ARZ_Anrede (Herrn)
			givenName 			= iniVal(rs.getString("arz_vorname"));
			greeting  			= iniVal(rs.getString("arz_gruss"));			// ARZ_Gruss  (Sehr geehrter ...)
			// Only the exact text "t" marks a physician as internal; "f", "T", "true" or an empty
			// value all give false.
			internal			= iniVal(rs.getString("arz_intern")).equals("t");
			lastName 			= iniVal(rs.getString("arz_nachname"));
			namePrefix 			= iniVal(rs.getString("arz_namenzusatz"));		// ARZ_Namenzusatz
			nameTitle  			= iniVal(rs.getString("arz_titel")); 			// ARZ_Titel
			phone1 				= iniVal(rs.getString("arz_telefon"));
			phone2 				= iniVal(rs.getString("arz_telefon1"));
			referrerSite 		= iniVal(rs.getString("arz_referersite"));
			referrerSubSite 	= iniVal(rs.getString("arz_referersubsite"));
			reportTransmission	= iniVal(rs.getString("arz_reporttransmission"));
			shortDesc 			= iniVal(rs.getString("arz_kurzbezeichnung"));
			shortName 			= iniVal(rs.getString("arz_kurz"));
			specGroup			= iniVal(rs.getString("arz_fachgruppe")); 		// ARZ_FACHGRUPPE
			status 				= iniVal(rs.getString("arz_status"));
			street 				= iniVal(rs.getString("arz_strasse"));
			zipCode 			= iniVal(rs.getString("arz_plz"));
			// Both dates arrive as text and are converted by RisDate.risToDate; write() uses
			// RisDate.dateToRisDate for the reverse.
			creationDate 		= RisDate.risToDate(rs.getString("arz_angelegt"));
			modifiedDate 		= RisDate.risToDate(rs.getString("arz_geaendert"));

			// Keeps refID equal to the key just read, so getRefID and ID agree after a successful
			// read.
			refID				= ID; // Unique ID

			// optional columns, ignored if missing
			try{
				// Both columns sit in one try, so if arz_field1 is missing, arz_field2 is skipped
				// too and both keep their previous values; a missing optional column never makes
				// read() return false.
				field1 			= iniVal(rs.getString("arz_field1"));
				field2 			= iniVal(rs.getString("arz_field2"));
			}catch (Exception ignore) {}
			return true;
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}

  /**  WRITES A RISOBJECT TO A RESULTSET. RETURNS SUCCESS */
  public boolean write(ResultSet rs)
  {
	  try {
		  // The key is written only when one is set; with an empty ID the ARZ_ID column of the
		  // current row is left as the result set has it.
		  if (! ID.equals("")) rs.updateString("ARZ_ID", ID);
		  // Only the current row of rs is changed here; the caller still has to call updateRow or
		  // insertRow on the result set for the values to reach the database.
		  rs.updateString("arz_addition",	addition);			// ARZ_Addition
		  rs.updateString("arz_adresse1",  	address1); 			// ARZ_Adresse1
		  rs.updateString("arz_adresse2",  	address2); 			// ARZ_Adresse2
		  rs.updateString("arz_adresse3",  	address3); 			// ARZ_Adresse3
		  rs.updateString("arz_adresse4",  	address4); 			// ARZ_Adresse4
		  rs.updateString("arz_adtID",     	adtID); 			// ARZ_ADTID
		  rs.updateString("ARZ_Arztnummer",  billingID); 			// ARZ_Arztnummer
		  rs.updateString("arz_ort",          city);
		  rs.updateString("arz_anmerkung",    comment); 			// ARZ_Anmerkung
		  rs.updateString("arz_land",         country); 			// ARZ_Land
		  rs.updateString("arz_email",        email); 			// ARZ_Email
		  rs.updateString("arz_fax",          fax); 				// ARZ_FAX
		  rs.updateString("arz_anrede",       genderGreeting); 	// ARZ_Anrede (Herrn)
		  rs.updateString("arz_vorname",      givenName);
		  rs.updateString("arz_gruss",        greeting);			// ARZ_Gruss  (Sehr geehrter ...)
		  // Mirrors read(): true becomes "t" and false becomes "f", so the flag survives a write
		  // and read round trip.
		  rs.updateString("arz_intern",       internal?"t":"f");
		  rs.updateString("arz_nachname",     lastName);
		  rs.updateString("arz_namenzusatz",  namePrefix);		// ARZ_Namenzusatz
		  rs.updateString("arz_titel",        nameTitle); 		// ARZ_Titel
		  rs.updateString("arz_telefon",      phone1);
		  rs.updateString("arz_telefon1",     phone2);
		  rs.updateString("arz_referersite",         referrerSite);
		  rs.updateString("arz_referersubsite",      referrerSubSite);
		  rs.updateString("arz_reporttransmission",  reportTransmission);
		  rs.updateString("arz_kurzbezeichnung", shortDesc);
		  rs.updateString("arz_kurz",            shortName);
		  rs.updateString("arz_fachgruppe",			 specGroup); 			// ARZ_FACHGRUPPE
		  rs.updateString("arz_status",        status);
		  rs.updateString("arz_strasse",       street);
		  rs.updateString("arz_plz",           zipCode);
		  rs.updateString("arz_angelegt",      RisDate.dateToRisDate(creationDate));
		  rs.updateString("arz_geaendert",     RisDate.dateToRisDate(modifiedDate));
		  // optional columns, ignored if missing
		  try{
			  // As in read(), if arz_field1 is missing, arz_field2 is skipped as well, and the
			  // method still returns true.
			  rs.updateString("arz_field1", field1);
			  rs.updateString("arz_field2", field2);
		  }catch(Exception ignore) {}
		  return true;
	  } catch(Exception e) {
			// Columns updated before the failure stay changed in rs; the method only reports
			// false.
			e.printStackTrace();
			return false;
	  }
  }


  public String toString()
  {
    // The fourth part is " *" when the status equals "inaktiv" in any letter case and empty
    // otherwise; for example status "INAKTIV" adds the marker while "aktiv" or the empty status
    // left by clear() does not.
    return StringFormat.concatSpace(getGivenName(),getNamePrefix(),getLastName(),getStatus().equalsIgnoreCase("inaktiv") ? " *" : "");
  }


}
