/*
 * Holds one row of the POPU2ARZ table, which links a mailbox user (POPU_ID) to a physician
 * (ARZ_ID). getDbQuery looks a link up by POPU2ARZ_ID, read copies the three columns through
 * iniVal, and write puts them back into an updatable ResultSet.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MMailUser2Physician extends MHisObject
{
  private String arzID;
  private String popuID;

  public MMailUser2Physician()
  {}

  public MMailUser2Physician(Connection con)
  {
    super(con);
    // Sets both ids to empty strings; the no-argument constructor does not call clear here.
    clear();
  }

  public MMailUser2Physician(Connection con, String ID)
  {
    super(con, ID);
  }

  public MMailUser2Physician(ResultSet rs) throws Exception
  {
    super(rs);
  }

  public String getArzID(){return(arzID);}

  public String getPopuID(){return(popuID);}

  public void clear()
  {
    super.clear();
    arzID   = "";
    popuID   = "";
  }

  public void setArzID(String _arzID){arzID = _arzID;}

  public void setPopuID(String _popuID){popuID = _popuID;}

  public String getDbQuery(String ID)
  {
    return("SELECT * FROM POPU2ARZ WHERE POPU2ARZ_ID='" + ID + "'");
  }

  public boolean read(ResultSet rs)
  {
    try
    {
      ID        = iniVal(rs.getString("POPU2ARZ_ID"));
      arzID     = iniVal(rs.getString("ARZ_ID"));
      popuID     = iniVal(rs.getString("POPU_ID"));
    }
    catch(Exception e){return(false);}
    return(true);
  }

  public boolean write(ResultSet rs)
  {
    try
    {
      // The id column is only updated when ID is non-empty, so an empty ID leaves that column of
      // the row as it is.
      if(!ID.equals("")) rs.updateString("POPU2ARZ_ID",     ID);
      rs.updateString("ARZ_ID", arzID);
      rs.updateString("POPU_ID", popuID);
    }
    catch(Exception e){return(false);}
    return(true);
  }
}
