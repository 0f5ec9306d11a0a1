package de.ixderex.audit;

import java.sql.Connection;

/**
 * Defines a create, modification, delete or access event of an order record.
 *
 */
public class MOrderRecord extends MTypeMessage {

    public static final String ACTION_CREATE = "Create";
    public static final String ACTION_MODIFY = "Modify";
    public static final String ACTION_ACCESS = "Access";
    public static final String ACTION_DELETE = "Delete";


    public MOrderRecord() {
        super();
        this.clear();
    }


    public MOrderRecord(Connection con) {
        super(con);
        this.clear();
    }


    public MOrderRecord(Connection con, String ID) {
        // This constructor skips clear(), keeping fields the superclass constructor set for this
        // ID.
        super(con, ID);
    }


    /**
     * Set the field ObjectAction
     */
    public void setObjectAction(String objectAction) {
        // Any string is accepted here, and the ACTION_ constants are not enforced.
        this.setField1(objectAction);
    }

    /**
     * Set the field PatientID
     */
    public void setPatientID(String patientID) {
        this.setField2(patientID);
    }

    /**
     * Set the field patientName
     */
    public void setPatientName(String patientName) {
        this.setField3(patientName);
    }

    public String getObjectAction() {
    	return getField1();
    }

    public String getPatientID() {
    	return getField2();
    }

    public String getPatientName() {
    	return getField3();
    }


    /**
     * Get a readable output String
     */
    public String toString() {
        // The output follows the slot order: action in field 1, patient ID in field 2 and patient
        // name in field 3.
        return  "  ACTION:" + this.getObjectAction() + " PAT_ID:" + this.getPatientID() + " PAT_NAME:"
                + this.getPatientName();
    }

    /**
     * Writes the information to the database.
     */
    public boolean write() {
        try {
            this.setAuditType(IHEYR4_ORDER_RECORD);
            // The result of super.write() is passed through. False also covers any exception.
            return super.write();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
