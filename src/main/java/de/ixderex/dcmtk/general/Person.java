package de.ixderex.dcmtk.general;

import de.ixderex.tools.StringFormat;

/**
* The Person class represents a dicom person name
*
* The DICOM Person has the structure named here in this class:
* @code <familyName>^<givenName>^<middleName>^<prefix>^<suffix>
* Missing fields are left as empty strings.
*
*/
public class Person {

	public String familyName = "";
	public String givenName = "";
	public String middleName = "";
	public String prefix = "";
	public String suffix = "";

    /**
    * Returns an new person object from a dicom string
    * 
    * @param pn a dicom string containing the person name
    */
	public Person(String pn) {

		int i, j;

		// Null leaves every field as an empty string.
		if (pn == null) return;
		// Name is not coded
		if ((i = pn.indexOf("^")) != -1) 
			familyName = pn.substring(0, i);
		else {
			// Without any '^', the whole string becomes the family name.
			familyName = pn;
			return;
		}
	
		// check for further values
		if ((j = pn.indexOf("^",i + 1)) != -1)
			givenName = pn.substring(i + 1, j);
		else {
			// first name
			givenName = pn.substring(i + 1);
			return;
		}
		// check for further values
		if ((i = pn.indexOf("^",j + 1)) != -1) 
			middleName = pn.substring(j + 1, i);
		else {
			// first and middle name
			middleName = pn.substring(j + 1);
			return;
		}

		// check for ^^ values
		if ((j = pn.indexOf("^",i + 1)) != -1) {
			// prefix yet?
			prefix = pn.substring(i + 1, j);
			// check for suffix
			suffix = pn.substring(j + 1);
			return;
		} else {
			prefix = pn.substring(i + 1);
			return;
		}
	}
		
    /**
    * Compares a Person object with this one
    *
    * @return true, if and only if member 1 == member 2, otherwise false
    */
	public boolean comparePerson(Person prs) {
		// Delegates to the static form, which returns false for a null argument.
		return comparePerson(prs, this);
	}
		
    /**
    * Compares two Person objects
    *
    * @param prs1 the first Person object to compare
    * @param prs2 the second Person object to compare
    * @return true, if and only if member 1 == member 2, otherwise false
    */
	public static boolean comparePerson(Person prs1, Person prs2) {

		// Null on either side gives false, even when both are null.
		if (prs1 == null || prs2 == null)
			return false;

		return 
			StringFormat.match(prs1.familyName, prs2.familyName) &&
			StringFormat.match(prs1.givenName 	, prs2.givenName) &&
			StringFormat.match(prs1.prefix		, prs2.prefix) &&
			StringFormat.match(prs1.middleName	, prs2.middleName);
    }

    /**
    * Converts the object into a string
    *
    * @return a string from the person object with the format of
    *         <tt>prefix givenName middleName familyName suffix<tt>
    */
    @Override
    public String toString() {

		// This order differs from the DICOM form below.
		return StringFormat.concatSpace(
			prefix,
			givenName,
			middleName,
			familyName,
			suffix);
	}

    /**
    * Converts the object into a dicom string
    *
    * @return a string from the person object with the format of
    *         <pre>&lt;familyName&gt;^&lt;givenName&gt;^&lt;middleName&gt;^
    * &lt;prefix&gt;^&lt;suffix&gt;</pre>.
    */
	public String toDICOMString() {
		return toDICOMString('^');
	}

    /**
    * Converts the object into a dicom string on condition of a delimeter
    *
    * @param delim delimiter char value
    * @return a string from the person object with the format of
    *         <tt>&lt;familyName&gt;delimiter&lt;givenName&gt;delimiter
    *         &lt;middleName&gt;delimiter&lt;prefix&gt;delimiter&lt;suffix&gt;</tt>.
    */
	public String toDICOMString(char delim) {

		StringBuffer s = new StringBuffer(familyName);
	
		// Trailing empty parts are dropped but inner ones are kept: family "A" and middle "C" give
		// "A^^C".
		if (!givenName.equals("") || !middleName.equals("") ||
			 !prefix.equals("")		 || !suffix.equals("")) {
			s.append(delim).append(givenName);
		}
		if (!middleName.equals("") ||
			 !prefix.equals("")   || !suffix.equals("")) {
			s.append(delim).append(middleName);
		}
		if (!prefix.equals("") || !suffix.equals("")) {
			s.append(delim).append(prefix);
		}
		if (!suffix.equals("")) {
			s.append(delim).append(suffix);
		}
		return s.toString();
	}//end of toDICOMString

}
