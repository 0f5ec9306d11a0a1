package de.ixderex.his;

import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MRpcCode extends MCode
{
  /**
   * Neither read nor write here touches rpcID. It only holds what setRpcID stored.
   */
  protected String rpcID;

  
  public MRpcCode()
  {
  }
    
  
  /**
   * @param UID  the DB-ID
   * @exception ClassNotFoundException  can't find the JDBC-driver
   * @exception SQLException  can't create DB-connection or data-error
   */
  public MRpcCode(String UID) 
  	throws ClassNotFoundException, SQLException
  {
    // Opens with SQL.getDefaultConnection instead of a connection passed in by the caller.
    super(SQL.getDefaultConnection(), UID);
  }

  
  public MRpcCode(Connection con)
  {
    super(con);
  }


  public MRpcCode(Connection con, String UID)
  {
    super(con, UID);
  }

  
  public MRpcCode(ResultSet rs) throws Exception
  {
    super(rs);
  }


  /**
   * Returns the SQL-Select-String to read the code with the given ID.
   * @param UID  the DB-ID
   * @return  the SQL select statement
   */
  public String getDbQuery(String UID)
  {
    return "SELECT * FROM IHE_MASTER_RpcCode WHERE IHE_MASTER_RpcCode_ID = '" + UID + "'";
  }
  
  
  public String getRpcID() 
  {
    return rpcID;
  }
  
  
  public void setRpcID(String val)
  {
    rpcID = val;
  }
  
  
  /**
   * Reads a code from the database.
   * 
   * @param value Code-Value of the code to read
   * @param designator Code-Designator of the code to read
   * 
   * @exception Exception if the db-connection fails
   */
  public boolean readFromCodeValue(String value, String designator) 
    throws Exception
  {
    // Both value and designator must match, and both are bound as parameters.
    return readFromQuery(new PreparedStorage("SELECT * FROM IHE_MASTER_RpcCode "
                                             + "WHERE Code_Value=? AND Code_Designator=?", 
                                             new String[] { value, designator }));
  }


  public boolean read(ResultSet rs)
  {
    try {
      // ID comes from this table's key column. The remaining columns and the return value are left
      // to MCode.read.
      ID = iniVal(rs.getString("IHE_MASTER_RpcCode_ID"));
      return super.read(rs);
    } catch(SQLException se) {
      se.printStackTrace();
      return false;
    }
  }


  public boolean write(ResultSet rs)
  {
    try {
      // The key column is only written when ID is non-empty. The other columns are handled by
      // MCode.write.
      if (!ID.equals(""))
        rs.updateString("IHE_MASTER_RpcCode_ID", ID);
      return super.write(rs);
    } catch(SQLException se) {
      se.printStackTrace();
      return false;
    }
  }

}
