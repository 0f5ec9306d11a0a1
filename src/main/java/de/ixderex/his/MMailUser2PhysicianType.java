/*
 * Holds one physician linked to a mailbox user, read from a join of ARZ and POPU2ARZ, with the
 * physician's short name, status, name parts and address. getDbQuery selects the links of one
 * POPU_ID, read fills the fields from those columns, and toString turns them into one display
 * line. The object is read-only: write returns false without touching the ResultSet.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/** Zuordnung eines Postfachs zu einem Arzt, zusammen mit den Daten des Arztes */
public class MMailUser2PhysicianType extends MHisObject
{
  /** Name des Physician */
  private String phyName;
  /** ID der Zuordnung aus POPU2ARZ */
  private String popuID;
  /** In welchem Status ist der Physician */
  private String status;

  private String givenName;

  private String namePrefix;

  private String lastName;

  private String street;

  private String zipCode;

  private String city;

  private String nameTitle;

  /**
   * ARZ_ID of the linked physician, returned by getphyID.
   */
  private String phyID;

  public MMailUser2PhysicianType()
  {}

  public MMailUser2PhysicianType(Connection con)
  {
    super(con);
    clear();
  }

  public MMailUser2PhysicianType(Connection con, String ID)
  {
    super(con, ID);
  }

  public MMailUser2PhysicianType(ResultSet rs) throws Exception
  {
    super(rs);
  }

  public void clear()
  {
    super.clear();
    phyName  = "";
    popuID   = "";
    status   = "";
    givenName = "";
    namePrefix = "";
    lastName = "";
    street = "";
    zipCode = "";
    city = "";
    nameTitle = "";
    phyID = "";
  }

  public String toString()
  {
      // Joins the non-empty parts after the title: title Dr., given name A, last name B, street S
      // 1, zip 12345 and city C give "Dr. A B, S 1, 12345-C"; with an empty title the text starts
      // with a space.
      StringBuffer tmp = new StringBuffer(nameTitle);
      if(!givenName.equals("")) {tmp.append(" "); tmp.append(givenName);}
      if(!namePrefix.equals("")) {tmp.append(" "); tmp.append(namePrefix);}
      if(!lastName.equals("")) {tmp.append(" "); tmp.append(lastName);}
      if(!street.equals("")) {tmp.append(", "); tmp.append(street);}
      if(!zipCode.equals("")) {tmp.append(", "); tmp.append(zipCode);}
      if(!city.equals("")) {tmp.append("-"); tmp.append(city);}
      // Status is compared ignoring case; any other status, including an empty one, appends " *"
      // to mark the physician.
      if(status.equalsIgnoreCase("aktiv")) return(tmp.toString());
      else return(tmp.toString()+" *");
  }

  public String getPhyName(){return(phyName);}

  public String getStatus(){return(status);}

  /**
   * Returns popuID, which read fills from POPU2ARZ_ID, so it equals the link's ID and not the
   * mailbox user's POPU_ID.
   */
  public String getID()
  {
    return(popuID);
  }

  public String getphyID()
  {
    return(phyID);
  }

  public String getDbQuery(String POPU_ID)
  {
    // Skips physicians whose ARZ_Kurz is '-' or whose ARZ_Kurzbezeichnung is '--'; single quotes
    // in POPU_ID are doubled before it goes into the SQL literal.
    return("SELECT POPU2ARZ_ID, ARZ.ARZ_ID, ARZ_Kurzbezeichnung,ARZ_Status,arz_vorname,arz_nachname," +
    		"arz_namenzusatz,arz_titel,arz_strasse,arz_plz,arz_ort,arz_titel " +
    		"FROM ARZ,POPU2ARZ WHERE ARZ.ARZ_ID = POPU2ARZ.ARZ_ID " +
    		"AND ARZ_Kurz <>'-' AND ARZ_Kurzbezeichnung <>'--' AND POPU_ID = '" + (POPU_ID == null ? null : POPU_ID.replace("'", "''")) + "'");
  }

  public boolean read(ResultSet rs)
  {
    try
    {
      ID         = iniVal(rs.getString("POPU2ARZ_ID"));
      phyID      = iniVal(rs.getString("ARZ_ID"));
      popuID     = iniVal(rs.getString("POPU2ARZ_ID"));
      status     = iniVal(rs.getString("Arz_Status"));
      phyName    = iniVal(rs.getString("ARZ_Kurzbezeichnung"));
      givenName  = iniVal(rs.getString("arz_vorname"));
      lastName   = iniVal(rs.getString("arz_nachname"));
      namePrefix = iniVal(rs.getString("arz_namenzusatz"));
      nameTitle  = iniVal(rs.getString("arz_titel"));
      street     = iniVal(rs.getString("arz_strasse"));
      zipCode    = iniVal(rs.getString("arz_plz"));
      city       = iniVal(rs.getString("arz_ort"));
      nameTitle  = iniVal(rs.getString("arz_titel"));
      return(true);
    }
    catch(Exception e){return(false);}
  }

  public boolean write(ResultSet rs){return(false);}
}
