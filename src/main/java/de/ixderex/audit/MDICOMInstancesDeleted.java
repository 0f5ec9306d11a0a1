/*
 * Records the deletion of DICOM instances as an audit message. Eight instance description values
 * go into the numbered field slots 1 to 8 of MTypeMessage, and each setter shares one slot with
 * its getter of the same name. There are no remote node fields, so the object action starts at
 * slot 1. write() tags the message with IHEYR4_DICOM_INSTANCES_DELETED and delegates to the
 * parent.
 */
package de.ixderex.audit;

import java.sql.Connection;

/**
 * Signals the deletion of one or several DICOM-Instances.
 *
 */
public class MDICOMInstancesDeleted extends MTypeMessage {


    public MDICOMInstancesDeleted() {
        super();
        this.clear();
    }


    public MDICOMInstancesDeleted(Connection con) {
        super(con);
        this.clear();
    }


    /**
     * This constructor does not call clear(), unlike the other two, so the state the parent sets
     * up for this ID stays in place.
     */
    public MDICOMInstancesDeleted(Connection con, String ID) {
        super(con, ID);
    }

    /**
     * Set the field InstanceActionDescription_ObjectAction
     */
    public void setObjectAction(String action) {
        this.setField1(action);
    }

    /**
     * Set the field InstanceActionDescription_AccessionNumber
     */
    public void setAccessionNumber(String number) {
        this.setField2(number);
    }

    /**
     * Set the field InstanceActionDescription_SUID
     */
    public void setSUID(String suid) {
        this.setField3(suid);
    }

    /**
     * Set the field InstanceActionDescription_PatientID
     */
    public void setPatientID(String patID) {
        this.setField4(patID);
    }

    /**
     * Set the field InstanceActionDescription_PatientName
     */
    public void setPatientName(String patName) {
        this.setField5(patName);
    }

    /**
     * Set the field InstanceActionDescription_CUID
     */
    public void setCUID(String cuid) {
        this.setField6(cuid);
    }

    /**
     * Set the field InstanceActionDescription_InstancesNumber
     */
    public void setInstancesNumber(String instNumber) {
        this.setField7(instNumber);
    }

    /**
     * Set the field InstanceActionDescription_MPPSUID
     */
    public void setMPPSUID(String mppsuid) {
        this.setField8(mppsuid);
    }

    public String getObjectAction() {
    	return getField1();
    }

    public String getAccessionNumber() {
    	return getField2();
    }

    public String getSUID() {
    	return getField3();
    }

    public String getPatientID() {
    	return getField4();
    }

    public String getPatientName() {
    	return getField5();
    }

    public String getCUID() {
    	return getField6();
    }

    public String getInstancesNumber() {
    	return getField7();
    }


    public String getMPPSUID() {
    	return getField8();
    }


    /**
     * Writes the information to the database.
     */
    public boolean write() {
        try {
            // Setting the type here replaces any audit type assigned earlier, so the written
            // record always carries the deletion type.
            this.setAuditType(IHEYR4_DICOM_INSTANCES_DELETED);
            // true is returned whenever no exception escapes; the boolean from super.write() is
            // not examined.
            super.write();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
