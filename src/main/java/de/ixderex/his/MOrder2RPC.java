/*
 * Holds one MASTER_ORDER2RPC row that links an order code ID to an RPC code ID, keyed by its own
 * ID. getDbQuery builds the select for a single row by that key. read copies the columns of the
 * current result-set row into the fields, and write pushes them back into an updatable row.
 */
package de.ixderex.his;

/**
 * This class represents an entry of table MASTER_ORDER2RPC,
 * mapping an order code to an RPC code
 *
 */
public class MOrder2RPC extends MHisObject {
    /*************************************************************************
    * Attributes
    ***************************************************************************/
    protected String orderCodeID, rpcCodeID;

    /*************************************************************************
    * Constructors
    ***************************************************************************/
    public MOrder2RPC() { }
    public MOrder2RPC(java.sql.Connection con) { super(con); }
    public MOrder2RPC(java.sql.Connection con, String UID) { super(con, UID); }
    public MOrder2RPC(java.sql.ResultSet rs) throws Exception { super(rs); }

    /*************************************************************************
    * Methods
    ***************************************************************************/
    public void clear() {
        // The inherited state is reset first, then both code IDs become empty strings rather than
        // null, so their getters return non-null values after clear.
        super.clear();
        orderCodeID = "";
        rpcCodeID = "";
    }

    public String getDbQuery(String UID) {
        // The key is quoted inline, so a UID such as A'1 becomes 'A''1'.
        return "SELECT * FROM MASTER_ORDER2RPC WHERE MASTER_ORDER2RPC_ID="+quote(UID);
    }

    private static String quote(String value) {
        // Each embedded single quote is doubled. String.valueOf turns a null value into the text
        // null, giving 'null' instead of throwing.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    public String getOrderCodeID() { return orderCodeID; }
    public String getRpcCodeID() { return rpcCodeID; }
    public void setOrderCodeID(String id) { orderCodeID=id; }
    public void setRpcCodeID(String id) { rpcCodeID=id; }

    /**
     * reads object's data from database.
     * @see MHisObject
     */
    public boolean read(java.sql.ResultSet rs) {
        // Any failure prints the stack trace and returns false, and fields assigned before the
        // failing column keep their new values.
        try {
            ID = iniVal(rs.getString("MASTER_ORDER2RPC_ID"));
            orderCodeID = iniVal(rs.getString("ORDER_CODE_ID"));
            rpcCodeID = iniVal(rs.getString("RPC_CODE_ID"));
            return true;
        } catch (Exception e) { e.printStackTrace();  return false; }
    }

    /**
     * writes object's data to database
     * @see MHisObject
     */
    public boolean write(java.sql.ResultSet rs) {
        try {
            // An empty ID leaves the key column untouched, so only a known ID is written into the
            // row.
            if ( !ID.equals("") ) { rs.updateString("MASTER_ORDER2RPC_ID", ID); }
            rs.updateString("ORDER_CODE_ID", orderCodeID);
            rs.updateString("RPC_CODE_ID", rpcCodeID);
            return true;
        } catch (Exception e) { e.printStackTrace(); return false; }
    }
 } // MOrder2RPC
