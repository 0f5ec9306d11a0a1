package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/*
 * Represents a list of the table IHE_RPC. Contains entries about the 
 * relationship between the uniques case-number and the placer-order-number.
 * 
 */
public class MRpcList extends MList
{
  public MRpcList(Connection conn)
  {
    super(conn);
  }


  public MRpcList(Connection conn, String orderID) throws Exception
  {
    super(conn, orderID);
  }


  public String getDbQuery(String orderID)
  {
    return "SELECT * FROM IHE_RPC WHERE ORDER_ID='" + orderID + "'";
  }


  /*
   * Returns the SQL-Select-String for all RPCs with the order-ID (if given),
   * otherwise with the exam-code-ID.
   * 
   * @param orderID     the optional order-ID
   * @param examCodeID  the exam-code-ID used if no order-ID is given
   * 
   * @return the SQL-Select-String to read the RPCs
   */
  public String getDbQueryRestrict(String orderID, String examCodeID)
  {
    // Only null falls through to the exam-code query. An empty orderID still selects WHERE
    // ORDER_ID=''.
    if (orderID != null)
      return "SELECT * FROM IHE_RPC WHERE ORDER_ID='" + orderID + "'";
    return "SELECT * FROM IHE_RPC WHERE IHE_CODE_ID='" + examCodeID + "'";
  }


  public boolean read(ResultSet rs)
  {
    clear();

    try {
      // The current row is read before next(), so rs must already be positioned on a row.
      do {
        MRpc rpc = new MRpc(con);
        rpc.read(rs);
        addItem(rpc);
      } while (rs.next());

      return true;
    } catch(Exception e) {
      return false;
    }
  }


  public MRpc getRpc(int index)
  {
    // The cast succeeds only because read adds nothing but MRpc items.
    return (MRpc)itemAt(index);
  }

}
