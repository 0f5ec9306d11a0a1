/*
 * Loads one RPC_ID's IHE_RPCCODE rows as MRpcCode objects, highest RPCCODE_ID first;
 * getDbQueryRestrict ignores restrict.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MRpcCodeList extends MList
{
  public MRpcCodeList(Connection conn)
  {
    super(conn);
  }


  public MRpcCodeList(Connection conn, String rpcID) throws Exception
  {
    super(conn, rpcID);
  }


  public String getDbQuery(String rpcID)
  {
    return "SELECT * FROM IHE_RPCCODE WHERE RPC_ID='" + rpcID + "' ORDER BY RPCCODE_ID DESC";
  }


  public String getDbQueryRestrict(String rpcID, String restrict)
  {
    return getDbQuery(rpcID);
  }


  public boolean read(ResultSet rs)
  {
    clear();
    try {
      // The do-while reads the current row before calling next, so the cursor must already sit on
      // the first row.
      do {
        MRpcCode rc = new MRpcCode(con);
        rc.read(rs);
        addItem(rc);
      } while (rs.next());

      return true;
    } catch(Exception e) {
      return false;
    }
  }

}
