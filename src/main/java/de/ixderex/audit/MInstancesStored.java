package de.ixderex.audit;

import java.sql.Connection;

/**
 * Initial message to be send when an instance of a DICOM is transfered to a node
 *
 */
public class MInstancesStored extends MTypeMessage {


    public MInstancesStored() {
        super();
        this.clear();
    }


    public MInstancesStored(Connection con) {
        super(con);
        this.clear();
    }


    /**
     * This constructor skips clear(), keeping fields the superclass constructor set for this ID.
     */
    public MInstancesStored(Connection con, String ID) {
        super(con, ID);
    }

    /**
     * Set the field RemoteNode_IP
     */
    public void setRemoteNode_IP(String ip) {
        // This class uses the same eleven-slot layout as MBeginStoringInstances: remote node in
        // fields 1-3 and instance description in fields 4-11.
        this.setField1(ip);
    }

    /**
     * Set the field RemoteNode_HName
     */
    public void setRemoteNode_HName(String hname) {
        this.setField2(hname);
    }

    /**
     * Set the field RemoteNode_AET
     */
    public void setRemoteNode_AET(String aet) {
        this.setField3(aet);
    }

    /**
     * Set the field InstanceActionDecription_ObjectAction
     */
    public void setInstanceActionDecription_ObjectAction(String action) {
        this.setField4(action);
    }

    /**
     * Set the field InstanceActionDecription_AccessionNumber
     */
    public void setInstanceActionDecription_AccessionNumber(String number) {
        this.setField5(number);
    }

    /**
     * Set the field InstanceActionDecription_SUID
     */
    public void setInstanceActionDecription_SUID(String suid) {
        this.setField6(suid);
    }

    /**
     * Set the field InstanceActionDecription_PatientID
     */
    public void setInstanceActionDecription_PatientID(String patID) {
        this.setField7(patID);
    }

    /**
     * Set the field InstanceActionDecription_PatientName
     */
    public void setInstanceActionDecription_PatientName(String patName) {
        this.setField8(patName);
    }

    /**
     * Set the field InstanceActionDecription_CUID
     */
    public void setInstanceActionDecription_CUID(String cuid) {
        this.setField9(cuid);
    }

    /**
     * Set the field InstanceActionDecription_InstancesNumber
     */
    public void setInstanceActionDecription_InstancesNumber(String number) {
        this.setField10(number);
    }

    /**
     * Set the field InstanceActionDecription_MPPSUID
     */
    public void setInstanceActionDecription_MPPSUID(String mppsuid) {
        this.setField11(mppsuid);
    }

    /**
     * getRN_IPAddress, getRN_Host and getRN_AET read the slots set by setRemoteNode_IP,
     * setRemoteNode_HName and setRemoteNode_AET.
     */
    public String getRN_IPAddress() {
    	return getField1();
    }

    public String getRN_Host() {
    	return getField2();
    }

    public String getRN_AET() {
    	return getField3();
    }

    public String getInstanceActionDecription_ObjectAction() {
    	return getField4();
    }

    public String getInstanceActionDecription_AccessionNumber() {
    	return getField5();
    }

    /**
     * getInstanceActionDecription_SUD reads field 6, the value set by
     * setInstanceActionDecription_SUID.
     */
    public String getInstanceActionDecription_SUD() {
    	return getField6();
    }

    public String getInstanceActionDecription_PatientID() {
    	return getField7();
    }

    public String getInstanceActionDecription_PatientName() {
    	return getField8();
    }

    public String getInstanceActionDecription_CUID() {
    	return getField9();
    }

    public String getInstanceActionDecription_InstancesNumber() {
    	return getField10();
    }

    public String getInstanceActionDecription_MPPSUID() {
    	return getField11();
    }

    /**
     * Writes the information to the database.
     */
    public boolean write() {
        try {
            // The type is set before super.write(). True is returned whenever no exception is
            // thrown, because the result of super.write() is not used.
            this.setAuditType(IHEYR4_INSTANCES_STORED);
            super.write();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
