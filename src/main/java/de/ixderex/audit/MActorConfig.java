package de.ixderex.audit;

import java.sql.Connection;

/**
 * Configuration data have changed this message will be send.
 *
 */
public class MActorConfig extends MTypeMessage {


    public MActorConfig() {
        super();
        this.clear();
    }


    public MActorConfig(Connection con) {
        super(con);
        this.clear();
    }


    /**
     * Unlike the other two constructors this one skips clear(), so whatever the superclass
     * constructor set for this ID is kept.
     */
    public MActorConfig(Connection con, String ID) {
        super(con, ID);
    }

    /**
     * Set the field description
     */
    public void setDescription(String description) {
        this.setField1(description);
    }


    /**
     * Set the field configType
     */
    public void setConfigType(String configType) {
        this.setField2(configType);
    }

    public String getDescription() {
    	return getField1();
    }

    public String getConfigType() {
    	return getField2();
    }


    /**
     * Get a readable output String
     */
    public String toString() {
        return  "  CONFIG_TYPE:" + this.getConfigType() + " DESCRIPTION:"
                + this.getDescription();
    }



    /**
     * Writes the information to the database.
     */
    public boolean write() {
        try {
            // The audit type must be set before super.write() stores the record. True means only
            // that no exception was thrown, because the result of super.write() is not used.
            this.setAuditType(IHEYR4_ACTOR_CONFIG);
            super.write();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
