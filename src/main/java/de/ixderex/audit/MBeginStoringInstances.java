/*
 * Records the beginning of storing DICOM instances on a node as an audit message. Eleven named
 * values go into the numbered field slots of MTypeMessage: remote node IP, host name and AET in
 * slots 1 to 3, and the instance action description values in slots 4 to 11. Each setter and the
 * getter of the same name use the same slot, so a value that is set is read back unchanged.
 * write() tags the message with IHEYR4_BEGIN_STORING_INSTANCES and hands it to the parent's write.
 */
package de.ixderex.audit;

import java.sql.Connection;

/**
 * Initial message to be send when an instance of a DICOM is stored on a node.
 *
 */
public class MBeginStoringInstances extends MTypeMessage {


    public MBeginStoringInstances() {
        super();
        // clear() runs after super(), so anything the parent constructor put in the fields is
        // reset before use; the Connection constructor does the same.
        this.clear();
    }


    public MBeginStoringInstances(Connection con) {
        super(con);
        this.clear();
    }


    /**
     * Unlike the other two constructors, this one does not call clear(), so whatever state
     * super(con, ID) sets up for the given ID is kept.
     */
    public MBeginStoringInstances(Connection con, String ID) {
        super(con, ID);
    }

    /**
     * Set the field RemoteNode_IP
     */
    public void setRemoteNode_IP(String address) {
        this.setField1(address);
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
     * Set the field InstanceActionDescription_SUID
     */
    public void setInstanceActionDescription_SUID(String suid) {
        this.setField6(suid);
    }

    /**
     * Set the field InstanceActionDescription_PatientID
     */
    public void setInstanceActionDescription_PatientID(String patID) {
        this.setField7(patID);
    }

    /**
     * Set the field InstanceActionDescription_PatientName
     */
    public void setInstanceActionDescription_PatientName(String patName) {
        this.setField8(patName);
    }

    /**
     * Set the field InstanceActionDescription_CUID
     */
    public void setInstanceActionDescription_CUID(String cuid) {
        this.setField9(cuid);
    }

    /**
     * Set the field InstanceActionDescription_InstancesNumber
     */
    public void setInstanceActionDescription_InstancesNumber(String number) {
        this.setField10(number);
    }

    /**
     * Set the field InstanceActionDescription_MPPSUID
     */
    public void setInstanceActionDescription_MPPSUID(String mppsuid) {
        this.setField11(mppsuid);
    }


    public String getRemoteNode_IP() {
    	return getField1();
    }

    public String getRemoteNode_HName() {
    	return getField2();
    }

    public String getRemoteNode_AET() {
    	return getField3();
    }

    public String getInstanceActionDescription_ObjectAction() {
    	return getField4();
    }

    public String getInstanceActionDescription_AccessionNumber() {
    	return getField5();
    }

    public String getInstanceActionDescription_SUID() {
    	return getField6();
    }

    public String getInstanceActionDescription_PatientID() {
    	return getField7();
    }

    public String getInstanceActionDescription_PatientName() {
    	return getField8();
    }

    public String getInstanceActionDescription_CUID() {
    	return getField9();
    }

    public String getInstanceActionDescription_InstancesNumber() {
    	return getField10();
    }

    public String getInstanceActionDescription_MPPSUID() {
    	return getField11();
    }

    /**
     * Writes the information to the database.
     */
    public boolean write() {
        try {
            // The type is assigned just before the parent write and replaces any audit type set
            // earlier, so the stored record always carries this class's type.
            this.setAuditType(IHEYR4_BEGIN_STORING_INSTANCES);
            // The boolean returned by super.write() is not used; the true below means only that no
            // exception was thrown.
            super.write();
            return true;
        }
        catch (Exception e) {
            // Any exception, including one from the parent write, is printed and turned into false
            // instead of being rethrown.
            e.printStackTrace();
            return false;
        }
    }

}
