package de.ixderex.audit;

import java.sql.Connection;

/**
 * The message display that those logs has been access.
 *
 */
public class MAuditLogUsed extends MTypeMessage {


    public MAuditLogUsed() {
        super();
        this.clear();
    }


    public MAuditLogUsed(Connection con) {
        super(con);
        this.clear();
    }


    /**
     * This constructor skips clear(), keeping what the superclass constructor set for this ID.
     */
    public MAuditLogUsed(Connection con, String ID) {
        super(con, ID);
    }


    public void setUsage(String usage) {
        this.setField1(usage);
    }

    public String getUsage() {
    	return getField1();
    }





    /**
     * Get a readable output String
     */
    public String toString() {
        return  "  USAGE:" + this.getUsage();
    }


    /**
     * Writes the information to the database.
     */
    public boolean write() {
        try {
            this.setAuditType(IHEYR4_AUDIT_LOG_USED);
            // Here the result of super.write() is passed through unchanged. False also covers any
            // exception thrown while writing.
            return super.write();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
