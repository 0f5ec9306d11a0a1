package de.ixderex.audit;

import java.sql.Connection;

/**
 * Defines that instances, a list of instances or an instance have
 * been sent to another node in the network.
 *
 */
public class MInstancesSent extends MTypeMessage {


    public MInstancesSent() {
        super();
        this.clear();
    }


    public MInstancesSent(Connection con) {
        super(con);
        this.clear();
    }


    /**
     * This constructor skips clear(), keeping fields the superclass constructor set for this ID.
     */
    public MInstancesSent(Connection con, String ID) {
        super(con, ID);
    }

    /**
     * Set the field RemoteNode_IP
     */
    public void setRNode_IP(String address) {
        // Unlike MBeginStoringInstances there is no SUID slot. Patient ID therefore sits in field
        // 6, every later field moves down one, and the layout ends at field 10.
        this.setField1(address);
    }

    /**
     * Set the field RemoteNode_HName
     */
    public void setRNode_HName(String hname) {
        this.setField2(hname);
    }

    /**
     * Set the field RemoteNode_AET
     */
    public void setRNode_AET(String aet) {
        this.setField3(aet);
    }

    /**
     * Set the field InstanceActionDescription_ObjectAction
     */
    public void setInstanceActionDescription_ObjectAction(String action) {
        this.setField4(action);
    }

    /**
     * Set the field InstanceActionDescription_AccessionNumber
     */
    public void setInstanceActionDescription_AccessionNumber(String number) {
        this.setField5(number);
    }

    /**
     * Set the field InstanceActionDescription_PatientID
     */
    public void setInstanceActionDescription_PatientID(String patID) {
        this.setField6(patID);
    }

    /**
     * Set the field InstanceActionDescription_PatientName
     */
    public void setInstanceActionDescription_PatientName(String patName) {
        this.setField7(patName);
    }

    /**
     * Set the field InstanceActionDescription_CUID
     */
    public void setInstanceActionDescription_CUID(String cuid) {
        this.setField8(cuid);
    }

    /**
     * Set the field InstanceActionDescription_InstancesNumber
     */
    public void setInstanceActionDescription_InstancesNumber(String number) {
        this.setField9(number);
    }

    /**
     * Set the field InstanceActionDescription_MPPSUID
     */
    public void setInstanceActionDescription_MPPSUID(String mppsuid) {
        this.setField10(mppsuid);
    }

    public String getRNode_IP() {
    	return getField1();
    }

    public String getRNode_HName() {
    	return getField2();
    }

    public String getRNode_AET() {
    	return getField3();
    }

    public String getInstanceActionDescription_ObjectAction() {
    	return getField4();
    }

    public String getInstanceActionDescription_AccessionNumber() {
    	return getField5();
    }

    public String getInstanceActionDescription_PatientID() {
    	return getField6();
    }

    public String getInstanceActionDescription_PatientName() {
    	return getField7();
    }

    /**
     * getCUID, getInstancesNumber and getMPPSUID read the slots written by the
     * setInstanceActionDescription_ setters of the same field.
     */
    public String getCUID() {
    	return getField8();
    }

    public String getInstancesNumber() {
    	return getField9();
    }

    public String getMPPSUID() {
    	return getField10();
    }

    /**
     * Writes the information to the database.
     */
    public boolean write() {
        try {
            // The type is set before super.write(). True is returned whenever no exception is
            // thrown, because the result of super.write() is not used.
            this.setAuditType(IHEYR4_INSTANCES_SENT);
            super.write();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
