package de.ixderex.dcmtk.model;

import de.ixderex.dcmtk.general.Person;

/**
 * A DICOM person name (PN) with access to its components by index.
 */
public class PersonName extends Person {
	/**
	 * @param pn the name in DICOM form family^given^middle^prefix^suffix
	 */
	public PersonName(String pn) {
		super(pn);
	}

	/**
	 * @param component 0 family, 1 given, 2 middle name, 3 prefix, 4 suffix
	 * @return the component, empty if absent
	 */
	public String get(int component) {
		switch (component) {
			case 0: return familyName;
			case 1: return givenName;
			case 2: return middleName;
			case 3: return prefix;
			case 4: return suffix;
			default: return "";
		}
	}
}
