/*
 * Maps one row of the pat table to a patient object and back, and supplies the text used to show a
 * patient in lists, reports and HTML tables. Data comes in through read from a ResultSet, or
 * through the constructors and queries that select by pat_id. It goes out through write, which
 * copies each field into the updatable row, and clear resets the same fields to empty defaults.
 * Name setters can derive a phonetic form from rule pairs, or an alternate spelling looked up
 * through the inherited connection. Sex is kept as an integer code that setSex also turns into a
 * greeting and a noun, and the manualFID flag decides whether the foreign ID is written and
 * displayed.
 */
package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;
import de.ixderex.i18n.MDbReportLocale;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.Stack;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A class to handle the patient table
 */
public class MPatient extends MPerson implements HtmlRenderable, GuiDisplayable {

  /**
   * Letter codes accepted by setSex(String) and returned by getSex: "M" maps to the integer code
   * 1, "W" to 2, and any other text to 0.
   */
  public static final String sexMale 				= "M";
  public static final String sexFemale 				= "W";
  public static final String sexUnknown 			= "U";
  /**
   * Values that setSex assigns to genderGreeting and genderName for codes 1 and 2; the unknown
   * variants are empty strings and are used for every other code.
   */
  public static final String GENDER_GREETING_MALE	= "Herr";
  public static final String GENDER_GREETING_FEMALE = "Frau";
  public static final String GENDER_GREETING_UNKNOWN = "";
  public static final String GENDER_NAME_MALE		= "Patient";
  public static final String GENDER_NAME_FEMALE		= "Patientin";
  public static final String GENDER_NAME_UNKNOWN	= "";
  
  // Patient table database fields
  private java.util.Date birthdate ;
  private String birthname;
  private String birthplace;
  private java.util.Date dateOfDeath;
  private String alert ;
  private String anamnesis ;
  private String archiveNo ;
  private String city ;
  /**
   * Written to the man_id column; three of the constructors fill it from a system property, and
   * clear sets it to 0.
   */
  private int     clientID ;
  private String code ;
  private String comment ;
  private String country ;
  private String genderGreeting ;
  private String genderName;
  private String givenName_phonetic;
  private String language;
  private String middleName ;
  private String name_phonetic;
  private String patFID;
  private String pFID;
  private String phone ;
  /**
   * Kept as text and read back by getPrivateInsurance, which treats "t" or "true" in any case as
   * true.
   */
  private String privateInsurance ;
  /**
   * Read from and written to the PAT_Hausarzt column, not a column named after the field.
   */
  private String stateProvince ;
  private String street ;
  private String telefax ;
  private String zipCode ;
  /**
   * Whole number as stored in pat_height; the float and double setters store the given value times
   * ten.
   */
  private int 	   height;
  /**
   * 1 stands for male, 2 for female, and any other value for unknown; see setSex and getSex.
   */
  private int 	   sex;
  private int 	   weight;
  /**
   * Set only by setFID and reset by clear; it controls whether write stores pat_fid and whether
   * getColumnData shows patFID instead of ID.
   */
  private boolean  manualFID;
  private String mobile;
  private String email ;
  private String options ;
  private String nameAlt ;
  private String givenNameAlt ;
  /**
   * Free text stored in PAT_DOB, kept apart from the birthdate field and never derived from it.
   */
  private String dateOfBirth ;
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /** Default constructor using no connection
   */
  public MPatient() {
    super();
    // clientID comes from the system property ixderex.server.uid, with "0" as the default; a value
    // that is not a decimal integer makes Integer.valueOf throw NumberFormatException, so the
    // object is not created.
    setClientID( Integer.valueOf(System.getProperty("ixderex.server.uid", "0")).intValue());
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /** Constructor with a valid database connection
   *   No ID is loaded from the database
   */
  public MPatient(Connection con) {
    super( con);
    // Runs after the superclass constructor, so the property value replaces any clientID assigned
    // during that call.
    setClientID( Integer.valueOf(System.getProperty("ixderex.server.uid", "0")).intValue());
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /** Constructor with a valid database connection
   *   the ID and all fields depending on it are loaded from the database
   */
  public MPatient(Connection con, String PatID) {
    // Set after the superclass call, so any clientID taken from the row while the superclass
    // constructor loaded it is replaced by the property value.
    super( con, PatID);
    setClientID( Integer.valueOf(System.getProperty("ixderex.server.uid", "0")).intValue());
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /** Constructor with data to be loaded into the object
   */
  public MPatient(ResultSet rs) throws Exception {
    // Unlike the other constructors, this one does not set clientID from the system property; the
    // value is whatever the superclass call leaves.
    super(rs);
  }
  
  /* -----------------------------------------------------------------------------------------------*/
  /** @inheritDoc */
  public String getDbQuery(String uid) {
    // quotes are doubled so the ID stays inside the SQL literal
    return "select * from pat where pat_id = '"+(uid == null ? null : uid.replace("'", "''"))+"'";
  }
  
  /* -----------------------------------------------------------------------------------------------*/
  /** @inheritDoc */
  @Override
  public PreparedStorage getPreparedDbQuery(String uid) {
    // The ID goes in as the bind value for the single placeholder, so it needs no quote doubling,
    // unlike getDbQuery.
    return new PreparedStorage("SELECT * FROM pat WHERE pat_id=?", new String[] {uid});
  }
  
  /* -----------------------------------------------------------------------------------------------*/
  /** @inheritDoc */
  public String toString(){
    // Joins only the inherited givenName and lastName with StringFormat.concatSpace; the Locale
    // overload further down builds a fuller form from a resource bundle.
    return StringFormat.concatSpace(givenName,lastName);
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setAlert(String value) {
    alert = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getAlert() {
    return alert;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setAnamnesis(String value) {
    anamnesis = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getAnamnesis() {
    return anamnesis;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setArchiveNo(String value) {
    archiveNo = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getArchiveNo() {
    return archiveNo;
  }
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setBirthdate(java.util.Date date) {
    birthdate = date;
  }

  /* -----------------------------------------------------------------------------------------------*/
  public java.util.Date getBirthdate() {
    return birthdate;
  }
  public String getBirthname() {
	  return birthname;
  }
  public void setBirthname(String name) {
	  this.birthname = name;
  }

	public String getBirthPlace() {
		return birthplace;
	}

	public void setBirthPlace(String place) {
		this.birthplace = place;
	}

  /* -----------------------------------------------------------------------------------------------*/
  public void setCity(String value) {
    city = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getCity() {
    return city;
  }
  
  /* -----------------------------------------------------------------------------------------------*/
  public int getClientID() {return clientID;}
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setClientID(int val ) {clientID = val;}
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setCode(String value) {
    code = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getCode() {
    return code;
  }
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setComment(String value) {
    comment = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getComment() {
    return comment;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setCountry(String value) {
    country = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getCountry() {
    return country;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setDateOfDeath(java.util.Date value) {
    dateOfDeath = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public java.util.Date getDateOfDeath() {
    return dateOfDeath;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
/**
  *@describe Sets the Patient Foreign ID and marks it as set manually
  *@param  _patFID
  */
  public void setFID( String _patFID) {
    patFID   = _patFID;
    // From here on write stores pat_fid and getColumnData may show this value; clear turns the
    // flag off again, and read never changes it.
    manualFID = true;
  }

  /* -----------------------------------------------------------------------------------------------*/
/**
  *@describe returns the Patient Foreign ID
  */
  public String getFID () {
    // May return a value loaded from pat_fid even when manualFID is false, in which case write
    // will not store it back.
    return patFID;
  }

  /* -----------------------------------------------------------------------------------------------*/
  public void setGenderGreeting(String value) {
    genderGreeting = value;
  }
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getGenderGreeting() {
    return genderGreeting;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setGivenName(String value, String phoneticRules) {
    givenName = value;
    // givenName_phonetic is rebuilt by running the new value through the rule pairs in
    // getPhoneticString.
    givenName_phonetic  = getPhoneticString( value, phoneticRules);
  }

  
  /* -----------------------------------------------------------------------------------------------*/
  public void setGivenName(String value) {
    // Unlike setGivenname(String), this overload leaves givenName_phonetic and givenNameAlt
    // unchanged.
    givenName = value;
  }

  
  /* -----------------------------------------------------------------------------------------------*/
  public String getGivenName() {
    return getGivenname();
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setGivenname(String value, String phoneticRules) {
    givenName = value;
    givenName_phonetic = getPhoneticString( value, phoneticRules);
  }
  
  
  /* -----------------------------------------------------------------------------------------------
   * setGivenname(String, boolean )
   * ----
   * sets the given name and looks up its similar given name
   */
  public void setGivenname(String value, boolean similar) {
    
    givenName = value;
    // The boolean only selects this overload and its value is never read; the alternate name comes
    // from getSimilarString, which queries through the inherited connection.
    givenNameAlt = getSimilarString(value);
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /** @inheritDoc */
  public void setGivenname(String value) {
    // Passes an empty rule string, so givenName_phonetic is replaced by whatever getPhoneticString
    // returns for that rule set.
    setGivenname( value, "");
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setHeight(int value) {
    height = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setHeight(String value) {
    // Integer.parseInt accepts only whole numbers; text such as "1.75" or an empty string throws
    // NumberFormatException.
    setHeight(Integer.parseInt(value));
  }

  
  /* -----------------------------------------------------------------------------------------------*/
  public void setHeight(float value) {
    // Stores the value times ten, rounded: 1.75f becomes 17.5 and is stored as 18.
    setHeight( Math.round(value * 10));
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setHeight(double value) {
    // Same scaling as the float overload; the long from Math.round is narrowed to int, so 1.75 is
    // also stored as 18.
    setHeight( (int) Math.round(value * 10));
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public float getHeight() {
    try {
      // Returns the stored integer as a float without dividing by ten, so after setHeight(1.75)
      // this yields 18.0.
      return new Float( height).floatValue();
    } catch( Exception e) {
      return 0;
    }
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setLanguage(String value) {
    language = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getLanguage() {
    return language;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setLastname(String value, String phoneticRules) {
    lastName = value;
    // name_phonetic is rebuilt from the new value with the given rule pairs.
    name_phonetic = getPhoneticString( value, phoneticRules);
  }

  
  /* -----------------------------------------------------------------------------------------------
   * setLastname(String, boolean)
   * ----
   * sets the last name and looks up its similar last name
   */
  public void setLastname(String value, boolean similar) {
    lastName = value;
    // The boolean is not read; nameAlt always gets the looked-up alternate, or "" for an empty
    // value.
    nameAlt = getSimilarString(value);
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /** @inheritDoc */
  public void setLastname(String value) {
    // Empty rules, as in setGivenname(String), so name_phonetic is replaced by the result for that
    // rule set.
    setLastname( value, "");
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setMiddleName(String value) {
    middleName = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getMiddleName() {
    return middleName;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setName(String value) {
    // Only lastName changes; name_phonetic and nameAlt keep their earlier values.
    lastName = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setName(String value, String phoneticRules) {
    lastName = value;
    name_phonetic = getPhoneticString( value, phoneticRules);
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getName() {
    return getLastname();
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /** @inheritDoc */
  public void setNamePrefix(String value) {
    namePrefix = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /** @inheritDoc */
  public String getNamePrefix() {
    return namePrefix;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setPFID(String value) {
    pFID = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getPFID() {
    return pFID;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setPhone(String value) {
    phone = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getPhone() {
    return phone;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setSex( int value) {
    // Any code other than 1 or 2 is stored as given but gets the unknown greeting and noun;
    // setSex(3), for example, keeps sex at 3 while getSex returns "U".
    sex = value;
    // Both gender fields are overwritten, so a greeting set earlier with setGenderGreeting is lost
    // after any call to setSex.
    switch ( sex) {
      case 1 :
        genderGreeting = GENDER_GREETING_MALE;
        genderName = GENDER_NAME_MALE;
        break;
      case 2 :
        genderGreeting = GENDER_GREETING_FEMALE;
        genderName = GENDER_NAME_FEMALE;
        break;
      default :
        genderGreeting = GENDER_GREETING_UNKNOWN; 
        genderName = GENDER_NAME_UNKNOWN;
    }  
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setSex(String value) {
    int s = 0;
    // The comparison is case-sensitive: "m", "w" or "F" all fall through to 0. A null value throws
    // NullPointerException.
    if (value.equals(sexMale)) s = 1;
    if (value.equals(sexFemale)) s = 2;
    setSex(s);
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getSex() {
    // Codes other than 1 and 2 come back as the unknown letter, so the integer is not recoverable
    // from the letter.
    if (sex == 1) return sexMale;
    if (sex == 2) return sexFemale;
    return sexUnknown;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public int getSexInt() {
    return sex;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /**
  *@return    The stateProvince value
  */
  public String getStateProvince() {
    return stateProvince;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /**
  *@param  val  The new stateProvince value
  */
  public void setStateProvince( String val) {
    stateProvince = val;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setStreet(String value) {
    street = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getStreet() {
    return street;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setTelefax(String value) {
    telefax = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getTelefax() {
    return telefax;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setWeight(int value) {
    weight = value;
  }
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setWeight( String value) {
    // Same parsing rule as setHeight(String): only whole numbers are accepted.
    setWeight( Integer.parseInt(value));
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setWeight(float value) {
    // Rounds to the nearest whole unit without scaling: 72.6 becomes 73, unlike setHeight(float),
    // which multiplies by ten.
    setWeight( Math.round(value));
  }

  
  /* -----------------------------------------------------------------------------------------------*/
  public float getWeight() {
    try {
      // Returns the stored integer unchanged as a float.
      return new Float( weight).floatValue();
    } catch( Exception e) {
      return 0;
    }
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setZipCode(String value) {
    zipCode = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getZipCode() {
    return zipCode;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public void setMobile(String value) {
    mobile = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  public String getMobile() {
    return mobile;
  }
  
  
/* -----------------------------------------------------------------------------------------------
 * setEmail(String)
 * ----
 * E-Mail
 */
  public void setEmail(String value) {
    email = value;
  }
  
  
/* -----------------------------------------------------------------------------------------------
 * getEmail()
 * ----
 * E-Mail
 */
  public String getEmail() {
    return email;
  }
  
  
/* -----------------------------------------------------------------------------------------------
 * setOptions(String)
 * ----
 * Patient Optionen
 */
  public void setOptions(String value) {
    options = value;
  }
  
  
  /* -----------------------------------------------------------------------------------------------
   * getOptions()
   * ---- 
   * Patient Optionen
   */
    public String getOptions() {
      return options;
    }
    
    
  /* -----------------------------------------------------------------------------------------------
   * setLastnameAlt(String)
   * ----
   * similar lastname
   */    
    public void setLastnameAlt(String value) {
      nameAlt = value;
    }
    
    
  /* -----------------------------------------------------------------------------------------------
   * getLastnameAlt()
   * ----
   * similar lastname
   */
    public String getLastnameAlt() {
      return nameAlt;
    }
    
    
  /* -----------------------------------------------------------------------------------------------
   * setGivennameAlt(String)
   * ----
   * similar givenname
   */
    public void setGivennameAlt(String value) {
    givenNameAlt = value;
  }
    
    
  /* -----------------------------------------------------------------------------------------------
   * getGivennameAlt()
   * ----
   * similar givenname
   */
  public String getGivennameAlt() {
      return givenNameAlt;
    }
  
  
  /* -----------------------------------------------------------------------------------------------
   * setDateOfBirth(String)
   * ----
   * Geburtsdatum lang
   */
    public void setDateOfBirth(String value) {
        dateOfBirth = value;
      }
      
      
    /* -----------------------------------------------------------------------------------------------
     * getDateOfBirth()
     * ----
     * Geburtsdatum lang
     */
    public String getDateOfBirth() {
        return dateOfBirth;
      }
  
  /* -----------------------------------------------------------------------------------------------*/
  /**
  *@describe Uninitilizes all data for the instance variables
  */
  @Override public void clear() {
    // Superclass fields are reset first; then each patient field gets an empty string, zero, null
    // or false.
    super.clear();
    
    givenName_phonetic = "";
    middleName = "";
    name_phonetic = "";
    street = "";
    country = "";
    zipCode = ""; 
    city = "";
    phone = ""; 
    telefax = "";
    weight = 0; 
    anamnesis = "";
    sex = 0; 
    birthdate = null;
    comment = "";
    alert = "";
    language = "";
    genderGreeting = ""; 
    height = 0;
    genderName = "";
    // The default is "true", so a cleared patient counts as privately insured according to
    // getPrivateInsurance.
    privateInsurance = "true";
    dateOfDeath = null;
    archiveNo = "";
    stateProvince = "";
    // A cleared object does not write pat_fid until setFID is called again.
    manualFID = false;
    code = "";
    // Reset to 0 here, not to the system property value the constructors use.
    clientID = 0;
    pFID = "";
    mobile = "";
    email = "";
    options = "";
    nameAlt = "";
    givenNameAlt = "";
    dateOfBirth = "";
    birthname = "";
    birthplace = "";
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /** @inheritDoc */
  public boolean read(ResultSet rs) {
    // Columns are read by name in this order; an exception from any of them stops the rest, so
    // fields read so far hold new values and later ones keep their old values.
    try {
      ID             =  iniVal(rs.getString("pat_id"));
      namePrefix     =  iniVal(rs.getString("pat_titel"));
      givenName      =  iniVal(rs.getString("pat_vorname"));
      givenName_phonetic  = 
      iniVal(rs.getString("pat_vorname_s"));
      middleName     =  iniVal(rs.getString("pat_NamenZusatz"));
      lastName       =  iniVal(rs.getString("pat_nachname"));
      name_phonetic     =  iniVal(rs.getString("pat_nachname_s"));
      street         =  iniVal(rs.getString("pat_strasse"));
      country        =  iniVal(rs.getString("pat_land"));
      zipCode        =  iniVal(rs.getString("pat_plz"));
      city           =  iniVal(rs.getString("pat_ort"));
      phone          =  iniVal(rs.getString("pat_telefon"));
      telefax        =  iniVal(rs.getString("pat_fax"));
      weight         =  rs.getInt("pat_gewicht");
      anamnesis      =  iniVal(rs.getString("pat_anamnese"));
      // Assigned directly rather than through setSex, so genderGreeting and genderName come from
      // their own columns and are not derived from this code.
      sex            =  rs.getInt("pat_geschlecht");
      // Parsed with RisDate.stringShortDateToDate; its counterpart in write is
      // RisDate.dateToShortNormDate on the same column.
      birthdate      =  RisDate.stringShortDateToDate(rs.getString("pat_gebdatum"));
      birthname = iniVal(rs.getString("pat_birthname"));
      comment        =  iniVal(rs.getString("pat_bemerkung"));
      alert           = iniVal(rs.getString("pat_warnung"));
      language       =  iniVal(rs.getString("pat_sprache"));
      // creationDate and modifiedDate are inherited fields; write stores them back unchanged, so
      // nothing here updates the modification date.
      creationDate    =  RisDate.risToDate(rs.getString("pat_angelegt"));
      modifiedDate    =  RisDate.risToDate(rs.getString("pat_geaendert"));
      genderGreeting =  iniVal(rs.getString("pat_anrede"));
      genderName     =  iniVal(rs.getString("pat_patient"));
      privateInsurance =  iniVal(rs.getString("pat_Privatversichert"));
      dateOfDeath    =  RisDate.risToDate(rs.getString("Pat_Verstorben"));
      height         =  rs.getInt("pat_height");
      archiveNo     = iniVal(rs.getString("pat_archivnr_akt"));
      // stateProvince is filled from the PAT_Hausarzt column, and write stores it back there.
      stateProvince = iniVal(rs.getString("PAT_Hausarzt"));
      // Loading a foreign ID leaves manualFID as it was, so the value is not written back unless
      // setFID is called.
      patFID         = iniVal(rs.getString("pat_fid"));
      code           = iniVal(rs.getString("pat_code"));
      pFID           = iniVal(rs.getString("pat_pfid"));
      clientID        = rs.getInt("man_id");
      mobile         = iniVal(rs.getString("pat_mobile"));
      email          = iniVal(rs.getString("pat_email"));
      options        = iniVal( rs.getString("pat_options"));
      nameAlt    = iniVal( rs.getString("PAT_Lastname_Alt"));
      givenNameAlt   = iniVal( rs.getString("PAT_Firstname_Alt"));
      dateOfBirth    = iniVal(rs.getString("PAT_DOB"));
      // Birthplace has its own try so a row without a PAT_BIRTHPLACE column still reads
      // successfully; in that case birthplace keeps its previous value.
      try {
    	  birthplace = iniVal(rs.getString("PAT_BIRTHPLACE"));
      } catch (Exception ignore) {
      }
      return true;
    } catch (Exception e) {
      // The failure is logged and printed, and false tells the caller the object may be only
      // partly filled.
      log.error( e, e);
      e.printStackTrace() ;
      return false;
    }
  }
  
  
  /**
   * Return a string representing 'this' with the information contained in the given resource bundle.
   * @param loc
   * @param bundle
   * @return the string describing 'this'.
   */
  @Override public String toString( Locale loc, ResourceBundle bundle) {
    // When all four name parts are blank the result is "", so no pattern from the bundle is
    // formatted with only empty arguments.
    if (StringFormat.isBlank( getLastname()) && StringFormat.isBlank( getMiddleName())
            && StringFormat.isBlank( getGivenname()) && StringFormat.isBlank( getNamePrefix())) {
      return "";
    }
    MessageFormat msgf = new MessageFormat( bundle.getString("patient.short"));
    // Arguments are positional in the patient.short pattern: {0} last name, {1} middle name, {2}
    // given name, {3} prefix.
    String[] parm = { getLastname(), getMiddleName(), getGivenname(), getNamePrefix()};
    return msgf.format( parm);
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /** @inheritDoc */
  @Override
  public String[] getVisibleFieldNames( int locale) {
    // The locale is set on the instance returned by getInstance before the label lookups, so all
    // 13 labels come from that locale.
    MDbReportLocale db = MDbReportLocale.getInstance();
    db.setLocale(locale);
    // The 13 labels line up by position with the values from getVisibleFields; adding, removing or
    // moving an entry needs the same change there.
    return new String[] {    db.get("PAT", "PAT_ID")
                           , db.get("PAT", "PAT_Nachname")
                           , db.get("PAT", "PAT_Vorname")
                           , db.get("PAT", "PAT_NamenZusatz")
                           , db.get("PAT", "PAT_GebDatumLong") // das lange Datum
                           , db.get("PAT", "PAT_Titel")
                           , db.get("PAT", "PAT_PLZ")
                           , db.get("PAT", "PAT_Ort")
                           , db.get("PAT", "PAT_Telefon")
                           , db.get("PAT", "PAT_Fax")
                           , db.get("PAT", "PAT_Warnung")
                           , db.get("PAT", "PAT_Bemerkung")
                           , db.get("PAT", "PAT_Anamnese")
                           };
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /** @inheritDoc */
  @Override
  public String[] getVisibleFields(int locale) {

    // The birth date is shown with both date and time in the short style of the locale that
    // MDbReportLocale.intToLocale returns for the code.
    DateFormat df  = DateFormat.getDateTimeInstance(
      DateFormat.SHORT, DateFormat.SHORT, MDbReportLocale.intToLocale(locale));

    // Order and count must match getVisibleFieldNames; a null birthdate becomes "" so the array
    // always has 13 entries.
    return new String[] {    ID
                           , lastName
                           , givenName
                           , middleName
                           , birthdate == null ? "" : df.format(birthdate)
                           , namePrefix
                           , zipCode
                           , city
                           , phone
                           , telefax
                           , alert
                           , comment
                           , anamnesis
                           };
  }
  
  
  /* -----------------------------------------------------------------------------------------------*/
  /** @inheritDoc */
  public boolean write(ResultSet rs) {
    try {
      // With an empty ID the pat_id column is left as it already is in the row.
      if (ID.length() != 0) {
        rs.updateString("pat_id", ID);
      }
      rs.updateString("pat_titel", namePrefix);
      rs.updateString("pat_vorname", givenName);
      rs.updateString("pat_vorname_s", givenName_phonetic);
      rs.updateString("pat_NamenZusatz", middleName);
      rs.updateString("pat_nachname", lastName);
      rs.updateString("pat_nachname_s", name_phonetic);
      rs.updateString("pat_strasse", street);
      rs.updateString("pat_land", country);
      rs.updateString("pat_plz", zipCode);
      rs.updateString("pat_ort", city);
      rs.updateString("pat_telefon", phone);
      rs.updateString("pat_fax", telefax);
      rs.updateInt("pat_gewicht", weight);
      rs.updateString("pat_anamnese", anamnesis);
      rs.updateInt("pat_geschlecht", sex);
      // Both birth-date columns are derived from the same birthdate field in two formats, so after
      // a write they describe the same date.
      rs.updateString("pat_gebdatum", StringFormat.getDefault( RisDate.dateToShortNormDate( birthdate), ""));
      rs.updateString("pat_gebdatumlong", StringFormat.getDefault( RisDate.dateToNormString( birthdate), ""));
      rs.updateString("pat_birthname", birthname);
      rs.updateString("pat_bemerkung", comment);
      rs.updateString("pat_warnung", alert);
      rs.updateString("pat_sprache", language);
      rs.updateString("pat_angelegt", RisDate.dateToRisDate(creationDate));
      // Written as held; this method does not set modifiedDate to the current time.
      rs.updateString("pat_geaendert", RisDate.dateToRisDate(modifiedDate));
      rs.updateString("pat_anrede", genderGreeting);
      rs.updateString("pat_patient", genderName);
      rs.updateString("pat_Privatversichert", privateInsurance);
      rs.updateString("Pat_Verstorben", StringFormat.getDefault( RisDate.dateToRisDate( dateOfDeath), ""));
      rs.updateInt("pat_height", height);
      rs.updateString("pat_archivnr_akt", archiveNo);
      rs.updateString("PAT_Hausarzt", stateProvince);
      rs.updateString("pat_code", code);
      rs.updateString("pat_pfid", pFID);
      // pat_fid is written only after setFID; a foreign ID that was only loaded by read is left
      // untouched in the row.
      if (manualFID) {
        rs.updateString("pat_fid", patFID);
      }
      rs.updateInt("man_id", clientID);
      rs.updateString("pat_mobile", mobile);
      rs.updateString("pat_email", email);
      rs.updateString("pat_options", options);
      rs.updateString("PAT_Firstname_Alt", givenNameAlt);
      rs.updateString("PAT_Lastname_Alt", nameAlt);
      // PAT_DOB comes from the separate dateOfBirth text, not from birthdate, so the two can
      // differ.
      rs.updateString("PAT_DOB", dateOfBirth);
      // Its own try lets a result set without PAT_BIRTHPLACE still receive every other column and
      // return true.
      try {
    	  rs.updateString("PAT_BIRTHPLACE", birthplace);
      } catch (Exception ignore) {
    	  
      }
      return true;
    } catch (Exception e) {
      // Columns updated before the failure stay pending in the ResultSet, and false reports that
      // the write is incomplete.
      log.error( e, e);
      e.printStackTrace();
      return false;
    }
  }
  
  
/* -----------------------------------------------------------------------------------------------
 * getSimilarString( String)
 * ----
 * Looks up the alternate name for the given name, "" if the value is empty.
 */
  private String getSimilarString( String value) {
    
    // When StringFormat.isNotEmpty rejects the value, no lookup happens and "" is returned.
    String result = "";
    if (StringFormat.isNotEmpty(value)) {
      
      // check the alternate persons names table
      MPatAltNames altname = new MPatAltNames( con);
      // A failed lookup is only printed; getAltName is still called on the helper afterwards and
      // its result is returned.
      try {
        altname.readName( value);
      } catch( Exception ex) {
        ex.printStackTrace();
      }
      result = altname.getAltName();
    }
    return result;
  }

  
  /* -----------------------------------------------------------------------------------------------
   * getPhoneticString( String, String)
   * ----
   * Hier wird Phonetik generiert.
   */
  private String getPhoneticString( String value, String phoneticRules) {
    
    // The rules string is split into items by Stack and used in pairs: each item at an even
    // position is a pattern, and the item after it is its replacement.
    Stack s = new Stack( phoneticRules);
    String result = "";
    
    // Pairs are applied one after another, each to the output of the pass before; with no items
    // the loop never runs and the empty string is returned.
    for ( int i = 0 ; i < s.itemCount ; i = i + 2) {
      
      // Each pass starts with an empty result, so only the output of the last pass is returned.
      result = "";
      
      String it = s.item( i);
      
      for ( int y = 0 ; y < value.length() ; y++) {
        
        try {
          // Matching ignores case; when the pattern would run past the end of the value, substring
          // throws and the catch copies the single character instead. For the pair "ph"/"f",
          // "Philipp" becomes "filipp", and its final "p" comes through the catch.
          if (it.equalsIgnoreCase( value.substring( y, y + it.length()))) {
            result = result + s.item( i + 1);
            // Moves past the rest of the matched pattern, together with the loop's own increment,
            // so replaced text is never matched twice in one pass.
            y = y + it.length() - 1;
          } else {
            // Unmatched characters are copied with their original case, even though matching
            // ignores case.
            result = result.concat( value.substring( y, y + 1));
          }
          
        } catch( Exception e) {
          result = result.concat( value.substring( y, y + 1));
        }
      }
      // The next pair works on this pass's output, so a replacement can create text that a later
      // pattern matches.
      value = result;
    }
    return result;
  }

  
/* -----------------------------------------------------------------------------------------------
 * setPrivateInsurance( boolean)
 */
  public void setPrivateInsurance( boolean value) {
    // Stored as text so the field can be written to pat_Privatversichert as a string.
    privateInsurance = value ? "true" : "false";
  }

  
/* -----------------------------------------------------------------------------------------------
 * getPrivateInsurance()
 */
  public boolean getPrivateInsurance() {
    // Accepts "t" or "true" in any case; any other text, such as "false" or "1", gives false.
    return privateInsurance.equalsIgnoreCase("t") | privateInsurance.equalsIgnoreCase( "true");
  }
  
  
/* -----------------------------------------------------------------------------------------------
 * setWarning( String)
 * ----
 * Wird für Patientenwarnungen gebraucht.
 */
  public void setWarning(String value) {
    // Uses the same field as setAlert, so the two setters are interchangeable.
    alert = value;
  }
  
  
/* -----------------------------------------------------------------------------------------------
 * getWarning()
 * ----
 * Wird für Patientenwarnungen gebraucht.
 */
  public String getWarning() {
    return alert;
  }
  
  
  
/* -----------------------------------------------------------------------------------------------
 * getColumnData( Locale, ResourceBundle)
 * ----
 * getColumnData() is to support HtmlTable-output 
 */
  public HtmlColumn[] getColumnData(java.util.Locale loc, ResourceBundle bundle) {
    
    // Date only, in the short style of the given locale; the visible-fields view also shows the
    // time.
    java.text.DateFormat df = java.text.DateFormat.getDateInstance( DateFormat.SHORT, loc);
    // The first column shows the foreign ID only when it was set through setFID and is not empty,
    // otherwise ID, right-aligned and without wrapping. The four columns must stay aligned with
    // getColumnHeaders.
    HtmlColumn s[] = {  new HtmlColumn( (getFID().equals("") || !manualFID ) ? ID : getFID(), "NOWRAP ALIGN=\"RIGHT\"")
    , new HtmlColumn( getLastname())
    , new HtmlColumn( getGivenname())
    , new HtmlColumn( (getBirthdate() == null ? "" : df.format( getBirthdate())), "NOWRAP")
    };
    return s;
  }
  
  
/* -----------------------------------------------------------------------------------------------
 * getColumnHeaders( Locale, ResourceBundle)
 * ----
 * getColumnHeaders() is to support HtmlTable-output
 */
  public HtmlColumn[] getColumnHeaders( Locale loc, ResourceBundle bundle) {
    
    // The four headers come from the bundle keys in the same order as the cells in getColumnData;
    // each gets the "listbut" argument, and the ID and birth date headers also get NOWRAP.
    HtmlColumn s[] = {  new HtmlColumn( bundle.getString("pat.id"), "listbut",  "NOWRAP")
    , new HtmlColumn( bundle.getString("pat.lastname"), "listbut", "")
    , new HtmlColumn( bundle.getString("pat.givenname"), "listbut", "")
    , new HtmlColumn( bundle.getString("pat.birthdate"), "listbut", "NOWRAP")
    };
    return s;
  }

}
