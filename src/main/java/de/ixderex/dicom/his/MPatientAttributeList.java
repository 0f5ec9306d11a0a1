/*
 * Maps one patient record onto DICOM patient attributes. The two module methods each build a
 * template list of the tags they want and pass it to getDicomPatientBlock, which returns a new
 * list holding only those tags. Passing a null template fills every tag that the method maps. The
 * complete field carries that choice from getDicomPatientBlock into fldEx, so it is set at the
 * start of each block call, before any fldEx check. Free-text values, such as name, address,
 * allergies, phone and comments, pass through the given Transliterator.
 */
package de.ixderex.dicom.his;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.Person;
import de.ixderex.his.MPatient;
import de.ixderex.i18n.Transliterator;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Patient mit Abbildung seiner Daten auf DICOM Patientenattribute
 *
 */

public class MPatientAttributeList extends MPatient {

	/**
	 * True only while getDicomPatientBlock runs with a null template; fldEx then accepts every
	 * tag.
	 */
	private boolean complete = false;

	public MPatientAttributeList() {
		super();
	}

	public MPatientAttributeList(Connection con) {
		super(con);
	}

	public MPatientAttributeList(Connection con, String patID) {
		super(con, patID);
	}

	public MPatientAttributeList(ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	 * Only the keys of this template matter; the empty attributes are not copied into the result.
	 */
	public AttributeList getDicomPatientModule(Transliterator trans) throws Exception {

		AttributeList result = new AttributeList();
		result.putNewAttribute(TagFromName.PatientName);
		result.putNewAttribute(TagFromName.PatientID);
		result.putNewAttribute(TagFromName.PatientBirthDate);
		result.putNewAttribute(TagFromName.PatientSex);

		return getDicomPatientBlock(trans, result);

	}

	public AttributeList getDicomPatientStudyModule(Transliterator trans) throws Exception {

		AttributeList result = new AttributeList();
		result.putNewAttribute(TagFromName.PatientBirthTime);
		result.putNewAttribute(TagFromName.PatientComments);
		result.putNewAttribute(TagFromName.PatientAge);
		result.putNewAttribute(TagFromName.PatientSize);
		result.putNewAttribute(TagFromName.PatientWeight);

		return getDicomPatientBlock(trans, result);

	}

	/**
	 * A null template selects all mapped tags rather than none.
	 */
	public AttributeList getDicomPatientBlock(Transliterator trans) throws Exception {

		return getDicomPatientBlock(trans, null);

	}

	/**
	 * Mappt das Modul Patienten in Felder des entsprechenden DICOM Objektes
	 * @return AttributeList Liste mit DICOM Feldern als Rückgabe
	 */
	public AttributeList getDicomPatientBlock(Transliterator trans, AttributeList dcm) throws Exception {

		AttributeList res = new AttributeList();
		
		// The null check is stored before the empty list is created, so the list exists for
		// containsKey but grants no tags on its own.
		complete = (dcm==null);
		if (dcm==null) {
			dcm = new AttributeList();
		}
		
		// Each line adds its tag only if fldEx allows it, so the result holds just the requested
		// subset.
		if (fldEx(dcm,TagFromName.PatientName)) { 			res.putNewAttribute(TagFromName.PatientName).addValue(trans.transliterate(toDicomString())); }
		if (fldEx(dcm,TagFromName.PatientID)) { 			res.putNewAttribute(TagFromName.PatientID).addValue(ID); }
		if (fldEx(dcm,TagFromName.PatientBirthDate)) { 		res.putNewAttribute(TagFromName.PatientBirthDate).addValue(RisDate.dateToDicomDate(getBirthdate())); }
		if (fldEx(dcm,TagFromName.PatientSex)) { 			res.putNewAttribute(TagFromName.PatientSex).addValue(getDicomSex()); }
		if (fldEx(dcm,TagFromName.PatientAge)) { 			res.putNewAttribute(TagFromName.PatientAge).addValue(RisDate.dateToDicomAge(getBirthdate())); }
		// Height is divided by 100 (180 gives 1.8); weight goes in unchanged.
		if (fldEx(dcm,TagFromName.PatientSize)) { 			res.putNewAttribute(TagFromName.PatientSize).addValue(new Float(getHeight()/100.0F).floatValue()); }
		if (fldEx(dcm,TagFromName.PatientWeight)) { 		res.putNewAttribute(TagFromName.PatientWeight).addValue(new Float(getWeight()).floatValue()); }
		if (fldEx(dcm,TagFromName.PatientAddress)) { 		res.putNewAttribute(TagFromName.PatientAddress).addValue(trans.transliterate(StringFormat.concatSpace(getStreet(),getZipCode(),getCity()))); }
		if (fldEx(dcm,TagFromName.Allergies)) { 			res.putNewAttribute(TagFromName.Allergies).addValue(trans.transliterate(getAlert())); }
		if (fldEx(dcm,TagFromName.PatientTelephoneNumbers)) { 	res.putNewAttribute(TagFromName.PatientTelephoneNumbers).addValue(trans.transliterate(getPhone())); }
		if (fldEx(dcm,TagFromName.PatientComments)) { 		res.putNewAttribute(TagFromName.PatientComments).addValue(trans.transliterate(getComment())); }

		return res;
	
	}
	
	
	/**
	 * Geschlecht als DICOM Code
	 * @return String	Geschlecht: M, F, O
	 */	
	public String getDicomSex() {
		// A stored "M" stays M and "W" becomes F; every other value, including an empty one,
		// becomes O.
		if (getSex().equals("M")) { return "M"; }
		if (getSex().equals("W")) { return "F"; }
		return "O";
	}
		
	/**
	 * Name als DICOM Person Name
	 * @return String	Name im DICOM Format
	 */	
	public String toDicomString() {
		return toPerson().toDICOMString();
	}
	
	public Person toPerson() {		
		// Each name part is trimmed before it goes into the Person used for PatientName.
		Person prs = new Person(getLastname().trim());
		prs.givenName 	= 	getGivenname().trim();
		prs.prefix 		= 	getNamePrefix().trim();
		prs.middleName 	= 	getMiddleName().trim();
		return prs;
	}
		
	/**
	 * Returns true in complete mode or when the template has the tag as a key.
	 */
	private boolean fldEx(AttributeList dcm, AttributeTag tag) {
		return (complete || dcm.containsKey(tag)) ? true : false;
	}
	
}
