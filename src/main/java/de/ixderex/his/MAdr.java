/*
 * Maps one row of the Adr table onto this object's fields, which cover name, postal, contact, bank
 * and classification data plus two integer columns. A row is found by ADR_ID, either through a
 * literal SQL string with single quotes doubled or through a parameterised PreparedStorage. read
 * copies the current ResultSet row into the fields, and write copies them into an updatable
 * ResultSet using the same column list. Several fields take their column names from German headers
 * rather than matching the field name, so the mapping in read and write is the reference for which
 * column feeds which field. The given name is stored in a field inherited from the superclass
 * chain but is read, written and cleared here.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * <p>Klasse, die die Tabelle Adr darstellt.</p>
 */
public class MAdr extends MPerson {
	
	
	//
	//Variablen
	
	protected String address;
	
	protected String adrBank;
	
	/**
	 * Integer column ADR_BEN_ID. read uses getInt, which yields 0 when the column is SQL NULL, and
	 * clear also sets it to 0, so 0 cannot be told apart from no value.
	 */
	protected int adrBenId;
	
	protected String adrBlz;
	
	protected String adrIsdn;
	
	protected String adrKontonr;
	
	protected String adrKundennr;
	
	protected String adrKurzbezeichnung;
	
	protected String adrModem;
	
	protected String adrPrivat;
	
	protected String adrRabatt;
	
	protected String adrTel;
	
	/**
	 * Stored in column ADR_Adresse2. appendix2 goes to ADR_Adresse3.
	 */
	protected String appendix1;
	
	protected String appendix2;
	
	/**
	 * Stored in column ADR_Kategorie.
	 */
	protected String category;
	
	protected String city;
	
	protected String comment;
	
	protected String email;
	
	protected String fax;
	
	protected String greeting;
	
	protected String homepage;
	
	/**
	 * Integer column MAN_ID. Like adrBenId, it reads as 0 for SQL NULL and is 0 after clear.
	 */
	protected int manId;
	
	protected String mobileNo;
	
	/**
	 * Holds the family name from column ADR_Nachname. The given name is stored separately in the
	 * inherited givenName field.
	 */
	protected String name;
	
	protected String organization;
	
	protected String phone1;
	
	protected String phone2;
	
	protected String position;
	
	/**
	 * Stored in column ADR_Land.
	 */
	protected String state;
	
	protected String street;
	
	protected String title;
	
	protected String zipCode;
	
	
	//
	//Konstruktoren
	
	public MAdr() {
	}
	
	
	public MAdr( Connection con ) {
		super( con );
	}
	
	
	public MAdr( Connection con, String id ) {
		super( con, id );
	}
	
	
	public MAdr( ResultSet rs ) throws Exception {
		super( rs );
	}
	
	
	//
	//public Methoden
	
	/**
	 *  Die Query, die zum Auslesen einer Adresse aus der Datenbank noetig ist.
	 *
	 *@param  id  Die ID der Adresse.
	 *@return     Die Datenbankanfrage.
	 */
	public String getDbQuery( String id ) {
		// The id is embedded as a quoted literal with each single quote doubled. For example, A'1
		// becomes ADR_ID='A''1', and a null id becomes the text 'null'.
		return "SELECT * FROM Adr WHERE ADR_ID='" + quoteLiteral( id ) + "'";
	}
	
	
	private static String quoteLiteral( String val ) {
		// Doubles each single quote so the value stays inside one SQL string literal. Null passes
		// through unchanged.
		return val == null ? null : val.replace( "'", "''" );
	}
	
	
	public PreparedStorage getPreparedDbQuery( String id ) {
		// Sends the same query with the id bound as a parameter, so it needs no quoting.
		return new PreparedStorage( "SELECT * FROM Adr WHERE ADR_ID=?", new String[]{ id } );
	}
	
	
	/**
	 *  Loescht den Inhalt aller Member-Variablen.
	 */
	public void clear() {
		// Calls the superclass reset first, then sets every string field here to an empty string
		// and both integer fields to 0. This includes givenName, which is not declared in this
		// class.
		super.clear();
		address = "";
		adrBank = "";
		adrBenId = 0;
		adrBlz = "";
		adrIsdn = "";
		adrKontonr = "";
		adrKundennr = "";
		adrKurzbezeichnung = "";
		adrModem = "";
		adrPrivat = "";
		adrRabatt = "";
		adrTel = "";
		appendix1 = "";
		appendix2 = "";
		category = "";
		city = "";
		comment = "";
		email = "";
		fax = "";
		// givenName comes from the superclass chain. It is reset here because this class reads and
		// writes it as ADR_Vorname.
		givenName = "";
		greeting = "";
		homepage = "";
		manId = 0;
		mobileNo = "";
		name = "";
		organization = "";
		phone1 = "";
		phone2 = "";
		position = "";
		state = "";
		street = "";
		title = "";
		zipCode = "";
	}
	
	
	public String getAddress() {
		return address;
	}
	
	
	public String getAdrBank() {
		return adrBank;
	}
	
	
	public int getAdrBenId() {
		return adrBenId;
	}
	
	
	public String getAdrBlz() {
		return adrBlz;
	}
	
	
	public String getAdrIsdn() {
		return adrIsdn;
	}
	
	
	public String getAdrKontonr() {
		return adrKontonr;
	}
	
	
	public String getAdrKundennr() {
		return adrKundennr;
	}
	
	
	public String getAdrKurzbezeichnung() {
		return adrKurzbezeichnung;
	}
	
	
	public String getAdrModem() {
		return adrModem;
	}
	
	
	public String getAdrPrivat() {
		return adrPrivat;
	}
	
	
	public String getAdrRabatt() {
		return adrRabatt;
	}
	
	
	public String getAdrTel() {
		return adrTel;
	}
	
	
	public String getAppendix1() {
		return appendix1;
	}
	
	
	public String getAppendix2() {
		return appendix2;
	}
	
	
	public String getCategory() {
		return category;
	}
	
	
	public String getCity() {
		return city;
	}
	
	
	public String getComment() {
		return comment;
	}
	
	
	public String getEmail() {
		return email;
	}
	
	
	public String getFax() {
		return fax;
	}
	
	
	public String getGivenName() {
		// Returns the inherited field that read fills from ADR_Vorname.
		return givenName;
	}
	
	
	public String getGreeting() {
		return greeting;
	}
	
	
	public String getHomepage() {
		return homepage;
	}
	
	
	public int getManId() {
		return manId;
	}
	
	
	public String getMobileNo() {
		return mobileNo;
	}
	
	
	public String getName() {
		return name;
	}
	
	
	public String getOrganization() {
		return organization;
	}
	
	
	public String getPhone1() {
		return phone1;
	}
	
	
	public String getPhone2() {
		return phone2;
	}
	
	
	public String getPosition() {
		return position;
	}
	
	
	public String getState() {
		return state;
	}
	
	
	public String getStreet() {
		return street;
	}
	
	
	public String getTitle() {
		return title;
	}
	
	
	public String getZipCode() {
		return zipCode;
	}
	
	
	public void setAddress( String val ) {
		address = val;
	}
	
	
	public void setAdrBank( String val ) {
		adrBank = val;
	}
	
	
	public void setAdrBenId( int val ) {
		adrBenId = val;
	}
	
	
	public void setAdrBlz( String val ) {
		adrBlz = val;
	}
	
	
	public void setAdrIsdn( String val ) {
		adrIsdn = val;
	}
	
	
	public void setAdrKontonr( String val ) {
		adrKontonr = val;
	}
	
	
	public void setAdrKundennr( String val ) {
		adrKundennr = val;
	}
	
	
	public void setAdrKurzbezeichnung( String val ) {
		adrKurzbezeichnung = val;
	}
	
	
	public void setAdrModem( String val ) {
		adrModem = val;
	}
	
	
	public void setAdrPrivat( String val ) {
		adrPrivat = val;
	}
	
	
	public void setAdrRabatt( String val ) {
		adrRabatt = val;
	}
	
	
	public void setAdrTel( String val ) {
		adrTel = val;
	}
	
	
	public void setAppendix1( String val ) {
		appendix1 = val;
	}
	
	
	public void setAppendix2( String val ) {
		appendix2 = val;
	}
	
	
	public void setCategory( String val ) {
		category = val;
	}
	
	
	public void setCity( String val ) {
		city = val;
	}
	
	
	public void setComment( String val ) {
		comment = val;
	}
	
	
	public void setEmail( String val ) {
		email = val;
	}
	
	
	public void setFax( String val ) {
		fax = val;
	}
	
	
	public void setGivenName( String val ) {
		// Sets the inherited field that write stores in ADR_Vorname.
		givenName = val;
	}
	
	
	public void setGreeting( String val ) {
		greeting = val;
	}
	
	
	public void setHomepage( String val ) {
		homepage = val;
	}
	
	
	public void setManId( int val ) {
		manId = val;
	}
	
	
	public void setMobileNo( String val ) {
		mobileNo = val;
	}
	
	
	public void setName( String val ) {
		name = val;
	}
	
	
	public void setOrganization( String val ) {
		organization = val;
	}
	
	
	public void setPhone1( String val ) {
		phone1 = val;
	}
	
	
	public void setPhone2( String val ) {
		phone2 = val;
	}
	
	
	public void setPosition( String val ) {
		position = val;
	}
	
	
	public void setState( String val ) {
		state = val;
	}
	
	
	public void setStreet( String val ) {
		street = val;
	}
	
	
	public void setTitle( String val ) {
		title = val;
	}
	
	
	public void setZipCode( String val ) {
		zipCode = val;
	}
	
	
	/**
	 *  Liest die Member-Variablen aus einem ResultSet.
	 *
	 *@param  rs  Das aktuelle ResultSet.
	 *@return     true, falls erfolgreich.
	 */
	public boolean read( ResultSet rs ) {
		
		try {
			// Columns are fetched by name in a fixed order. An exception from any of them stops
			// the read, leaves the fields assigned so far changed, logs the error and returns
			// false.
			ID = iniVal( rs.getString( "ADR_ID" ) );
			// Takes the field address from the column ADR_Anrede. write maps it back the same way.
			address = iniVal( rs.getString( "ADR_Anrede" ) );
			adrBank = iniVal( rs.getString( "ADR_Bank" ) );
			// getInt returns a primitive, so it does not pass through iniVal and SQL NULL arrives
			// as 0.
			adrBenId = rs.getInt( "ADR_BEN_ID" );
			adrBlz = iniVal( rs.getString( "ADR_BLZ" ) );
			adrIsdn = iniVal( rs.getString( "ADR_ISDN" ) );
			adrKontonr = iniVal( rs.getString( "ADR_KontoNr" ) );
			adrKundennr = iniVal( rs.getString( "ADR_KundenNr" ) );
			adrKurzbezeichnung = iniVal( rs.getString( "ADR_Kurzbezeichnung" ) );
			adrModem = iniVal( rs.getString( "ADR_Modem" ) );
			adrPrivat = iniVal( rs.getString( "ADR_Privat" ) );
			adrRabatt = iniVal( rs.getString( "ADR_Rabatt" ) );
			adrTel = iniVal( rs.getString( "ADR_Tel" ) );
			appendix1 = iniVal( rs.getString( "ADR_Adresse2" ) );
			appendix2 = iniVal( rs.getString( "ADR_Adresse3" ) );
			category = iniVal( rs.getString( "ADR_Kategorie" ) );
			city = iniVal( rs.getString( "ADR_Ort" ) );
			comment = iniVal( rs.getString( "ADR_Anmerkungen" ) );
			email = iniVal( rs.getString( "ADR_email" ) );
			fax = iniVal( rs.getString( "ADR_Fax" ) );
			// Fills the inherited givenName field.
			givenName = iniVal( rs.getString( "ADR_Vorname" ) );
			greeting = iniVal( rs.getString( "ADR_Gruss" ) );
			homepage = iniVal( rs.getString( "ADR_homepage" ) );
			manId = rs.getInt( "MAN_ID" );
			mobileNo = iniVal( rs.getString( "ADR_Mobil" ) );
			name = iniVal( rs.getString( "ADR_Nachname" ) );
			organization = iniVal( rs.getString( "ADR_Organisation" ) );
			phone1 = iniVal( rs.getString( "ADR_Telefon1" ) );
			phone2 = iniVal( rs.getString( "ADR_Telefon2" ) );
			position = iniVal( rs.getString( "ADR_Position" ) );
			state = iniVal( rs.getString( "ADR_Land" ) );
			street = iniVal( rs.getString( "ADR_Strasse" ) );
			title = iniVal( rs.getString( "ADR_Titel" ) );
			zipCode = iniVal( rs.getString( "ADR_PLZ" ) );
			
			return true;
		} catch ( Exception e ) {
			Logger.getLogger( "de.ixderex.his" ).error( e );
			
			return false;
		}
	}
	
	
	/**
	 *  Schreibt den aktuellen Inhalt in eine Datenbankzeile. Eine evtl. gesetzte
	 *  ID wird ebenfalls geschrieben.
	 *
	 *@param  rs  ResultSet des aktuellen Eintrags.
	 *@return     true, falls erfolgreich
	 */
	public boolean write( ResultSet rs ) {

		try {
			// The key column is written only when an ID is set, so an empty ID leaves ADR_ID as
			// the ResultSet already holds it. A null ID throws and ends in the catch, which
			// returns false.
			if ( ID.length() > 0 ) {
				rs.updateString( "ADR_ID", ID );
			}
			rs.updateString( "ADR_Anrede", address );
			rs.updateString( "ADR_Bank", adrBank );
			// Written as an integer, so a value of 0 is stored as 0 rather than NULL.
			rs.updateInt( "ADR_BEN_ID", adrBenId );
			rs.updateString( "ADR_BLZ", adrBlz );
			rs.updateString( "ADR_ISDN", adrIsdn );
			rs.updateString( "ADR_KontoNr", adrKontonr );
			rs.updateString( "ADR_KundenNr", adrKundennr );
			rs.updateString( "ADR_Kurzbezeichnung", adrKurzbezeichnung );
			rs.updateString( "ADR_Modem", adrModem );
			rs.updateString( "ADR_Privat", adrPrivat );
			rs.updateString( "ADR_Rabatt", adrRabatt );
			rs.updateString( "ADR_Tel", adrTel );
			// appendix1 and appendix2 go to ADR_Adresse2 and ADR_Adresse3, matching read.
			rs.updateString( "ADR_Adresse2", appendix1 );
			rs.updateString( "ADR_Adresse3", appendix2 );
			rs.updateString( "ADR_Kategorie", category );
			rs.updateString( "ADR_Ort", city );
			rs.updateString( "ADR_Anmerkungen", comment );
			rs.updateString( "ADR_email", email );
			rs.updateString( "ADR_Fax", fax );
			// Writes the inherited givenName, completing the round trip with read.
			rs.updateString( "ADR_Vorname", givenName );
			rs.updateString( "ADR_Gruss", greeting );
			rs.updateString( "ADR_homepage", homepage );
			rs.updateInt( "MAN_ID", manId );
			rs.updateString( "ADR_Mobil", mobileNo );
			rs.updateString( "ADR_Nachname", name );
			rs.updateString( "ADR_Organisation", organization );
			rs.updateString( "ADR_Telefon1", phone1 );
			rs.updateString( "ADR_Telefon2", phone2 );
			rs.updateString( "ADR_Position", position );
			rs.updateString( "ADR_Land", state );
			rs.updateString( "ADR_Strasse", street );
			rs.updateString( "ADR_Titel", title );
			rs.updateString( "ADR_PLZ", zipCode );
			
			return true;
		} catch ( Exception e ) {
			// Any failing update is logged and reported as false. Columns updated before the
			// failure stay updated in the ResultSet.
			Logger.getLogger( "de.ixderex.his" ).error( e );
			
			return false;
		}
	}
	
	
	/**
	 *  Gibt alle Member-Variablen als einen String aus. Hauptsaechlich fuer die
	 *  Debug-Ausgabe gedacht.
	 *
	 *@return    String mit allen Member-Variablen
	 */
	public String toString() {
		
		// Each entry ends with a comma, and string fields print <null> when null. The integer
		// fields adrBenId and manId are appended as plain numbers.
		StringBuffer buf = new StringBuffer();
		
		buf.append( "MAdr[" );
		buf.append( "ID=" + ID + "," );
		
		buf.append( "address=" + ( address == null ? "<null>" : address ) + "," );
		buf.append( "adrBank=" + ( adrBank == null ? "<null>" : adrBank ) + "," );
		buf.append( "adrBenId=" + adrBenId + "," );
		buf.append( "adrBlz=" + ( adrBlz == null ? "<null>" : adrBlz ) + "," );
		buf.append( "adrIsdn=" + ( adrIsdn == null ? "<null>" : adrIsdn ) + "," );
		buf.append( "adrKontonr=" + ( adrKontonr == null ? "<null>" : adrKontonr ) + "," );
		buf.append( "adrKundennr=" + ( adrKundennr == null ? "<null>" : adrKundennr ) + "," );
		buf.append( "adrKurzbezeichnung=" + ( adrKurzbezeichnung == null ? "<null>" : adrKurzbezeichnung ) + "," );
		buf.append( "adrModem=" + ( adrModem == null ? "<null>" : adrModem ) + "," );
		buf.append( "adrPrivat=" + ( adrPrivat == null ? "<null>" : adrPrivat ) + "," );
		buf.append( "adrRabatt=" + ( adrRabatt == null ? "<null>" : adrRabatt ) + "," );
		buf.append( "adrTel=" + ( adrTel == null ? "<null>" : adrTel ) + "," );
		buf.append( "appendix1=" + ( appendix1 == null ? "<null>" : appendix1 ) + "," );
		buf.append( "appendix2=" + ( appendix2 == null ? "<null>" : appendix2 ) + "," );
		buf.append( "category=" + ( category == null ? "<null>" : category ) + "," );
		buf.append( "city=" + ( city == null ? "<null>" : city ) + "," );
		buf.append( "comment=" + ( comment == null ? "<null>" : comment ) + "," );
		buf.append( "email=" + ( email == null ? "<null>" : email ) + "," );
		buf.append( "fax=" + ( fax == null ? "<null>" : fax ) + "," );
		buf.append( "givenName=" + ( givenName == null ? "<null>" : givenName ) + "," );
		buf.append( "greeting=" + ( greeting == null ? "<null>" : greeting ) + "," );
		buf.append( "homepage=" + ( homepage == null ? "<null>" : homepage ) + "," );
		buf.append( "manId=" + manId + "," );
		buf.append( "mobileNo=" + ( mobileNo == null ? "<null>" : mobileNo ) + "," );
		buf.append( "name=" + ( name == null ? "<null>" : name ) + "," );
		buf.append( "organization=" + ( organization == null ? "<null>" : organization ) + "," );
		buf.append( "phone1=" + ( phone1 == null ? "<null>" : phone1 ) + "," );
		buf.append( "phone2=" + ( phone2 == null ? "<null>" : phone2 ) + "," );
		buf.append( "position=" + ( position == null ? "<null>" : position ) + "," );
		buf.append( "state=" + ( state == null ? "<null>" : state ) + "," );
		buf.append( "street=" + ( street == null ? "<null>" : street ) + "," );
		buf.append( "title=" + ( title == null ? "<null>" : title ) + "," );
		buf.append( "zipCode=" + ( zipCode == null ? "<null>" : zipCode ) + "," );
		
		// Turns the final comma into the closing bracket, giving for example
		// MAdr[ID=5,...,zipCode=12345].
		buf.replace( buf.length() - 1, buf.length(), "]" );
		
		return buf.toString();
	}

}
