package de.ixderex.dicom.his;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.his.MInstitution;
import de.ixderex.i18n.Transliterator;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * DICOM extension of MInstitution.
 *
 */
public class MDicomInstitution extends MInstitution
{

    private DicomObject dcm;
    
  /**
   * Creates a new, empty MDicomInstitution.
   */
  public MDicomInstitution()
  {
  }
  
  /**
   * Creates a new MDicomInstitution with a Connection set.
   * @param con Connection: Connection to Database.
   */
  public MDicomInstitution(Connection con)
  {
    super(con);
  }

  /**
   * Creates a new MDicomInstitution with connection con. The object data is loaded
   * from the Database with the specified ID.
   * @param con Connection: Database connection.
   * @param ID String: ID.
   * @param obj DicomObject: DICOM data.
   */
  public MDicomInstitution(Connection con, String ID, DicomObject obj)
  {
    super(con, ID);
    dcm = obj;
  }

  /**
   * Creates a new MDicomInstitution. The object data is taken from the specified
   * ResultSet.
   * @param rs ResultSet: ResultSet that contains the object data.
   * @throws Exception
   */
  public MDicomInstitution(ResultSet rs)
    throws Exception
  {
    super(rs);
  }
  
  /**
   * Clears all fields.
   */
  public void clear()
  {
    super.clear();
    dcm = new DicomObject();
  }

    /**
     * Builds a new object holding only the elements that the object given to the constructor
     * contains (getSize above -1). Values are transliterated, and if neither element is present
     * the result is empty.
     */
    public DicomObject getDicom(Transliterator trans)
    throws DicomException
  {
    // This local object is the result. this.dcm only decides which elements are filled.
    DicomObject dcm = new DicomObject();
    if (this.dcm.getSize(114) > -1) {
        dcm.set(114, trans.transliterate(getName()));
    }
    if (this.dcm.getSize(115)> -1) {
        // Street, zip and city are joined by single spaces, for example "Main 1 12345 Town".
        dcm.set(115, trans.transliterate(getStreet() + " " + getZip() + " " + getCity()));
    }
    return dcm;
  }

}
