/*
 * Loads patient rows from the PAT table into a list of MPatient items and sorts them by ID, last
 * name, given name or birth date. Each constructor or read method builds a SQL query, usually with
 * ? placeholders whose values are collected in a list in the order the placeholders appear. It
 * hands the query to the inherited readFromQuery, and rows come back through read(ResultSet). Most
 * web searches join WWWU2ARZ and UNT_AN so a patient is returned only if one of their UNT_AN rows
 * carries an ARZ_ID assigned to the given web user. Other methods pick per-room waiting or
 * reporting entries, duplicates of one patient, or HL7_FID-linked patients. Sorting goes through
 * compare, using the shared sortCol and sortAsc fields.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Every constructor sets sortCol to 1, so the list sorts by last name unless a caller changes it.
 */
public class MPatientList extends MList implements MListComparator {

	public MPatientList(Connection connect) {
		super(connect);
		sortCol = 1;
	}
	/**
	 * Loads items through the inherited read(String); the sort column is set only after that read.
	 */
	public MPatientList(Connection connect, String _ID) throws Exception {
		super(connect);
		read(_ID);
		sortCol = 1;
	}
	public MPatientList(Connection connect, MWebUser user, String patNr, String patNach,
									String patVor, String patGeb, String patEpi) throws Exception {
		super(connect);
		sortCol = 1;
		String query = "";
		List<String> params = new ArrayList<String>();
		// The patient-number clause is added only when patNr is non-empty. It carries two
		// placeholders: one matches the internal PAT_ID directly, the other matches any PAT_ID
		// that HL7_FID maps from that foreign number.
		String temp = (StringFormat.isEmpty(patNr) ? "" : "((PAT.PAT_ID = ?) OR PAT.PAT_ID IN (SELECT PAT_ID FROM HL7_FID WHERE PAT_FID = ?)) AND");
		// es muss sowohl eine terminliste als auch eine watch-liste m#glich sein !!!
		//watch list? (NORMALE PATIENTENSUCHE)
		if( patEpi == null || patEpi.equals("") ) {
			// patNr is added twice to fill both placeholders of the clause. Example: patNr "4711",
			// patNach "Mü", patVor "", patGeb "1980" gives the params 4711, 4711, Mü%, %, %1980%.
			// The empty given name becomes "%" and matches every name, and the birth date matches
			// as a substring anywhere in PAT_GebDatumLong.
			if (!StringFormat.isEmpty(patNr)) { params.add(patNr); params.add(patNr); }
			params.add(patNach+"%");
			params.add(patVor+"%");
			params.add("%"+patGeb+"%");
			// user.ID is written into the SQL text, so params holds only the name, birth-date and
			// patient-number values.
			query = "SELECT DISTINCT PAT.* FROM PAT,UNT_AN,WWWU2ARZ WHERE "+
					temp+" ((PAT_Nachname LIKE ?) AND (PAT_Vorname LIKE ?) AND (PAT_GebDatumLong LIKE ?)"+
					" AND (WWWU2ARZ.WWWU_ID = "+user.ID+")"+
					" AND (WWWU2ARZ.ARZ_ID = UNT_AN.ARZ_ID)"+ 
					" AND (UNT_AN.PAT_ID = PAT.PAT_ID))"+
					" ORDER BY PAT_Nachname,PAT_Vorname";
		}
		//termin liste? (suche ueber die episodennummer)
		else {
			// In the episode branch the name, birth date and patient number are ignored; the
			// single placeholder is the episode ID looked up through KIS_UNT_AN.
			params.add(patEpi);
			query = "SELECT DISTINCT PAT.* FROM PAT,UNT_AN,KIS_UNT_AN,WWWU2ARZ WHERE"+
					" ((WWWU2ARZ.WWWU_ID = "+user.ID+")"+  //wiederholung vom UNT-AN abgestimmten sperrleistenverfahren
					" AND (KIS_UNT_AN.UNT_AN_ID = UNT_AN.UNT_AN_ID)"+
					" AND (EPISODE_ID=?)"+
					" AND (WWWU2ARZ.ARZ_ID = UNT_AN.ARZ_ID)"+
					" AND (UNT_AN.PAT_ID = PAT.PAT_ID))"+
					" ORDER BY PAT_Nachname,PAT_Vorname";
		}
		// The list becomes an array in insertion order, which must match the placeholder order in
		// the query.
		readFromQuery(query, params.toArray(new String[params.size()]));
	}
	
	/**	es fehlen user-beschränkungen (sperrleisten)
	 */
	public MPatientList(Connection connect, String patNr, String patNach, String patVor, String patGeb, String patEpi) throws Exception {
		// Same search as the user-bound constructor, but over PAT alone, with no WWWU2ARZ or
		// UNT_AN join.
		super(connect);
		sortCol = 1;
		String query = "";
		List<String> params = new ArrayList<String>();
		String temp = (StringFormat.isEmpty(patNr) ? "" : "((PAT.PAT_ID = ?) OR PAT.PAT_ID IN (SELECT PAT_ID FROM HL7_FID WHERE PAT_FID = ?)) AND");
		//Normale Suche
		if( StringFormat.isBlank(patEpi) ) {
			if (!StringFormat.isEmpty(patNr)) { params.add(patNr); params.add(patNr); }
			params.add(patNach+"%");
			params.add(patVor+"%");
			params.add("%"+patGeb+"%");
			query = "SELECT DISTINCT PAT.* FROM PAT WHERE "+
					temp+" ((PAT_Nachname LIKE ?) AND (PAT_Vorname LIKE ?) AND (PAT_GebDatumLong LIKE ?))"+
					" ORDER BY PAT_Nachname,PAT_Vorname";
		}
		//erweitere Suche - sucht nach episodennummer in IHE-Episodennr
		else {
			// Here the episode number is matched against IHE_VISIT.VISITIDEXT instead of
			// KIS_UNT_AN.EPISODE_ID.
			params.add(patEpi);
			query = "SELECT DISTINCT PAT.* FROM PAT,IHE_VISIT WHERE PAT.PAT_ID=IHE_VISIT.PAT_ID "+
					"AND (VISITIDEXT=?) ORDER BY PAT_Nachname,PAT_Vorname";
		}
		readFromQuery(query, params.toArray(new String[params.size()]));
	}
	public MPatientList(Connection connect, MWebUser user, Date date) throws Exception {
		super(connect);
		sortCol = 1;
		// The date becomes a dot-separated year.month.day string, which is compared for equality
		// with UNT_PA_DatumRoentgen.
		String startDate = new SimpleDateFormat("yyyy.MM.dd").format(date);
		String query = "SELECT DISTINCT PAT.* FROM PAT,UNT_PA,UNT_AN,WWWU2ARZ WHERE"+
				" (WWWU2ARZ.WWWU_ID = "+user.ID+")"+ //egal ob ModalityList oder Terminliste, Auth of UNT_AN entscheidet!
				" AND (WWWU2ARZ.ARZ_ID = UNT_AN.ARZ_ID)"+
				" AND (UNT_AN.PAT_ID = PAT.PAT_ID)"+
				" AND (UNT_PA.UNT_AN_ID = UNT_AN.UNT_AN_ID)"+
				" AND UNT_PA.UNT_PA_DatumRoentgen = '"+startDate+"'"+
				" ORDER BY PAT_Nachname,PAT_Vorname";
		// The query has no placeholders, so it goes through the one-argument readFromQuery.
		readFromQuery(query);
	}

	@Override
	public String getDbQuery(String name) {
		// Prefix search on last name; the name is passed through MHisObject.escapeSql before being
		// placed inside the quoted literal.
		return"SELECT * FROM PAT WHERE PAT_Nachname LIKE '"+MHisObject.escapeSql(name)+"%'"; 
	}
	@Override
	public String getDbQueryRestrict(String name, String givenName) {
		// Like getDbQuery, but also requires the given name to start with givenName, both escaped
		// the same way.
		return "SELECT * FROM PAT WHERE PAT_Nachname LIKE '"+MHisObject.escapeSql(name)+"%' AND PAT_Vorname LIKE '"+MHisObject.escapeSql(givenName)+"%'";		
	}

	public MPatient getPatient(int index) {
		// Casts the inherited item at index; the items are MPatient objects when read(ResultSet)
		// filled the list.
		return (MPatient)itemAt(index);
	}
	/** 	Suche wie im entsprechenden Konstruktor, gibt aber nur zurück, ob das Lesen erfolgreich war.
	 */
	public boolean readWebSearch(MWebUser user, String patNr, String patNach, String patVor, String patGeb, String patEpi) throws Exception {
		String query = "";
		List<String> params = new ArrayList<String>();
		// Builds the same queries as the user-bound constructor. The episode choice here uses
		// StringFormat.isBlank, while the constructor tests only for null or "".
		String temp = (StringFormat.isEmpty(patNr) ? "" : "((PAT.PAT_ID = ?) OR PAT.PAT_ID IN (SELECT PAT_ID FROM HL7_FID WHERE PAT_FID = ?)) AND");
		// es muss sowohl eine terminliste als auch eine watch-liste m#glich sein !!!
		//watch list? (NORMALE PATIENTENSUCHE)
		if( StringFormat.isBlank(patEpi) ) {
			if (!StringFormat.isEmpty(patNr)) { params.add(patNr); params.add(patNr); }
			params.add(patNach+"%");
			params.add(patVor+"%");
			params.add("%"+patGeb+"%");
			query = "SELECT DISTINCT PAT.* FROM PAT,UNT_AN,WWWU2ARZ WHERE "+
					temp+" ((PAT_Nachname LIKE ?) AND (PAT_Vorname LIKE ?) AND (PAT_GebDatumLong LIKE ?)"+
					" AND (WWWU2ARZ.WWWU_ID = "+user.ID+")"+
					" AND (WWWU2ARZ.ARZ_ID = UNT_AN.ARZ_ID)"+ 
					" AND (UNT_AN.PAT_ID = PAT.PAT_ID))"+
					" ORDER BY PAT_Nachname,PAT_Vorname";
		}
		//termin liste? (suche ueber die episodennummer)
		else {
			params.add(patEpi);
			query = "SELECT DISTINCT PAT.* FROM PAT,UNT_AN,KIS_UNT_AN,WWWU2ARZ WHERE"+
					" ((WWWU2ARZ.WWWU_ID = "+user.ID+")"+  //wiederholung vom UNT-AN abgestimmten sperrleistenverfahren
					" AND (KIS_UNT_AN.UNT_AN_ID = UNT_AN.UNT_AN_ID)"+
					" AND (EPISODE_ID=?)"+
					" AND (WWWU2ARZ.ARZ_ID = UNT_AN.ARZ_ID)"+
					" AND (UNT_AN.PAT_ID = PAT.PAT_ID))"+
					" ORDER BY PAT_Nachname,PAT_Vorname";
		}
		// Returns readFromQuery's success flag instead of discarding it as the constructors do.
		return readFromQuery(query, params.toArray(new String[params.size()]));
	}
	public boolean readEpisodeRestricted(MWebUser user, String patNr, String patNach, String patVor, String patGeb, String patEpi) throws Exception {
		String query = "";
		List<String> params = new ArrayList<String>();
		// Same pair of queries as readWebSearch, with the branches reversed in order; the name
		// search also requires a row in IHE_VISIT.
		String temp = (StringFormat.isEmpty(patNr) ? "" : "((PAT.PAT_ID = ?) OR PAT.PAT_ID IN (SELECT PAT_ID FROM HL7_FID WHERE PAT_FID = ?)) AND");
		//termin liste? (suche ueber die episodennummer)
        if( patEpi != null && !patEpi.equals("") ) {
			params.add(patEpi);
			query = "SELECT DISTINCT PAT.* FROM PAT,UNT_AN,KIS_UNT_AN,WWWU2ARZ WHERE"+
					" ((WWWU2ARZ.WWWU_ID = "+user.ID+")"+  //wiederholung vom UNT-AN abgestimmten sperrleistenverfahren
					" AND (KIS_UNT_AN.UNT_AN_ID = UNT_AN.UNT_AN_ID)"+
					" AND (EPISODE_ID=?)"+
					" AND (WWWU2ARZ.ARZ_ID = UNT_AN.ARZ_ID)"+
					" AND (UNT_AN.PAT_ID = PAT.PAT_ID))"+
					" ORDER BY PAT_Nachname,PAT_Vorname";
		} else { //watch list? (NORMALE PATIENTENSUCHE)
			if (!StringFormat.isEmpty(patNr)) { params.add(patNr); params.add(patNr); }
			params.add(patNach+"%");
			params.add(patVor+"%");
			params.add("%"+patGeb+"%");
			// Besides the WWWU2ARZ restriction, this query keeps only patients with at least one
			// IHE_VISIT row.
			query = "SELECT DISTINCT PAT.* FROM PAT,UNT_AN,WWWU2ARZ WHERE "+
					temp+" ((PAT_Nachname LIKE ?) AND (PAT_Vorname LIKE ?) AND (PAT_GebDatumLong LIKE ?)"+
					" AND (WWWU2ARZ.WWWU_ID = "+user.ID+")"+
					" AND (WWWU2ARZ.ARZ_ID = UNT_AN.ARZ_ID)"+
					" AND (UNT_AN.PAT_ID = PAT.PAT_ID))"+
					" AND PAT.PAT_ID IN (SELECT PAT_ID FROM IHE_VISIT)"+ //nur Patienten mit IHE-Visit
					" ORDER BY PAT_Nachname,PAT_Vorname";
		}
		return readFromQuery(query, params.toArray(new String[params.size()]));
	}
	public boolean readEpisodeRestricted(String patNr, String patNach, String patVor, String patGeb, String patEpi) throws Exception {
		String query = "";
		List<String> params = new ArrayList<String>();
		// Variant without a web user. Episode numbers match IHE_VISIT.VISITIDEXT, and name
		// searches are limited to patients that have an IHE_VISIT row.
		String temp = (StringFormat.isEmpty(patNr) ? "" : "((PAT.PAT_ID = ?) OR PAT.PAT_ID IN (SELECT PAT_ID FROM HL7_FID WHERE PAT_FID = ?)) AND");
		//termin liste - mit zusätzlicher episoden beschränkung?
        if (patEpi != null && !patEpi.equals("")) {
			params.add(patEpi);
			query = "SELECT DISTINCT PAT.* FROM PAT,IHE_VISIT WHERE PAT.PAT_ID=IHE_VISIT.PAT_ID "+
					"AND (VISITIDEXT=?) ORDER BY PAT_Nachname,PAT_Vorname";

		} else
		//watch list? (NORMALE PATIENTENSUCHE)
		{
			if (!StringFormat.isEmpty(patNr)) { params.add(patNr); params.add(patNr); }
			params.add(patNach+"%");
			params.add(patVor+"%");
			params.add("%"+patGeb+"%");
			query = "SELECT DISTINCT PAT.* FROM PAT WHERE "+
					temp+" ((PAT_Nachname LIKE ?) AND (PAT_Vorname LIKE ?) AND (PAT_GebDatumLong LIKE ?))"+
					" AND PAT.PAT_ID IN (SELECT PAT_ID FROM IHE_VISIT)"+
					" ORDER BY PAT_Nachname,PAT_Vorname";
		}
		return readFromQuery(query, params.toArray(new String[params.size()]));
	}

	@Override
	public boolean read(ResultSet rs) {
		// The list is emptied first, so each read replaces the previous contents.
		clear();
		try {
			// A do-while loop is used because the caller must already have moved rs onto the first
			// row, as readWebSearch does with rs.next(). Passing an unpositioned cursor would make
			// the first MPatient.read fail.
			do {
				// Each row becomes a new MPatient built from the current row, with no further
				// query per patient.
				MPatient myPat = new MPatient(con);
				myPat.read(rs); //kein weiteres request an DB mehr n#tig
				addItem(myPat);
			} while (rs.next());
			// On any exception the stack trace is printed and false is returned; items added
			// before the failure stay in the list.
			return true;
		} catch (Exception e) { e.printStackTrace(); return false; }
	}
	
	public boolean readHisPatients(String patNr, String patNach, String patVor, String patGeb) {
		try {
			List<String> params = new ArrayList<String>();
			// patNr here matches only HL7_FID.PAT_FID, with one placeholder, not the internal
			// PAT_ID. A null patNr throws inside the try, so the method returns false.
			String temp = patNr.equals("") ? "" : "(HL7_FID.PAT_FID = ?) AND";
			if (!patNr.equals("")) params.add(patNr);
			params.add(patNach+"%");
			params.add(patVor+"%");
			params.add("%"+patGeb+"%");
			String query = "SELECT DISTINCT PAT.* FROM PAT,HL7_FID WHERE "+
					temp+" ((PAT_Nachname LIKE ?) AND (PAT_Vorname LIKE ?) AND (PAT_GebDatumLong LIKE ?)"+
					" AND (HL7_FID.PAT_ID = PAT.PAT_ID))"+
					" ORDER BY PAT_Nachname,PAT_Vorname";
			readFromQuery(query, params.toArray(new String[params.size()]));
			// Returns true whenever no exception occurs, even if no rows matched.
			return true;
		} catch(Exception e) { e.printStackTrace(); return false; }
	}
	
	/**
	 *	sucht nach aehnlichen Datensaetze wie sie uebergeben werden und gibt diese in der Itemliste wieder
	 *	diese werden nach der Anlagedatum sortiert. rueckgabe ist die anzahl gefundener Patienten !
	 */
	public int readDoubleEntrys(MPatient patient) {
		try {
			String ln = patient.getLastname();
			String gn = patient.getGivenname();
			// With no birth date, bd stays "", so only rows whose PAT_GebDatumLong equals "" can
			// match.
			String bd = "";
			if (patient.getBirthdate() != null) bd = RisDate.dateToNormString(patient.getBirthdate());
			// Excludes the patient's own ID, then requires exact equality of last name, given
			// name, formatted birth date and sex. Results are ordered by PAT_Angelegt.
			String query = "select * from pat where PAT_ID <> ? and ";
			query = query.concat("PAT_Nachname = ? and PAT_Vorname = ? and PAT_GebDatumLong = ? and ");
			// The sex is written into the SQL as the integer from getSexInt, not as a bound value.
			query = query.concat("PAT_Geschlecht = "+patient.getSexInt()+" order by PAT_Angelegt");
			readFromQuery(query, new String[]{patient.ID, ln, gn, bd});
			// The count of matches is the list size; 0 is returned on an exception as well as when
			// nothing matches.
			return size();
		} catch (Exception e) {	e.printStackTrace(); return 0; }
	}
	
	/**
	 *	full read, nur unterliegt der rueckgabeset einem auth check: es kommen nur die Patienten zurueck,
	 *	die ueber die Sperrleistentabelle (WWWU2ARZ) dem mwebuser zugeordnet sind.
	 */
	public boolean readWebSearch(String userID, String name, String givenName, String birthdate) throws Exception { return readWebSearch(userID, name, givenName, birthdate, null); }
	/**
	 * Passing kaID adds a fifth placeholder that also restricts UNT_AN.KA_ID.
	 */
	public boolean readWebSearch(String userID, String name, String givenName, String birthdate, String kaID) throws Exception {
		boolean result = false;
		String query = "";
		if (kaID == null) query = "SELECT DISTINCT PAT.* FROM PAT,UNT_AN,WWWU2ARZ WHERE"+
                          " ((PAT_Nachname LIKE ?) AND (PAT_Vorname LIKE ?) AND (PAT_GebDatumLong LIKE ?) AND"+
                          " (WWWU2ARZ.WWWU_ID=?) AND"+
                          " (WWWU2ARZ.ARZ_ID=UNT_AN.ARZ_ID) AND"+
                          " (UNT_AN.PAT_ID=PAT.PAT_ID))"+
                          " ORDER BY PAT_Nachname,PAT_Vorname";
		else query = "SELECT DISTINCT PAT.* FROM PAT,UNT_AN,WWWU2ARZ WHERE"+
						  " ((PAT_Nachname LIKE ?) AND (PAT_Vorname LIKE ?) AND (PAT_GebDatumLong LIKE ?) AND"+
						  " (WWWU2ARZ.WWWU_ID=?) AND"+
						  " (UNT_AN.KA_ID=?) AND"+
						  " (WWWU2ARZ.ARZ_ID=UNT_AN.ARZ_ID) AND"+
						  " (UNT_AN.PAT_ID=PAT.PAT_ID))"+
						  " ORDER BY PAT_Nachname,PAT_Vorname";
		// The list is cleared before querying, so an empty result leaves it empty and returns
		// false.
		clear();
		PreparedStatement stmt = con.prepareStatement(query);
		try {
			// Placeholder order is fixed: name prefix, given-name prefix, birth-date substring,
			// user ID, then kaID if present.
			stmt.setString(1, name+"%");
			stmt.setString(2, givenName+"%");
			stmt.setString(3, "%"+birthdate+"%");
			stmt.setString(4, userID);
			if (kaID != null) stmt.setString(5, kaID);
			ResultSet rs = stmt.executeQuery();
			try {
				// read is called only after rs.next() has positioned the cursor on the first row,
				// as read(ResultSet) requires. The result set and statement are closed in finally
				// blocks even when reading throws.
				if (rs.next()) result = read(rs);
			} finally { SQL.closeResultSet(rs); }
		} finally { SQL.closeStatement(stmt); }
		return result;
	}
	
	public int readFirstXFromAuth(String authority, String count, String name, String firstName, String birthday, String sex, String place, String street, String country, String accountNr, String patID, String pointer) {
		try {
			String query;
			List<String> params = new ArrayList<String>();
			// With an empty count there is no TOP limit. Otherwise count is parsed as an integer;
			// a non-numeric count throws, which is caught, and the method returns 0.
			if (StringFormat.isEmpty(count))
				query = "SELECT PAT.* FROM PAT, HL7_FID WHERE HL7_FID.PAT_ID = PAT.PAT_ID";
			else 
				query = "SELECT TOP " + Integer.parseInt(count.trim()) + " PAT.* FROM PAT, HL7_FID WHERE HL7_FID.PAT_ID = PAT.PAT_ID";
				if (StringFormat.isNotEmpty(authority));	
			if (StringFormat.isNotEmpty(name)) {
				// Each text filter turns "*" into the SQL "%" wildcard and adds a LIKE condition
				// with its value bound, in the order the conditions are appended.
				if (name.indexOf("*")>=0) name = StringFormat.replaceString(name, "*", "%");
				query += " AND PAT.PAT_NACHNAME LIKE ?";
				params.add(name);
			}
			if (StringFormat.isNotEmpty(firstName)) {
				if (firstName.indexOf("*")>=0) firstName = StringFormat.replaceString(firstName, "*", "%");
				query += " AND PAT.PAT_VORNAME like ?";
				params.add(firstName);
			}
			if (StringFormat.isNotEmpty(birthday)) {
				if (birthday.indexOf("*")>=0) birthday = StringFormat.replaceString(birthday, "*", "%");
				query += " AND PAT.PAT_GEBDATUM like ?";
				// The birth date is read as a DICOM date and bound in short normalised form. The
				// "*" replacement happens before that conversion.
				params.add(RisDate.dateToShortNormDate(RisDate.dicomDateToDate(birthday)));
			}
			if (StringFormat.isNotEmpty(sex)) {
				if (sex.indexOf("*")>=0) sex = StringFormat.replaceString(sex, "*", "%");
				// f, F, w and W map to 2 and m, M to 1; any other value, including one containing
				// a wildcard, maps to 0. The number is written straight into the SQL.
				if (sex.equals("f") || sex.equals("F") || sex.equals("w") || sex.equals("W")) sex = "2"; 
				else if (sex.equals("m") || sex.equals("M")) sex = "1";
				else sex = "0";
				query += " AND PAT.PAT_GESCHLECHT = "+sex;
			}
			if (StringFormat.isNotEmpty(place)) {
				if (place.indexOf("*")>=0) place = StringFormat.replaceString(place, "*", "%");
				query += " AND PAT.PAT_ORT like ?";
				params.add(place);
			}
			if (StringFormat.isNotEmpty(street)) {
				if (street.indexOf("*")>=0) street = StringFormat.replaceString(street, "*", "%");
				query += " AND PAT.PAT_STRASSE like ?";
				params.add(street);
			}
			if (StringFormat.isNotEmpty(country)) {
				if (country.indexOf("*")>=0) country = StringFormat.replaceString(country, "*", "%");
				query += " AND PAT.PAT_LAND like ?";
				params.add(country);
			}
			if (StringFormat.isNotEmpty(accountNr)) {
				if (accountNr.indexOf("*")>=0) accountNr = StringFormat.replaceString(accountNr, "*", "%");
				query += " AND HL7_FID.PAT_ACCOUNT like ?";
				params.add(accountNr);
			}
			if (StringFormat.isNotEmpty(patID)) {
				if (patID.indexOf("*") >= 0) patID = StringFormat.replaceString(patID, "*", "%");
				query += " AND HL7_FID.PAT_FID like ?";
				params.add(patID);
			}
			// pointer keeps only rows whose HL7_FID.PAT_ID is greater than the given value.
			if (StringFormat.isNotEmpty(pointer)) { query += " AND HL7_FID.PAT_ID > ?"; params.add(pointer); }
			
			query += " ORDER BY HL7_FID.pat_FID";
			System.out.println(query);
			readFromQuery(query, params.toArray(new String[params.size()]));
			// Returns how many patients were loaded, or 0 after any exception.
			return size();
		} catch (Exception e) {	e.printStackTrace(); return 0;}
	}
	
	
 /* @Description: this method reades the appropriated patient from the DB for MODALITY, WAS, BEF
  * @param1   : raum ID
  * @param2   : count, limits result of set to this number
  * @param3   : is the time, since when the patient was registered (for MWAS)
  * @return   : number of patients from DB
 */
 	public int readFirstXFromWAS(String roomID, String count, String delay) {
		try {
			// An empty count defaults to 10 rows; a non-numeric count makes parseInt throw, and
			// the method returns 0.
			if (StringFormat.isEmpty(count))
				count = "10";
			//ohne man_ID
			String query = "SELECT TOP "+Integer.parseInt(count.trim())+" PAT.* FROM PAT, WAS WHERE RAU_ID = ? AND WAS.PAT_ID = PAT.PAT_ID AND WAS_NUMMER NOT IN (SELECT ZWEI.WAS_NUMMER AS WAS_NUMMER FROM WAS AS EINS INNER JOIN WAS AS ZWEI ON EINS.PAT_ID = ZWEI.PAT_ID WHERE EINS.WAS_NUMMER < ZWEI.WAS_NUMMER AND EINS.RAU_ID = ? AND ZWEI.RAU_ID = ?) ";
			// A delay other than empty or "0" keeps only entries created more than that many
			// minutes ago. For example, "15" keeps entries older than fifteen minutes.
			if (StringFormat.isNotEmpty(delay) && !delay.equals("0")) query = query + "and datediff(minute,was_creationdate,now()) > " + Integer.parseInt(delay.trim()) + " ";
			query = query + "ORDER BY WAS_NUMMER";
			readFromQuery(query, new String[]{roomID, roomID, roomID});
			return size();
		} catch (Exception e) {	e.printStackTrace(); return 0; }
	}
	public int readFirstXFromBEF(String roomID, String count, String delay) {
		try {
			if (StringFormat.isEmpty(count))
				count = "10";
			//ohne man_ID
			String query = "SELECT DISTINCT TOP "+Integer.parseInt(count.trim())+" PAT.*, UNT_PA.UNT_PA_ID FROM PAT, UNT_PA, HAT_TER, TEROBJ WHERE TEROBJ_OBJ_ID = ? AND TEROBJ_OBJTYP = 'RAU' AND UNT_PA.PAT_ID = PAT.PAT_ID AND UNT_PA.TER_ID = HAT_TER.TER_ID AND HAT_TER.TEROBJ_ID = TEROBJ.TEROBJ_ID AND UNT_PA.UNT_PA_STATUS = 'OK..' AND (UNT_PA.UNT_PA_BEFRAUS = '' OR UNT_PA.UNT_PA_BEFRAUS is null) ";
			// Here the delay is in days and works as an upper bound: "3" keeps entries whose
			// UNT_PA_DatumBefundung is less than three days back.
			if (StringFormat.isNotEmpty(delay) && !delay.equals("0")) query = query + "and datediff(day,UNT_PA.UNT_PA_DatumBefundung,now()) < " + Integer.parseInt(delay.trim()) + " ";
			query = query + "ORDER BY UNT_PA.UNT_PA_ID";
			readFromQuery(query, new String[]{roomID});
			return size();
		} catch (Exception e) {	e.printStackTrace(); return 0; }
	}
	
	/**
	 *	read mit manID
	 */
	public int readFirstXFromWAS(String roomID, String count, String delay, String clientID) {
		try {
			if (StringFormat.isEmpty(count)) count = "10";
			// Same as the three-argument version, but also requires WAS.MAN_ID to equal clientID.
			String query = "SELECT TOP "+Integer.parseInt(count.trim())+" PAT.* FROM PAT, WAS WHERE RAU_ID = ? AND WAS.PAT_ID = PAT.PAT_ID AND WAS.MAN_ID = ? AND WAS_NUMMER NOT IN (SELECT ZWEI.WAS_NUMMER AS WAS_NUMMER FROM WAS AS EINS INNER JOIN WAS AS ZWEI ON EINS.PAT_ID = ZWEI.PAT_ID WHERE EINS.WAS_NUMMER < ZWEI.WAS_NUMMER AND EINS.RAU_ID = ? AND ZWEI.RAU_ID = ?) ";
			if (StringFormat.isNotEmpty(delay) && !delay.equals("0")) query = query + "and datediff(minute,was_creationdate,now()) > " + Integer.parseInt(delay.trim()) + " ";
			query = query + "ORDER BY WAS_NUMMER";
			// The value order follows the placeholders: room, client, then room twice for the
			// subquery.
			readFromQuery(query, new String[]{roomID, clientID, roomID, roomID});
			return size();
		} catch (Exception e) {	e.printStackTrace(); return 0; }
	}
	public int readFirstXFromBEF(String roomID, String count, String delay, String clientID) {
		try {
			if (StringFormat.isEmpty(count)) count = "10";
			// Same as the three-argument version, but filters on PAT.MAN_ID, the patient's own
			// MAN_ID, rather than a field of UNT_PA.
			String query = "SELECT DISTINCT TOP "+Integer.parseInt(count.trim())+" PAT.*, UNT_PA.UNT_PA_ID FROM PAT, UNT_PA, HAT_TER, TEROBJ WHERE TEROBJ_OBJ_ID = ? AND TEROBJ_OBJTYP = 'RAU' AND UNT_PA.PAT_ID = PAT.PAT_ID AND UNT_PA.TER_ID = HAT_TER.TER_ID AND HAT_TER.TEROBJ_ID = TEROBJ.TEROBJ_ID AND UNT_PA.UNT_PA_STATUS = 'OK..' AND (UNT_PA.UNT_PA_BEFRAUS = '' OR UNT_PA.UNT_PA_BEFRAUS is null) AND PAT.MAN_ID = ? ";
			if (StringFormat.isNotEmpty(delay) && !delay.equals("0")) query = query + "and datediff(day,UNT_PA.UNT_PA_DatumBefundung,now()) < " + Integer.parseInt(delay.trim()) + " ";
			query = query + "ORDER BY UNT_PA.UNT_PA_ID";
			readFromQuery(query, new String[]{roomID, clientID});
			return size();
		} catch (Exception e) {	e.printStackTrace(); return 0; }
	}

	public boolean readCommonPatInfo(HashMap<String, String> params) throws SQLException {
		// Each map entry becomes an equality condition, with the first joined by WHERE and the
		// rest by AND. Keys are column names placed in the SQL text, and values are bound.
		boolean first = true;
		String query = "Select * From PAT ";
		String[] values = new String[params.size()];
		int counter = 0;
		for (String key : params.keySet()) {
			if (first) {
				query += " WHERE (" + key + "=?)";
				first = false;
			} else {
				query += " AND (" + key + "=?)";
			}
			// Values are stored in the same keySet iteration order that wrote the conditions, so
			// each value lines up with its placeholder. An empty map produces no WHERE clause, so
			// every PAT row is read.
			values[counter] = params.get(key);
			counter++;
		}
		return readFromQuery(query, values);
	}

	/** implementation of the MListComparator to sort the itemlist.
	 *  Possible sort columns:
	 *  'ID'=0
	 *  'Last Name'=1
	 *  'First Name'=2
	 *  'Birthdate'=3
	 */
	@Override
	public int compare(Object o1, Object o2) {
		if ((o1 instanceof MPatient) && (o2 instanceof MPatient)) {
			// When sortAsc is false the two patients are swapped, which reverses every ordering
			// below.
			MPatient p1 = (sortAsc ? (MPatient)o1 : (MPatient)o2);
			MPatient p2 = (sortAsc ? (MPatient)o2 : (MPatient)o1);
			switch(sortCol) {
				case 0 : return p1.ID.compareTo(p2.ID);
				case 1 : return p1.getLastname().compareTo(p2.getLastname());
				case 2 : return p1.getGivenname().compareTo(p2.getGivenname());
				// For birth dates, a missing date orders before a present one, and two missing
				// dates count as equal.
				case 3 : if (p1.getBirthdate() == null || p2.getBirthdate() == null) return (p1.getBirthdate() == null ? (p2.getBirthdate() == null ? 0 : -1) : 1);
					return p1.getBirthdate().compareTo(p2.getBirthdate());
				// An unknown sort column resets sorting to ID ascending and reports the pair as
				// equal for this call.
				default: sortCol = 0; sortAsc = true; return 0;
			}
		} else throw new ClassCastException();
	}
	
}
