/*
 * Holds one IHE_RPC row linking an ORDER_ID to a UNT_AN_ID, plus a priority and a CodeId column.
 * It can be loaded by RPC_ID through getDbQuery, or by case or order id through readCaseID and
 * readOrderId. Its related code rows are fetched on demand through MRpcCodeList, keyed by this
 * object's ID.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/*
 * Represents a row in the table IHE_RPC. Contains informations about the 
 * relationship between the uniques case-number and the placer-order-nuber.
 * 
 */
public class MRpc extends MHisObject
{
  private String orderID;
  private String caseID;
  private String priority;
  private String codeId;

  public MRpc()
  {
  }


  public MRpc(Connection con)
  {
    super(con);
  }


  public MRpc(Connection con, String UID)
  {
    super(con, UID);
  }


  public MRpc(ResultSet rs) throws Exception
  {
    super(rs);
  }


  public void clear()
  {
    super.clear();
    
    orderID="";
    caseID="";
    priority="";
    codeId="";
  }


  public String getCaseID()
  {
    return caseID;
  }


  public String getDbQuery(String UID)
  {
    // The id is pasted between quotes as given, unlike readCaseID and readOrderId, which pass
    // their value as a bound parameter.
    return "SELECT * FROM IHE_RPC WHERE RPC_ID='" + UID + "'" ;
  }


  /*
   * Reads all <code>MRpcCode</code> related to the current RPC.
   * 
   * @return the list of read <code>MRpcCode</code>.
   */
  public MRpcCodeList getCodeList()
  {
    try {
      // Each call runs a fresh query; any exception while building the list gives null instead of
      // a list.
      return new MRpcCodeList(con, ID);
    } catch (Exception e) {
      return null;
    }
  }


  /*
   * Returns the fist code found for the current RPC.
   * 
   * @return the ID of the found code.
   */
  public String getExamCodeID()
  {
    try {
      // Only the first list item is used, which under MRpcCodeList's ordering is the one with the
      // highest RPCCODE_ID; if the query, the cast or the value lookup throws, the result is an
      // empty string.
      MRpcCodeList rcl = new MRpcCodeList(con, ID);
      MRpcCode rc = (MRpcCode)rcl.itemAt(0);
      return rc.getValue();
    } catch (Exception e) {
      return "";
    }
  }


  public String getOrderID()
  {
    return orderID;
  }


  public String getPriority()
  {
    return priority;
  }


  public String getCodeId()
  {
    return codeId;
  }


  public void setOrderID(String oID)
  {
    orderID = oID;
  }


  public void setCaseID(String cID)
  {
    caseID = cID;
  }


  public void setPriority(String pri)
  {
    priority = pri;
  }


  public boolean readCaseID(String caseId) throws Exception
  {
    // UNT_AN_ID is the column that read maps to caseID, so this loads the row for a case id bound
    // as a parameter.
    return readFromQuery(new PreparedStorage("SELECT * FROM IHE_RPC WHERE UNT_AN_ID=?", new String[] { caseId }));
  }


  public boolean readOrderId(String orderId) throws Exception
  {
    return readFromQuery(new PreparedStorage("SELECT * FROM IHE_RPC WHERE ORDER_ID=?", new String[] { orderId }));
  }


  public boolean read(ResultSet rs)
  {
    try {
      ID = iniVal(rs.getString("RPC_ID"));
      orderID = iniVal(rs.getString("ORDER_ID"));
      caseID = iniVal(rs.getString("UNT_AN_ID"));
      priority = iniVal(rs.getString("RPC_Priority"));
      codeId = iniVal(rs.getString("CodeId"));
      
      return true;
    } catch(Exception e) {
      e.printStackTrace();
      return false;
    }
  }


  public boolean write(ResultSet rs)
  {
    try {
      // RPC_ID is written only when ID is non-empty, leaving that column untouched for a cleared
      // object.
      if (!ID.equals(""))
        rs.updateString("RPC_ID", ID);
      rs.updateString("ORDER_ID", orderID);
      rs.updateString("UNT_AN_ID", caseID);
      rs.updateString("RPC_Priority", priority);
      rs.updateString("CodeId", codeId);
      return true;
    } catch(Exception e) {
      e.printStackTrace();
      return false;
    }
  }

}
