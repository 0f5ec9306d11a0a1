/*
 * Maps country codes given as strings to two-letter codes through one fixed table that init fills
 * when the shared instance is created. convert upper-cases its argument, looks it up, and returns
 * the table value or, when there is none, the upper-cased input itself; blank input is returned as
 * given.
 */
package de.ixderex.i18n;

import de.ixderex.tools.StringFormat;

import java.util.Hashtable;

/**
 * Convert between postal country codes and ISO 3166 codes
 */
public class PostalCodeISO3166Converter {
	// Hashtable containing all conversion definitions
	private Hashtable codes = new Hashtable();
	// singleton
	private static PostalCodeISO3166Converter instance = new PostalCodeISO3166Converter();

	/**
	 * Private constructor - Initialize table
	 */
	private PostalCodeISO3166Converter() {
		// The codes field initialiser runs before this body, so init can fill it; the table is
		// written only here and only read afterwards.
		init();
	}

	/**
	 * Get instance of singleton
	 *
	 * @return the instance of me ;)
	 */
	public static PostalCodeISO3166Converter getInstance() {
		// The instance is created eagerly when the class loads, so init has finished before any
		// caller receives it.
		return instance;
	}

	/**
	 * Convert postal country to ISO 3166 code
	 *
	 * @param code postal country
	 * @return ISO 3166 code
	 */
	public String convert(String code) {
		// return input if empty
		if (StringFormat.isBlank(code)) return code;

		// postal codes are upper case
		code = code.toUpperCase();
		// Example: "d" becomes "D" and yields "DE", while "xyz" has no entry and comes back as
		// "XYZ", not in its original case.
		String result = (String) codes.get(code);
		// pass anything unknown
		if (result == null) return code;
		return result;
	}

	/**
	 * Initialie translation table - add your new conversions here
	 */
	private void init() {
		// Keys must be upper case, since convert upper-cases input before the lookup and a
		// lower-case key would never match. Putting an existing key again replaces its value, so
		// only the last put for a key counts. Entries whose key equals their value, such as AL,
		// give the same result as an absent key.
		codes.put("A", "AT");
		codes.put("AFG", "AF");
		codes.put("AL", "AL");
		codes.put("AND", "AD");
		codes.put("ANG", "AO");
		codes.put("AUS", "AU");
		codes.put("AZ", "AZ");
		codes.put("B", "BE");
		codes.put("BD", "BD");
		codes.put("BDS", "BB");
		codes.put("BF", "BF");
		codes.put("BG", "BG");
		codes.put("BH", "BZ");
		codes.put("BIH", "BA");
		codes.put("BOL", "BO");
		codes.put("BR", "BR");
		codes.put("BRN", "BH");
		codes.put("BRU", "BN");
		codes.put("BS", "BS");
		codes.put("C", "CU");
		codes.put("CDN", "CA");
		codes.put("CGO", "CD");
		codes.put("CH", "CH");
		codes.put("CI", "CI");
		codes.put("CL", "LK");
		codes.put("CO", "CO");
		codes.put("CR", "CR");
		codes.put("CY", "CY");
		codes.put("CZ", "CZ");
		codes.put("D", "DE");
		codes.put("DK", "DK");
		codes.put("DOM", "DO");
		codes.put("DZ", "DZ");
		codes.put("E", "ES");
		codes.put("EAK", "KE");
		codes.put("EAT", "TZ");
		codes.put("EAU", "UG");
		codes.put("EC", "EC");
		codes.put("ER", "ER");
		codes.put("ES", "SV");
		codes.put("EST", "EE");
		codes.put("ET", "EG");
		codes.put("ETH", "ET");
		// Several keys share a value, so the table cannot be inverted: EST and EW both give EE, as
		// KGZ and KS both give KG.
		codes.put("EW", "EE");
		codes.put("F", "FR");
		codes.put("FIN", "FI");
		codes.put("FJI", "FJ");
		codes.put("FL", "LI");
		codes.put("GB", "GB");
		codes.put("GE", "GE");
		codes.put("GH", "GH");
		codes.put("GO", "GE");
		codes.put("GR", "GR");
		codes.put("GUY", "GY");
		codes.put("H", "HU");
		codes.put("HK", "HK");
		codes.put("HN", "HN");
		codes.put("HR", "HR");
		codes.put("I", "IT");
		codes.put("IL", "IL");
		codes.put("IND", "IN");
		codes.put("IR", "IR");
		codes.put("IRL", "IE");
		codes.put("IRQ", "IQ");
		codes.put("IS", "IS");
		codes.put("J", "JP");
		codes.put("JA", "JM");
		codes.put("JOR", "JO");
		codes.put("K", "KH");
		codes.put("KAZ", "KZ");
		codes.put("KGZ", "KG");
		codes.put("KS", "KG");
		codes.put("KSA", "SA");
		codes.put("KWT", "KW");
		codes.put("KZ", "KZ");
		codes.put("L", "LU");
		codes.put("LAO", "LA");
		codes.put("LAR", "LY");
		codes.put("LS", "LS");
		codes.put("LT", "LT");
		codes.put("LV", "LV");
		codes.put("M", "MT");
		codes.put("MA", "MA");
		codes.put("MAL", "MY");
		codes.put("MC", "MC");
		codes.put("MD", "MD");
		codes.put("MEX", "MX");
		codes.put("MGL", "MN");
		codes.put("MK", "MK");
		codes.put("MOC", "MZ");
		codes.put("MS", "MU");
		codes.put("MW", "MW");
		codes.put("MYA", "MM");
		codes.put("N", "NO");
		codes.put("NA", "AN");
		codes.put("NAM", "NA");
		codes.put("NGN", "PG");
		codes.put("NIC", "NI");
		codes.put("NIG", "NE");
		codes.put("NL", "NL");
		codes.put("NZ", "NZ");
		codes.put("OM", "OM");
		codes.put("P", "PT");
		codes.put("PA", "PA");
		codes.put("PAK", "PK");
		codes.put("PE", "PE");
		codes.put("PI", "PH");
		codes.put("PK", "PK");
		codes.put("PL", "PL");
		codes.put("PTM", "MY");
		codes.put("PY", "PY");
		codes.put("Q", "QA");
		codes.put("R", "RO");
		codes.put("RA", "AR");
		codes.put("RB", "BW");
		codes.put("RC", "CN");
		codes.put("RCB", "CG");
		codes.put("RCH", "CL");
		codes.put("RH", "HT");
		codes.put("RI", "ID");
		codes.put("RIM", "MR");
		codes.put("RL", "LB");
		codes.put("RM", "MG");
		codes.put("RMM", "ML");
		codes.put("RN", "NE");
		codes.put("RO", "RO");
		codes.put("ROK", "KR");
		codes.put("ROU", "UY");
		codes.put("RP", "PH");
		codes.put("RSM", "SM");
		codes.put("RT", "TG");
		codes.put("RUS", "RU");
		codes.put("RWA", "RW");
		codes.put("S", "SE");
		codes.put("SD", "SZ");
		codes.put("SF", "FI");
		codes.put("SGP", "SG");
		codes.put("SK", "SK");
		codes.put("SLO", "SI");
		codes.put("SME", "SR");
		codes.put("SN", "SN");
		codes.put("SP", "SO");
		codes.put("SQ", "SK");
		codes.put("SY", "SC");
		codes.put("SYR", "SY");
		codes.put("T", "TH");
		codes.put("TAD", "TJ");
		codes.put("TC", "CM");
		codes.put("TD", "TJ");
		codes.put("TG", "TG");
		// TAD, TD, THA and TI all map to TJ.
		codes.put("THA", "TJ");
		codes.put("TI", "TJ");
		codes.put("TM", "TM");
		codes.put("TN", "TN");
		codes.put("TR", "TR");
		codes.put("TT", "TT");
		// The order of puts has no effect on lookup; TMN sits after TT yet is found the same way.
		codes.put("TMN", "TM");
		codes.put("U", "UY");
		codes.put("UA", "UA");
		codes.put("UAE", "AE");
		codes.put("USA", "US");
		codes.put("UZ", "UZ");
		codes.put("UZB", "UZ");
		codes.put("V", "VA");
		codes.put("VN", "VN");
		codes.put("WAG", "GM");
		codes.put("WAL", "SL");
		codes.put("WAN", "NG");
		codes.put("WD", "DM");
		codes.put("WG", "GD");
		codes.put("WL", "LC");
		codes.put("WS", "WS");
		codes.put("WV", "VC");
		codes.put("YV", "VE");
		codes.put("Z", "ZM");
		codes.put("ZA", "ZA");
		// The table is complete after this line; further conversions go in as more puts in this
		// method.
		codes.put("ZW", "ZW");
	}
}
