package de.ixderex.dicom.his;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.Person;
import de.ixderex.his.MPatient;
import de.ixderex.i18n.Transliterator;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

public class MDicomPatient extends MPatient
{

  private boolean complete = false;

  /** Creates a new DICOM patient object with empty fields. */
  public MDicomPatient()
  {
  }

  /**
   * Creates a new instance of MDicomPatient
   * @param con the connection to connect to database
   */
  public MDicomPatient(Connection con)
  {
    super(con);
  }

  /**
   * Creates a new instance of MDicomPatient
   * @param con the connection to connect to database
   * @param ID patient's ID
   */
  public MDicomPatient(Connection con, String ID)
  {
    super(con, ID);
  }

  public MDicomPatient(ResultSet rs)
      throws Exception
  {
    super(rs);
  }

  /**
   * Gets the DICOM patient module
   */
  public MDicomObject getDicomPatientModule(Transliterator trans)
    throws Exception
  {
    // Elements set to null in the template only mark which fields getDicomPatientBlock fills. For
    // this module they are 234, 235, 239 and 241.
    MDicomObject result = new MDicomObject();
    result.set(234, null);
    result.set(235, null);
    result.set(239, null);
    result.set(241, null);
    return getDicomPatientBlock(trans, result);
  }

  /**
   * Gets the DICOM patient study module
   */
  public MDicomObject getDicomPatientStudyModule(Transliterator trans)
    throws Exception
  {
    MDicomObject result = new MDicomObject();
    result.set(240, null);
    result.set(281, null);
    result.set(249, null);
    result.set(250, null);
    result.set(251, null);
    return getDicomPatientBlock(trans, result);
  }

  /**
   * Creates the DICOM elements of this patient, the complete patient block.
   */
  public MDicomObject getDicomPatientBlock(Transliterator trans)
    throws Exception
  {
    return getDicomPatientBlock(trans, null);
  }

  /**
   * Creates the DICOM elements of this patient.
   * @param dcm DicomObject: DICOM object that contains the requested elements.
   *    Currently only the availabillity of the elements is checked in the
   *    object. Only the DICOM elements are checked. Sequences are not processsed.
   *    If elements are not available, the values are not set.
   */
  public MDicomObject getDicomPatientBlock(Transliterator trans, DicomObject dcm)
    throws Exception
  {
    MDicomObject res = new MDicomObject();

    // A null template means the complete block. complete makes fldEx accept every element, and it
    // is set again on each call.
    if (dcm == null) {
      dcm = new DicomObject();
      complete = true;
    } else {
      complete = false;
    }

    // Data from MPatient
    if (fldEx(dcm, 234))
      res.set(234, (trans.transliterate(toDicomString())));
    if (fldEx(dcm, 235))
      res.set(235, (ID));
    if (fldEx(dcm, 239))
      res.set(239, (RisDate.dateToDicomDate(getBirthdate())));
    if (fldEx(dcm, 241))
      res.set(241, (getDicomSex()));

    // Data from MPatient
    if (fldEx(dcm, 249))
      res.set(249, (RisDate.dateToDicomAge(getBirthdate())));
    // Height is divided by 100, for example 175 gives 1.75.
    if (fldEx(dcm, 250))
      res.set(250, (new Float(getHeight() / 100.0F)));
    if (fldEx(dcm, 251))
      res.set(251, new Float(getWeight()));

    // Street, zip code and city are joined with spaces before transliteration.
    if (fldEx(dcm, 252))
      res.set(252, (trans.transliterate(StringFormat.concatSpace(getStreet(), getZipCode(), getCity()))));
    if (fldEx(dcm, 259))
      res.set(259, (trans.transliterate(getAlert())));
    if (fldEx(dcm, 262))
      res.set(262, trans.transliterate(getPhone()));
    if (fldEx(dcm, 281))
      res.set(281, (trans.transliterate(getComment())));

    return res;
  }

  /**
   * Gets a sex string that follows the DICOM rules.
   */
    public String getDicomSex()
    {
        // "M" stays M, "W" becomes F, and anything else, including "", becomes O.
        if (getSex().equals("M"))
            return "M";
        else if (getSex().equals("W"))
            return "F";
        else
            return "O";
    }

  /**
   * Converts the name into the DICOM person name format.
   */
  public String toDicomString()
  {
    return toPerson().toDICOMString();
  }

  public Person toPerson()
  {
    // Every name part is trimmed, so none of the getters may return null.
    Person prs = new Person(getLastname().trim());
    prs.givenName = getGivenname().trim();
    prs.prefix = getNamePrefix().trim();
    prs.middleName = getMiddleName().trim();
    return prs;
  }

  /**
   * Outside complete mode, an element counts as requested unless the template's getSize returns
   * -1.
   */
  private boolean fldEx(DicomObject dcm, int dname)
  {
    if (complete)
      return true;
    else
      return (dcm.getSize(dname) > -1);
  }

}
