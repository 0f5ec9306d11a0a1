/*
 * Lists the physicians linked to one mailbox user as MMailUser2PhysicianType items, using the same
 * ARZ and POPU2ARZ join and filters as that class's getDbQuery. read(ResultSet) turns each row
 * into one item.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MMailUser2PhysicianTypeList extends MList
{
  public MMailUser2PhysicianTypeList(Connection connect)
  {
    super(connect);
  }

  public MMailUser2PhysicianTypeList(Connection connect, String ID) throws Exception
  {
    super(connect);
    read(ID);
  }

  public MMailUser2PhysicianTypeList(Connection connect, String ID, String restriction) throws Exception
  {
    super(connect);
    readRestrict(ID, restriction);
  }

  public String getDbQueryRestrict(String userID, String restriction)
  {
     // The restriction is ignored, so a restricted read yields the same rows as an unrestricted
     // one for that user id.
     return(getDbQuery(userID));
  }

  public String getDbQuery(String ID)
  {
  	return("SELECT POPU2ARZ_ID, ARZ_Kurzbezeichnung,ARZ_Status,ARZ.ARZ_ID," +
    		" ARZ_Kurzbezeichnung,ARZ_Status,arz_vorname,arz_nachname," +
    		"arz_namenzusatz,arz_titel,arz_strasse,arz_plz,arz_ort,arz_titel " +
    		"FROM ARZ,POPU2ARZ WHERE ARZ.ARZ_ID = POPU2ARZ.ARZ_ID " +
    		"AND ARZ_Kurz <>'-' AND ARZ_Kurzbezeichnung <>'--' AND POPU_ID = '" + (ID == null ? null : ID.replace("'", "''")) + "'");
  }

  public boolean read(ResultSet rs)
  {
    clear();
    try
    {
      // Reads the current row before calling next, so the ResultSet must already stand on the
      // first row.
      do
      {
        MMailUser2PhysicianType user = new MMailUser2PhysicianType(con);
        user.read(rs);
        addItem(user);
      }
      while(rs.next());
    }
    catch(Exception e){e.printStackTrace(); return(false);}
    return(true);
  }
}
