package de.ixderex.audit;

import java.sql.Connection;

/**
 * Mainly to be send on start or stop by each actor.
 *
 */
public class MActorStartStop extends MTypeMessage {

    /** static variable for start */
    public static final String START = "Start";
    public static final String STOP = "Stop";

    public MActorStartStop() {
        super();
        this.clear();
    }


    public MActorStartStop(Connection con) {
        super(con);
        this.clear();
    }


    /**
     * This constructor skips clear(), so fields the superclass constructor set for this ID are
     * kept.
     */
    public MActorStartStop(Connection con, String ID) {
        super(con, ID);
    }

    /**
     * Set the field ActorName
     */
    public void setActorName(String actor) {
        this.setField1(actor);
    }

    /**
     * Set the field Action
     */
    public void setApplicationAction(String action) {
        // No check limits the action to START or STOP, so any string lands in field 2.
        this.setField2(action);
    }

    /**
     * Get a readable output String
     */
    public String toString() {
        return  "  ACTOR:" + this.getActorName() + " ACTION:"
                + this.getApplicationAction();
    }

    /**
     * Writes the information to the database.
     */
    public boolean write() {
        try {
            // The type is set first so that super.write() stores it. True is returned whenever no
            // exception escapes, whatever super.write() reports.
            this.setAuditType(IHEYR4_ACTOR_START_STOP);
            super.write();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getActorName() {
    	return getField1();
    }

    public String getApplicationAction() {
    	return getField2();
    }

}
