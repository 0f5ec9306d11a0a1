package de.ixderex.audit;

import java.sql.Connection;

/**
 * Signals that a machine attaches to or detaches from the network.
 *
 */
public class MNetworkEntry extends MTypeMessage {

    /** static variable for Attach */
    public static final String ACTION_ATTACH = "Attach";

    /** static variable for Detach */
    public static final String ACTION_DETACH = "Detach";


    public MNetworkEntry() {
        super();
        this.clear();
    }


    public MNetworkEntry(Connection con) {
        super(con);
        this.clear();
    }


    /**
     * This constructor skips clear(), keeping fields the superclass constructor set for this ID.
     */
    public MNetworkEntry(Connection con, String ID) {
        super(con, ID);
    }


    /**
     * Set the field MachineAction
     */
    public void setMachineAction(String action) {
        // No check limits the action to ACTION_ATTACH or ACTION_DETACH.
        this.setField1(action);
    }

    /**
     * The setUser overrides that follow have empty bodies, so calls to them change nothing on this
     * message.
     */
    public String getMachineAction() {
        return getField1();
    }

    // Override the User-field, because not there is needed
    public void setUser(String user) {
    }

    // Override the User-field, because not there is needed
    public void setUser_RemoteNode_AET(String aet) {
    }

    // Override the User-field, because not there is needed
    public void setUser_RemoteNode_HName(String hname) {
    }

    // Override the User-field, because not there is needed
    public void setUser_RemoteNode_IP(String ip) {
    }

    /**
     * Writes the information to the database.
     */
    public boolean write() {
        try {
            // The type is set before super.write(). True is returned whenever no exception is
            // thrown, because the result of super.write() is not used.
            this.setAuditType(IHEYR4_NETWORK_ENTRY);
            super.write();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
