package de.ixderex.dicom.his;

import de.ixderex.his.MPhysician;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * DICOM uses another format to store physician names.
 */
public class MDicomPhysician extends MPhysician
{

  public MDicomPhysician()
  {
  }

  /**
   * Creates a new, empty MPhysician.
   */
  public MDicomPhysician(Connection con)
  {
    super(con);
  }

  /**
   * Creates a new MPhysician. The object data is taken from the specified
   * ResultSet. The ResultSet must conform with the result of the query getDbQuery(ID).
   * @param rs ResultSet: ResultSet that contains the object data.
   * @throws Exception
   */
  public MDicomPhysician(ResultSet rs)
      throws Exception
  {
    super(rs);
  }

  /**
   * Creates a new MPhysician with connection con. The object data is loaded
   * from the Database with the specified ID.
   * @param con Connection: Database connection.
   * @param ID String: ID.
   */
  public MDicomPhysician(Connection con, String ID)
  {
    super(con, ID);
  }

  /**
   * Converts the name into this format: "Lastname^Firstname^NamePrefix^GenderGreeting^NameTitle".
   */
  public String toDicomString()
  {
    // Components after the last non-empty one are dropped. Empty components before a filled one
    // keep their separator. For example, last name "Doe" with only the title "Dr" gives
    // "Doe^^^^Dr", and "Doe" with given name "John" gives "Doe^John".
    StringBuffer tmp = new StringBuffer(getLastName());
    if (!(getGivenName().equals("") && getNamePrefix().equals("") && getGenderGreeting().equals("") && getNameTitle().equals(""))) {
      tmp.append("^");
      tmp.append(getGivenName());
    }
    if (!(getNamePrefix().equals("") && getGenderGreeting().equals("") && getNameTitle().equals(""))) {
      tmp.append("^");
      tmp.append(getNamePrefix());
    }
    if (!(getGenderGreeting().equals("") && getNameTitle().equals(""))) {
      tmp.append("^");
      tmp.append(getGenderGreeting());
    }
    if (!(getNameTitle().equals(""))) {
      tmp.append("^");
      tmp.append(getNameTitle());
    }
    return tmp.toString();
  }

}
