/*
 * Loads every MASTER_ORDER2RPC row that shares one order code into a list of MOrder2RPC objects.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This class deals with MOrder2RPC objects.
 *
 * @see MHisObject
 */
public class MOrder2RPCList extends MList {

    public MOrder2RPCList(Connection conn) {
      super(conn);
    }

    public MOrder2RPCList(Connection conn, String sopInsUID) throws Exception {
      super(conn, sopInsUID);
    }

    @Override
    public String getDbQuery(String orderCodeID) {
      // Filters by ORDER_CODE_ID rather than by row key, so several rows can match.
      return "SELECT * FROM MASTER_ORDER2RPC WHERE ORDER_CODE_ID="+quote(orderCodeID);
    }

    private static String quote(String value) {
      return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    @Override
    public String getDbQueryRestrict(String orderCodeID, String restrict) {
      // The restrict argument is ignored, giving the same result as the unrestricted query.
      return getDbQuery(orderCodeID);
    }

    @Override
    public boolean read(ResultSet rs) {
      clear();
      try {
        // The do-while reads the current row before advancing, so rs must already be positioned on
        // the first row.
        do {
          MOrder2RPC o2p = new MOrder2RPC(con);
          o2p.read(rs);
          addItem(o2p);
        } while (rs.next());
        return true;
      } catch (Exception e) {
        return false;
      }
    }
}
