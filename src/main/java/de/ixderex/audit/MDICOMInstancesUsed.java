/*
 * Records that DICOM instances were used. It has the same eight-slot layout as the deletion
 * message: object action, accession number, SUID, patient ID, patient name, CUID, instances number
 * and MPPSUID in slots 1 to 8. write() tags the message with IHEYR4_DICOM_INSTANCES_USED and
 * delegates to the parent.
 */
package de.ixderex.audit;

import java.sql.Connection;

/**
 * Signals that one or several DICOM-Instances have been used.
 *
 */
public class MDICOMInstancesUsed extends MTypeMessage {


    public MDICOMInstancesUsed() {
        super();
        this.clear();
    }


    public MDICOMInstancesUsed(Connection con) {
        super(con);
        this.clear();
    }


    /**
     * clear() is skipped here, so the state tied to the given ID is not reset.
     */
    public MDICOMInstancesUsed(Connection con, String ID) {
        super(con, ID);
    }


    public void setObjectAction(String action) {
        this.setField1(action);
    }


    public void setAccessionNumber(String number) {
        this.setField2(number);
    }


    public void setSUID(String suid) {
        this.setField3(suid);
    }


    public void setPatientID(String patID) {
        this.setField4(patID);
    }


    public void setPatientName(String patName) {
        this.setField5(patName);
    }


    public void setCUID(String cuid) {
        this.setField6(cuid);
    }


    public void setInstancesNumber(String instNumber) {
        this.setField7(instNumber);
    }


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
            this.setAuditType(IHEYR4_DICOM_INSTANCES_USED);
            // The parent's boolean result is passed through, so false can come either from
            // super.write() or from a caught exception.
            return super.write();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
