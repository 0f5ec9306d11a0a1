/*
 * Collects POPU2ARZ rows as MMailUser2Physician items, either all links of one mailbox user or one
 * link checked against its user. The constructors hand an id to the inherited read or
 * readRestrict, and read(ResultSet) turns each row into one item.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MMailUser2PhysicianList extends MList
{
  public MMailUser2PhysicianList(Connection connect)
  {
    super(connect);
  }

  public MMailUser2PhysicianList(Connection connect, String popuID) throws Exception
  {
    super(connect);
    read(popuID);
  }

  public MMailUser2PhysicianList(Connection connect, String userID, String restriction) throws Exception
  {
    super(connect);
    readRestrict(userID, restriction);
  }

  public String getDbQuery(String popuID)
  {
     return("SELECT * FROM POPU2ARZ WHERE POPU_ID = '" + MHisObject.escapeSql(popuID) + "'");
  }

  public String getDbQueryRestrict(String ID, String restriction)
  {
    // Here restriction is a POPU_ID value, not a sort order: with a non-null ID and a non-empty
    // restriction both POPU2ARZ_ID and POPU_ID must match, otherwise ID is ignored and only
    // POPU_ID = restriction is used.
    if((ID != null) && !restriction.equals(""))
     return("SELECT * FROM POPU2ARZ WHERE POPU2ARZ_ID = '" + MHisObject.escapeSql(ID) + "' AND POPU_ID = '" + MHisObject.escapeSql(restriction) + "'");
    else
     return("SELECT * FROM POPU2ARZ WHERE POPU_ID = '" + MHisObject.escapeSql(restriction) + "'");
  }

  public boolean read(ResultSet rs)
  {
    clear();
    try
    {
      // The do-while reads the row the ResultSet already stands on before calling next, so the
      // caller must have moved it onto the first row; clear has emptied the list first.
      do
      {
        MMailUser2Physician user = new MMailUser2Physician(con);
        user.read(rs);
        addItem(user);
      }
      while(rs.next());
    }
    catch(Exception e){e.printStackTrace(); return(false);}
    return(true);
  }
}
